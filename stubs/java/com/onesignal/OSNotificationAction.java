// Stand-in for OneSignal 3.x's OSNotificationAction: the user's action on an opened notification.
package com.onesignal;

public class OSNotificationAction {

    public enum ActionType {
        Opened, ActionTaken
    }

    public ActionType type;
    /** The id of the tapped action button, for ActionTaken. */
    public String actionID;
}
