/*
 * Feeds handcrafted notifications to OneSignal's received and opened handlers and checks what the
 * app shows in reply. push() starts LoginSDPActivity first and wraps the given JSON under a
 * "payload" key of the notification's additionalData. The shown notification is read back from the
 * shadow NotificationManager. Its content intent is then replayed to see which screen, and which
 * page of it, a tap leads to.
 */
package com.ixdatix.spucommunicator;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.preference.NotiPreference;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** OneSignal pushes, with the handlers the sign-in screen registers. */
public class PushTest extends ShellTestBase {

    private static OSNotification push(String payload) throws Exception {
        // The sign-in screen is started before the notification is built, so its handlers are in
        // place when the test passes the notification to OneSignal.
        start(LoginSDPActivity.class);
        OSNotification n = new OSNotification();
        n.payload = new OSNotificationPayload();
        n.payload.additionalData = new JSONObject().put("payload", new JSONObject(payload));
        return n;
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Intent opens(Notification n) {
        // The intent saved inside the notification's PendingIntent, meaning the screen a tap would
        // open.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void receivedEventPushNotifiesRaisesBadgeAndOpensEventTab() throws Exception {
        OSNotification n = push("{\"title\":\"Youth Festival\",\"notification_type\":\"e\",\"type\":\"e\","
                + "\"desc\":\"Starts Monday\",\"up_by\":\"u\"}");
        // The main screen is started before the push arrives so that its badge can be watched.
        // After handling there is one notification, the stored counter reads "1" and tvNoti
        // follows it.
        AllMainActivity main = AllMainActivityTest.main(new Intent());
        OneSignal.handleReceived(n);
        assertEquals(1, notifications().size());
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals("Youth Festival", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("1", new NotiPreference(app()).getNotification());
        waitUntil(() -> ((TextView) main.findViewById(R.id.tvNoti)).getText().toString().equals("1"));
        // Opening the main screen with the notification's intent lands on pager page 4 for an
        // event ("e") push.
        assertEquals(4, AllMainActivityTest.pager(AllMainActivityTest.main(opens(shown))).getCurrentItem());
    }

    @Test
    public void openedPostPushBringsMainScreenAndNotifiesAdminWall() throws Exception {
        OSNotificationOpenResult r = new OSNotificationOpenResult();
        r.notification = push("{\"Success\":\"1\",\"result\":[{\"type\":\"p\",\"title\":\"New post\","
                + "\"desc\":\"Exam dates\",\"url\":\"\"}]}");
        r.action = new OSNotificationAction();
        r.action.type = OSNotificationAction.ActionType.Opened;
        // Earlier start requests are cleared, so nextScreen() reads only the screen started by
        // handleOpened.
        shadowOf(app()).clearNextStartedActivities();
        OneSignal.handleOpened(r);
        assertEquals("AllMainActivity", nextScreen());
        // The opened post push also posts notification id 13. Tapping it targets MainActivity.
        Notification shown = notifications().getNotification(13);
        assertEquals(MainActivity.class.getName(), opens(shown).getComponent().getClassName());

        signInTeacher();
        // A teacher replays that intent. The wall opens with ten rows, and scrolling to the last
        // one loads an eleventh.
        MainActivity wall = start(MainActivity.class, opens(shown));
        RecyclerView rv = wall.findViewById(R.id.rvData);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        rv.scrollToPosition(9);
        later(6);
        waitUntil(() -> rv.getAdapter().getItemCount() == 11);
    }
}
