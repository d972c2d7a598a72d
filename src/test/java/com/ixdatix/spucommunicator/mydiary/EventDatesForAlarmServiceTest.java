/*
 * Creates a task with a reminder through the add screen, runs the alarm service with the intent
 * that screen started, fires the scheduled reminder and checks the posted notification's title and
 * its channel's vibration pattern. The same alarm is then sent again with reminders switched off
 * in the preferences, and no notification may appear. The default time zone is shifted for the
 * test and reset afterwards.
 */
package com.ixdatix.spucommunicator.mydiary;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.preference.NotificationPreference;
import com.ixdatix.preference.SettingsPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.activity.AddDiaryTaskActivity;
import com.ixdatix.spucommunicator.mydiary.activity.HomeDiaryActivity;
import com.ixdatix.spucommunicator.mydiary.services.EventDatesForAlarmService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EventDatesForAlarmServiceTest extends DiaryTest {

    @After
    public void zone() {
        // Null restores the JVM's own default zone, so the shifted zone does not leak into other
        // tests.
        TimeZone.setDefault(null);
    }

    @Test
    public void reminderOfANewTaskIsPostedAtItsTimeWithTheChosenVibration() throws Exception {
        // a time zone where it is now noon, so that the reminder an hour later falls on the same day
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Shifts by whole hours so that local time is noon with the same minutes: at 09:40 UTC the
        // offset is +3 hours, giving 12:40, so a reminder at 13:00 still lies ahead on the same
        // day.
        TimeZone.setDefault(new SimpleTimeZone((12 - at.get(Calendar.HOUR_OF_DAY)) * 3600000, "noon"));
        at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 1);
        HomeDiaryActivity home = home();
        new SettingsPreference(ctx).setVibrate_pattern(true, "l");
        click(home.findViewById(R.id.lnrNew));
        AddDiaryTaskActivity add = follow(AddDiaryTaskActivity.class);
        type(add.findViewById(R.id.etTitle), "Lab record");
        click(add.findViewById(R.id.lnrCategory));
        click(row((RecyclerView) dialog(R.id.rvCategory), 3).findViewById(R.id.tvCategory));
        click(add.findViewById(R.id.tvRemind));
        TimePickerDialog picker = (TimePickerDialog) dialog();
        // Picks the hour after noon, at minute zero.
        picker.updateTime(at.get(Calendar.HOUR_OF_DAY), 0);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(add.findViewById(R.id.ivDone));

        Intent start = shadowOf(add).getNextStartedService();
        // The service is not run by the framework in this test, so it is built and given the
        // captured intent directly.
        Robolectric.buildService(EventDatesForAlarmService.class, start).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        // Alarm times are matched to the millisecond, so the expected time is cut to the whole
        // hour that was picked.
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        ShadowAlarmManager.ScheduledAlarm reminder = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (a.getTriggerAtMs() == at.getTimeInMillis()) reminder = a;
        }
        // Besides the reminder, the service schedules one more alarm.
        assertEquals(2, alarms.getScheduledAlarms().size());

        ShadowNotificationManager notes = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));
        alarms.fireAlarm(reminder);
        idle();
        Notification n = notes.getAllNotifications().get(0);
        assertEquals("Lab record", shadowOf(n).getContentTitle());
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertArrayEquals(new long[]{0, 1000, 500, 1000}, nm.getNotificationChannel(n.getChannelId()).getVibrationPattern());

        nm.cancelAll();
        new NotificationPreference(ctx).setNotification("false", "true");
        // Sending the pending intent directly replays the reminder under the new preference.
        reminder.operation.send();
        idle();
        assertEquals(0, notes.getAllNotifications().size());
    }
}
