// Stand-in for OneSignal 3.x's OSNotificationPayload: the content of a push notification.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    /** The custom key/value data sent with the notification. */
    public JSONObject additionalData;
}
