/*
 * schedule, notifyDue and the Alarm receiver form a loop. onStartCommand, and any Alarm broadcast
 * without a "time" extra, call schedule, which sets an exact alarm for each distinct future time
 * carrying that time and sets a midnight alarm without the extra. An Alarm broadcast with the
 * extra calls notifyDue, which queries the tasks again and passes each match at that minute to
 * notify. No state is kept in memory between calls; only the database and the preferences carry
 * it.
 */
package com.ixdatix.spucommunicator.mydiary.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ixdatix.preference.NotificationPreference;
import com.ixdatix.preference.SettingsPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.activity.HomeDiaryActivity;
import com.ixdatix.spucommunicator.mydiary.activity.PhoneTaskDetailActivity;
import com.ixdatix.spucommunicator.mydiary.database.DataHelperDiary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reminders of diary and phone tasks. Started after every task save, it sets an alarm at each
 * reminder time still to come today among the tasks that selectTaskDiaryNoti and
 * selectTaskPhoneNoti select for today, and one just after midnight that does the same for the next
 * day. When an alarm goes off, Alarm posts a notification for every task due at that minute, with
 * the tone, vibration and light of the notification settings, unless the diary's notifications are
 * switched off. Tasks saved without a reminder keep the alarm "01-01-2000 06:00 AM" and get none.
 */
public class EventDatesForAlarmService extends Service {
    /**
     * Compared as an exact string, so only alarm values spelled exactly like this are skipped.
     */
    private static final String NO_REMINDER = "01-01-2000 06:00 AM";
    /**
     * The prefix of every channel id. notify appends the tone, vibration and light it uses.
     */
    private static final String CHANNEL = "M_CH_ID";

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns null; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        schedule(this);
        // schedule does all its work synchronously, so the service stops at once. START_NOT_STICKY
        // means it is not restarted if it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    static void schedule(Context context) {
        DataHelperDiary dataHelper = new DataHelperDiary(context);
        Date now = new Date();
        // Locale.US keeps the digits and the AM/PM text in the same form as the stored alarm
        // strings.
        String today = new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(now);
        String isoToday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        List<String> times = new ArrayList<>();
        addTimes(dataHelper.selectTaskDiaryNoti(today, isoToday), "task_alarm", times);
        addTimes(dataHelper.selectTaskPhoneNoti(today, isoToday), "phone_alarm", times);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        SimpleDateFormat alarmFormat = new SimpleDateFormat("MM-dd-yyyy hh:mm a", Locale.US);
        for (String time : times) {
            try {
                // A time such as "07:30 PM" is joined with today's date and parsed to 19:30 today.
                Date at = alarmFormat.parse(today + " " + time);
                // Times already past are skipped; an exact alarm set in the past would go off
                // immediately.
                if (at.after(now)) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(at);
                    Intent intent = new Intent(context, Alarm.class);
                    intent.putExtra("time", time);
                    // The request code is the minute of the day: 07:30 PM gives 19*60+30 = 1170,
                    // in the range 0 to 1439. A repeated time reuses its PendingIntent, which
                    // FLAG_UPDATE_CURRENT replaces, so running schedule again never doubles an
                    // alarm.
                    PendingIntent pi = PendingIntent.getBroadcast(context, c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, at.getTime(), pi);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Tomorrow at 00:00:05. The five seconds make sure that "today" in schedule is already the
        // new day.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_YEAR, 1);
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 5);
        // Code 2000 lies outside the minute codes, and the intent carries no "time" extra, so
        // Alarm calls schedule instead of notifyDue.
        alarmManager.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(),
                PendingIntent.getBroadcast(context, 2000, new Intent(context, Alarm.class), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Adds the "hh:mm a" part of each reminder in the cursor, once per time, and closes it.
     */
    private static void addTimes(Cursor cursor, String column, List<String> times) {
        while (cursor.moveToNext()) {
            String alarm = cursor.getString(cursor.getColumnIndex(column));
            if (alarm != null && !alarm.equals(NO_REMINDER)) {
                // Everything after the first space: a value stored as "MM-dd-yyyy hh:mm a" leaves
                // "hh:mm a", such as "07:30 PM".
                String time = alarm.substring(alarm.indexOf(' ') + 1);
                // One alarm per minute is enough, because notifyDue posts every task due at that
                // time.
                if (!times.contains(time)) {
                    times.add(time);
                }
            }
        }
        cursor.close();
    }

    static void notifyDue(Context context, String time) {
        // Only the exact string "true" allows reminders. Any other value returns early, but the
        // alarms already set stay in place.
        if (!"true".equals(new NotificationPreference(context).getNotification())) {
            return;
        }
        DataHelperDiary dataHelper = new DataHelperDiary(context);
        Date now = new Date();
        String hours = new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(now) + " " + time;
        String isoToday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);

        Cursor cursor = dataHelper.selectTaskDiaryNoti(hours, isoToday);
        while (cursor.moveToNext()) {
            String alarm = cursor.getString(cursor.getColumnIndex("task_alarm"));
            // The ending check keeps only the tasks due at this exact minute out of the rows the
            // query returns.
            if (!NO_REMINDER.equals(alarm) && alarm.endsWith(" " + time)) {
                notify(context, cursor.getInt(cursor.getColumnIndex("task_id")),
                        cursor.getString(cursor.getColumnIndex("task_title")),
                        cursor.getString(cursor.getColumnIndex("task_notes")),
                        new Intent(context, HomeDiaryActivity.class));
            }
        }
        cursor.close();

        cursor = dataHelper.selectTaskPhoneNoti(hours, isoToday);
        while (cursor.moveToNext()) {
            String alarm = cursor.getString(cursor.getColumnIndex("phone_alarm"));
            if (!NO_REMINDER.equals(alarm) && alarm.endsWith(" " + time)) {
                int id = cursor.getInt(cursor.getColumnIndex("phone_id"));
                Intent open = new Intent(context, PhoneTaskDetailActivity.class);
                // The detail screen is handed the phone task id as a string extra.
                open.putExtra("id", String.valueOf(id));
                // Adding 100000 keeps phone-task notification and PendingIntent ids apart from
                // diary task ids, as long as those stay below 100000.
                notify(context, 100000 + id,
                        cursor.getString(cursor.getColumnIndex("f_name")) + " : " + cursor.getString(cursor.getColumnIndex("phone_title")),
                        cursor.getString(cursor.getColumnIndex("phone_notes")), open);
            }
        }
        cursor.close();
    }

    /**
     * Posts a reminder. From Android O the tone, vibration and light belong to the channel, so each
     * combination of the settings gets a channel of its own.
     */
    private static void notify(Context context, int id, String title, String text, Intent open) {
        SettingsPreference settings = new SettingsPreference(context);
        Uri tone = null;
        // A stored tone of "abcHits" selects the default notification sound; any other value is
        // parsed as a ringtone uri.
        if (settings.isTone()) {
            tone = "abcHits".equals(settings.getTone())
                    ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(settings.getTone());
        }
        long[] vibrate = null;
        if (settings.isVibrate()) {
            // Each pattern is a 0 ms delay followed by alternating on and off times: "s" is one
            // 300 ms buzz, "l" is two 1000 ms buzzes 500 ms apart, and anything else is two 500 ms
            // buzzes 250 ms apart.
            if ("s".equals(settings.getVibrate())) {
                vibrate = new long[]{0, 300};
            } else if ("l".equals(settings.getVibrate())) {
                vibrate = new long[]{0, 1000, 500, 1000};
            } else {
                vibrate = new long[]{0, 500, 250, 500};
            }
        }
        int light = 0;
        if (settings.isLight()) {
            String color = settings.getLightColor();
            // An unknown colour name falls back to white. 0 means no light, and none of these
            // colours is 0.
            light = "red".equals(color) ? Color.RED : "green".equals(color) ? Color.GREEN : "blue".equals(color) ? Color.BLUE : Color.WHITE;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id encodes the settings. With nothing switched on it is "M_CH_ID_null_0_0",
        // and a short vibrate gives "...[0, 300]...". A channel's sound and vibration cannot
        // change once it is created, so each combination needs its own id.
        String channel = CHANNEL + "_" + tone + "_" + (vibrate == null ? "0" : Arrays.toString(vibrate)) + "_" + light;
        // Each channel is created only the first time its id is seen; later reminders reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(channel) == null) {
            NotificationChannel notificationChannel = new NotificationChannel(channel, "My Diary", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(tone, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationChannel.enableVibration(vibrate != null);
            notificationChannel.setVibrationPattern(vibrate);
            notificationChannel.enableLights(light != 0);
            notificationChannel.setLightColor(light);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Sound, vibration and lights on the builder take effect only below Android O; from O the
        // channel's settings apply instead.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_suv)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(tone)
                .setVibrate(vibrate)
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT));
        if (light != 0) {
            // Lights blink 1000 ms on and 1000 ms off.
            builder.setLights(light, 1000, 1000);
        }
        // Posting again with the same id replaces that task's earlier reminder instead of adding
        // another.
        notificationManager.notify(id, builder.build());
    }

    /**
     * An alarm of the service: with the extra "time" it posts the reminders due at that time, else
     * (the midnight alarm, or the device's boot) it sets the day's alarms.
     */
    public static class Alarm extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "time" extra is set only on the per-minute alarms, so its presence tells those
            // apart from the midnight alarm and the boot broadcast.
            if (intent.hasExtra("time")) {
                notifyDue(context, intent.getStringExtra("time"));
            } else {
                schedule(context);
            }
        }
    }
}
