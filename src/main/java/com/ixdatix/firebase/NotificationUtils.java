/*
 * Decides from the running process list whether the app is in the foreground, and builds
 * notifications bound to one fixed channel id. An instance keeps the context, a flag saying
 * whether to set up the channel, and a NotificationManager fetched on first use;
 * getAndroidChannelNotification configures and registers the channel first when the flag is set,
 * then returns a Builder that the caller finishes and posts.
 */
package com.ixdatix.firebase;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.ixdatix.spucommunicator.R;

import java.util.List;

/**
 * Notification helpers: whether the app is in the background, and notifications posted on the
 * app's channel (API 26+), with the user's tone, vibration and light choices.
 */
public class NotificationUtils {
    public static final String CHANNEL_ID = "com.ixdatix.spucommunicator.NOTIFICATION";
    public static final String CHANNEL_NAME = "Notifications";

    private Context context;
    /**
     * When false, getAndroidChannelNotification skips channel setup and relies on a channel with
     * CHANNEL_ID already being registered.
     */
    private boolean createChannel;
    private NotificationManager manager;

    public NotificationUtils(Context context, boolean createChannel) {
        this.context = context;
        this.createChannel = createChannel;
    }

    /**
     * True unless one of this app's processes is in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only processes at foreground importance count; a process listing this package at
                // visible or service importance still leaves the result true.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String pkg : process.pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * tone: "None" or "abcHits" for the default sound, else a sound uri; vibrate: "d" default,
     * "s" short, "l" long, else none; light: "white", "red", "green", "blue", else none.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder getAndroidChannelNotification(String title, String msg, Intent intent, PendingIntent pendingIntent,
                                                              String tone, String vibrate, String light) {
        if (createChannel) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            Uri sound = (tone.equals("None") || tone.equals("abcHits"))
                    ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(tone);
            channel.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            // Vibration patterns are delay/on times in milliseconds: {0, 200} starts at once and
            // buzzes 200 ms, {0, 1000} buzzes for one second, and "d" turns vibration on with the
            // system pattern.
            if (vibrate.equals("d") || vibrate.equals("s") || vibrate.equals("l")) {
                channel.enableVibration(true);
                if (vibrate.equals("s")) {
                    channel.setVibrationPattern(new long[]{0, 200});
                } else if (vibrate.equals("l")) {
                    channel.setVibrationPattern(new long[]{0, 1000});
                }
            }
            // lightColor uses 0 as its "no light" result; the four colours it maps are all
            // non-zero (white is -1 as an int), so lights are enabled only for a named colour.
            int color = lightColor(light);
            if (color != 0) {
                channel.enableLights(true);
                channel.setLightColor(color);
            }
            getManager().createNotificationChannel(channel);
        }
        // The Builder uses CHANNEL_ID whether or not the channel was created in this call, and
        // auto-cancel removes the notification when it is tapped.
        return new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_suv)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
    }

    private static int lightColor(String light) {
        switch (light) {
            case "white":
                return Color.WHITE;
            case "red":
                return Color.RED;
            case "green":
                return Color.GREEN;
            case "blue":
                return Color.BLUE;
            default:
                return 0;
        }
    }

    /**
     * The service is looked up once and cached in the field for later calls.
     */
    public NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
}
