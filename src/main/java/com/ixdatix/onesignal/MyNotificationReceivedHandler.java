/*
 * Builds and posts a local notification whenever a OneSignal push arrives. It uses the title,
 * type, notification_type, desc and up_by fields of the push's "payload" object, together with the
 * user's stored tone, vibration and light settings. On Android O and later the work goes through
 * setupChannels, which hands the prepared intent to NotificationUtils; on older versions
 * showNotification builds the notification with NotificationCompat. Both choose the tap target the
 * same way and, in every branch, increment the counter in NotiPreference and ask Webservice to
 * refresh the open screen while the app is in the foreground. A missing payload field or a
 * non-numeric stored counter throws before anything is posted and is caught in
 * notificationReceived.
 */
package com.ixdatix.onesignal;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.ixdatix.action.Webservice;
import com.ixdatix.app.AppController;
import com.ixdatix.firebase.NotificationUtils;
import com.ixdatix.preference.NotiPreference;
import com.ixdatix.preference.SettingsPreference;
import com.ixdatix.spucommunicator.AllMainActivity;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.YoutubePlayerActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MyNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    /**
     * These settings are reloaded from SettingsPreference on every received push and then read by
     * both builders.
     */
    private SettingsPreference settingsPreference;
    private String tone;
    private String vibrate;
    private String light;
    private NotificationUtils notificationUtils;

    /**
     * Set once, in seconds, when the handler is created. showNotification uses it as the id for
     * every post, so each new notification from this instance replaces the one before it.
     */
    private long unixTime = System.currentTimeMillis() / 1000L;


    @Override
    public void notificationReceived(OSNotification notification) {
        JSONObject data = notification.payload.additionalData;

        settingsPreference = new SettingsPreference(AppController.getContext());
        tone = settingsPreference.getTone();
        vibrate = settingsPreference.getVibrate();
        light = settingsPreference.getLightColor();
        // Only vibrate and light get a "None" default; tone has no fallback. Both vibrate and
        // light are passed on to NotificationUtils in setupChannels.
        if (vibrate == null) {
            vibrate = "None";
        }
        if (light == null) {
            light = "None";
        }


                if (data != null) {
                    try {
                        Log.e("NotiData----",data.toString());

                        // A push without a "payload" object throws here; the outer catch prints it
                        // and nothing is shown.
                        JSONObject payload = data.getJSONObject("payload");

                        String title = "";
                        String type = "";
                        String message = "";
                        String url = "";
                        try {
                        // All five keys must be present: getString throws on the first missing
                        // one, so neither builder is called.
                        title = payload.getString("title");
                        String type2 = payload.getString("notification_type");
                        type = payload.getString("type");
                        message = payload.getString("desc");
                        // up_by travels on as url. The video branch reads a YouTube id from it,
                        // and the last branch forwards it as the "ptyp" extra.
                        url = payload.getString("up_by");
                        // On API 26 and later notifications need a channel, so posting goes
                        // through setupChannels and NotificationUtils; earlier versions use the
                        // compat builder directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            setupChannels(type,title, message,url,type2);
                        } else {
                            showNotification(type,title, message,url,type2);
                        }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }




    private void showNotification(String type, String title, String message, String url,String type2) {
        NotificationCompat.Builder mBuilder;
        // Order matters: a "v" push with notification_type "p" fails this test and, not being "e",
        // falls to the last branch. That opens AllMainActivity with the url as "ptyp".
        if (type.equals("v") && !type2.equals("p")) {
            mBuilder = new NotificationCompat.Builder(AppController.getContext())

                    .setSmallIcon(R.drawable.ic_suv)

                    .setContentTitle(title)

                    .setContentText(message)

                    .setAutoCancel(true);

            // "None" and "abcHits" both fall back to the system default notification sound; any
            // other tone value is parsed as a sound URI.
            if (tone.equals("None") || tone.equals("abcHits")) {
                mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            } else {
                mBuilder.setSound(Uri.parse(tone));
            }

            Intent resultIntent = new Intent(AppController.getContext(), YoutubePlayerActivity.class);
            resultIntent.putExtra("video_id", getYoutubeVideoIdFromUrl(url));
            resultIntent.putExtra("Title", "");
            resultIntent.putExtra("VTitle", title);
            resultIntent.putExtra("Desc", message);
            Bundle bundle = new Bundle();

            bundle.putParcelableArrayList("mylist", null);
            resultIntent.putExtras(bundle);

            NotiPreference notiPreference = new NotiPreference(AppController.getContext());
            // The counter is stored as a string. A non-numeric value throws NumberFormatException
            // here, before anything is posted, and the catch in notificationReceived ends the
            // handling.
            int noti = Integer.parseInt(notiPreference.getNotification());
            notiPreference.setNotification(noti + 1 + "");

            // With request code 0 and FLAG_CANCEL_CURRENT, a new push cancels the PendingIntent of
            // an earlier one aimed at the same activity, because extras are not part of the match.
            PendingIntent pending = PendingIntent.getActivity(AppController.getContext(), 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setContentIntent(pending);

            NotificationManager mNotifyMgr = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // The id is the handler's creation time, not this push's arrival time.
            mNotifyMgr.notify((int) unixTime, mBuilder.build());


            // refresh the open screen when the app is in the foreground
            if (!NotificationUtils.isAppIsInBackground(AppController.getContext())) {
                Webservice.updateLoader(AppController.getContext(), "com.ixdatix.spucommunicator.REFRESH_SELECT1", true);
            }


        } else if (type.equals("e")) {
            mBuilder = new NotificationCompat.Builder(AppController.getContext())

                    .setSmallIcon(R.drawable.ic_suv)

                    .setContentTitle(title)

                    .setContentText(message)

                    .setAutoCancel(true);

            if (tone.equals("None") || tone.equals("abcHits")) {
                mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            } else {
                mBuilder.setSound(Uri.parse(tone));
            }
            Intent resultIntent = new Intent(AppController.getContext(), AllMainActivity.class);
            // The extra carries the literal "e", since type always equals "e" in this branch.
            resultIntent.putExtra("event", type);

            NotiPreference notiPreference = new NotiPreference(AppController.getContext());
            int noti = Integer.parseInt(notiPreference.getNotification());
            notiPreference.setNotification(noti + 1 + "");

            PendingIntent pending = PendingIntent.getActivity(AppController.getContext(), 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setContentIntent(pending);

            NotificationManager mNotifyMgr = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            mNotifyMgr.notify((int) unixTime, mBuilder.build());


            // refresh the open screen when the app is in the foreground
            if (!NotificationUtils.isAppIsInBackground(AppController.getContext())) {
                Webservice.updateLoader(AppController.getContext(), "com.ixdatix.spucommunicator.REFRESH_SELECT1", true);
            }

        }else {
            // This branch covers every type other than "v" and "e", and also "v" when
            // notification_type is "p".
            mBuilder = new NotificationCompat.Builder(AppController.getContext())

                    .setSmallIcon(R.drawable.ic_suv)

                    .setContentTitle(title)

                    .setContentText(message)

                    .setAutoCancel(true);

            if (tone.equals("None") || tone.equals("abcHits")) {
                mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            } else {
                mBuilder.setSound(Uri.parse(tone));
            }
            Intent resultIntent = new Intent(AppController.getContext(), AllMainActivity.class);
            resultIntent.putExtra("ptyp", url);

            NotiPreference notiPreference = new NotiPreference(AppController.getContext());
            int noti = Integer.parseInt(notiPreference.getNotification());
            notiPreference.setNotification(noti + 1 + "");

            PendingIntent pending = PendingIntent.getActivity(AppController.getContext(), 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setContentIntent(pending);

            NotificationManager mNotifyMgr = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            mNotifyMgr.notify((int) unixTime, mBuilder.build());


            // refresh the open screen when the app is in the foreground
            if (!NotificationUtils.isAppIsInBackground(AppController.getContext())) {
                Webservice.updateLoader(AppController.getContext(), "com.ixdatix.spucommunicator.REFRESH_SELECT1", true);
            }

        }
    }

    /**
     * Applies the same branching, counter update and foreground refresh as showNotification, but
     * only prepares the intent and PendingIntent for each branch. Building is left to
     * NotificationUtils, which also receives the tone, vibrate and light settings. Here the
     * refresh request is sent before the notification is posted.
     */
    @SuppressLint("WrongConstant")
    private void setupChannels(String type, String title, String message, String url,String type2) {
        Intent intent;
        Notification.Builder mBuilder;
        Bundle resultIntent;
        PendingIntent pending;

        if (type.equals("v") && !type2.equals("p")) {

            intent = new Intent(AppController.getContext(), YoutubePlayerActivity.class);
            intent.putExtra("video_id", getYoutubeVideoIdFromUrl(url));
            intent.putExtra("Title", "");
            intent.putExtra("VTitle", title);
            intent.putExtra("Desc", message);
            resultIntent = new Bundle();

            resultIntent.putParcelableArrayList("mylist", null);
            intent.putExtras(resultIntent);

            NotiPreference notiPreference = new NotiPreference(AppController.getContext());
            int noti = Integer.parseInt(notiPreference.getNotification());
            notiPreference.setNotification(noti + 1 + "");

            pending = PendingIntent.getActivity(AppController.getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);


            // refresh the open screen when the app is in the foreground
            if (!NotificationUtils.isAppIsInBackground(AppController.getContext())) {
                Webservice.updateLoader(AppController.getContext(), "com.ixdatix.spucommunicator.REFRESH_SELECT1", true);
            }


        } else if (type.equals("e")) {

            intent = new Intent(AppController.getContext(), AllMainActivity.class);
            intent.putExtra("event", type);

            NotiPreference notiPreference = new NotiPreference(AppController.getContext());
            int noti = Integer.parseInt(notiPreference.getNotification());
            notiPreference.setNotification(noti + 1 + "");

            pending = PendingIntent.getActivity(AppController.getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);


            // refresh the open screen when the app is in the foreground
            if (!NotificationUtils.isAppIsInBackground(AppController.getContext())) {
                Webservice.updateLoader(AppController.getContext(), "com.ixdatix.spucommunicator.REFRESH_SELECT1", true);
            }

        }else {

            intent = new Intent(AppController.getContext(), AllMainActivity.class);
            intent.putExtra("ptyp", url);

            NotiPreference notiPreference = new NotiPreference(AppController.getContext());
            int noti = Integer.parseInt(notiPreference.getNotification());
            notiPreference.setNotification(noti + 1 + "");

            pending = PendingIntent.getActivity(AppController.getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);


            // refresh the open screen when the app is in the foreground
            if (!NotificationUtils.isAppIsInBackground(AppController.getContext())) {
                Webservice.updateLoader(AppController.getContext(), "com.ixdatix.spucommunicator.REFRESH_SELECT1", true);
            }


        }


        // A new NotificationUtils is created for each push. The notification is posted under the
        // fixed id 0, so on these versions each push replaces the previous one.
        notificationUtils = new NotificationUtils(AppController.getContext(), true);
        mBuilder = notificationUtils.getAndroidChannelNotification(title,message, intent, pending, tone, vibrate, light);
        notificationUtils.getManager().notify(0, mBuilder.build());
    }

    public String getYoutubeVideoIdFromUrl(String url) {
        String videoId = null;
        String regex2 = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        if (url.toLowerCase().contains("youtu.be")) {
            // For short links, everything after the last slash, up to the first #, & or ?, is
            // taken as the id.
            videoId = url.substring(url.lastIndexOf("/") + 1).split("[#&?]")[0];
            return videoId;
        }
        Pattern pattern = Pattern.compile(regex2);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return  matcher.group();

        }
        // Reached only when the pattern finds nothing, so the result is still null.
        return videoId;
    }
}
