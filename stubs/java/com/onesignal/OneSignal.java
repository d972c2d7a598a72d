// Stand-in for OneSignal 3.x's OneSignal (push notification service): keeps the app's handlers, answers a stable
// generated user id, and lets a host hand received/opened notifications to the handlers.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static Context appContext;
    private static String userId;
    private static NotificationOpenedHandler openedHandler;
    private static NotificationReceivedHandler receivedHandler;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** Answers at once with this device's generated id (kept in preferences once init ran) and no registration id. */
    public static void idsAvailable(IdsAvailableHandler handler) {
        handler.idsAvailable(getUserId(), null);
    }

    /** For hosts (tests): delivers a received notification to the registered handler, if any. */
    public static void handleReceived(OSNotification notification) {
        if (receivedHandler != null) receivedHandler.notificationReceived(notification);
    }

    /** For hosts (tests): delivers an opened notification to the registered handler, if any. */
    public static void handleOpened(OSNotificationOpenResult result) {
        if (openedHandler != null) openedHandler.notificationOpened(result);
    }

    private static synchronized String getUserId() {
        if (userId == null) {
            SharedPreferences prefs = appContext == null ? null
                    : appContext.getSharedPreferences("onesignal_standin", Context.MODE_PRIVATE);
            userId = prefs == null ? null : prefs.getString("user_id", null);
            if (userId == null) {
                userId = UUID.randomUUID().toString();
                if (prefs != null) prefs.edit().putString("user_id", userId).apply();
            }
        }
        return userId;
    }

    public static final class Builder {
        private final Context context;
        private NotificationOpenedHandler opened;
        private NotificationReceivedHandler received;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public Builder autoPromptLocation(boolean enable) {
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public void init() {
            synchronized (OneSignal.class) {
                appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            }
            openedHandler = opened;
            receivedHandler = received;
        }
    }
}
