// Stand-in for OneSignal 3.x's OSNotificationOpenResult: a notification the user opened and what they did.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}
