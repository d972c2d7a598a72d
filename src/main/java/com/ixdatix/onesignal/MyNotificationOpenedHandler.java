/*
 * Reacts when the user opens a OneSignal push: it reads the custom data attached to it, rebuilds
 * each entry of the payload's "result" array as a NotiBean, and posts a local notification for
 * each one through showNotification. It then brings AllMainActivity forward. Nothing is reposted
 * unless the payload's "Success" field is the string "1". showNotification picks the tap target
 * from the bean's type: "v" opens YoutubePlayerActivity and anything else opens MainActivity.
 * Parse failures inside the data block are caught and never stop the activity launch that follows
 * them.
 */
package com.ixdatix.onesignal;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.ixdatix.app.AppController;
import com.ixdatix.bean.NotiBean;
import com.ixdatix.firebase.NotificationUtils;
import com.ixdatix.spucommunicator.AllMainActivity;
import com.ixdatix.spucommunicator.MainActivity;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.YoutubePlayerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    private static final String TAG = "MyNotificationOpenedHandler";

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;
        // When additionalData is null, no notification is rebuilt and no activity is started; only
        // the action-button check at the end runs.
        JSONObject data = result.notification.payload.additionalData;

        String activityToBeOpened;

        if (data != null) {
            try {
                Log.e("openHandler",data.toString());
                // A missing or non-object "payload" throws JSONException here, and the outer catch
                // swallows it without logging, so control goes straight to the activity launch.
                JSONObject payload = data.getJSONObject("payload");

                try {

                    // getString throws if "Success" is absent, which the inner catch prints; any
                    // value other than the string "1" skips the result array entirely.
                    if (payload.getString("Success").equals("1")){

                        JSONArray result2 = payload.getJSONArray("result");

                        Gson gson = new Gson();
                        NotiBean notiBean = new NotiBean();
                        if (result2.length()>0){
                            // Each element is parsed and shown in turn, but showNotification posts
                            // under fixed ids (12 or 13), so of several entries of one kind only
                            // the last stays in the tray.
                            for (int i = 0 ;result2.length() > i;i++){
                                notiBean = gson.fromJson(result2.get(i).toString(),NotiBean.class);


                            // Either state leads to the same showNotification call with the bean's
                            // type, title, desc and url.
                            if (!NotificationUtils.isAppIsInBackground(AppController.getContext())) {
                                // app is in foreground, show the notification as well

                                showNotification(notiBean.getType(), notiBean.getTitle(), notiBean.getDesc(), notiBean.getUrl());
                            } else {
                                // app is in background, show the notification in notification tray

                                showNotification(notiBean.getType(), notiBean.getTitle(), notiBean.getDesc(), notiBean.getUrl());
                            }

                            }

                        }


                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception ex){
                    ex.printStackTrace();
                }


            } catch (JSONException ex) {

            } catch (Exception exx) {

            }

            // optString with a null fallback gives null when the key is absent, which is why each
            // test below checks for null before calling equals.
            activityToBeOpened = data.optString("activityToBeOpened", null);
            // Every branch builds the same intent, so AllMainActivity is started whatever
            // activityToBeOpened holds, including null.
            if (activityToBeOpened != null && activityToBeOpened.equals("MainActivity")) {
                Intent mainIntent = new Intent(AppController.getContext(), AllMainActivity.class);
                // NEW_TASK is needed because the start comes from the application context rather
                // than an activity; REORDER_TO_FRONT brings an existing AllMainActivity instance
                // forward instead of stacking a new one.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                AppController.getContext().startActivity(mainIntent);
            } else if (activityToBeOpened != null && activityToBeOpened.equals("MainActivity")) {
                Intent mainIntent = new Intent(AppController.getContext(), AllMainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                AppController.getContext().startActivity(mainIntent);
            } else {
                Intent mainIntent = new Intent(AppController.getContext(), AllMainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                AppController.getContext().startActivity(mainIntent);
            }
        }
        // ActionTaken means an action button was tapped rather than the notification body; both
        // known button ids are matched here but lead to no further work.
        if (actionType == OSNotificationAction.ActionType.ActionTaken) {
            if (result.action.actionID.equals("ActionOne")) {
                // the first action button needs no extra handling

            } else if (result.action.actionID.equals("ActionTwo")) {
                // the second action button needs no extra handling
            }
        }
    }


    private void showNotification(String type, String title, String message, String url) {
        NotificationCompat.Builder mBuilder;
        // "v" targets the video player; any other value, including an empty string, targets
        // MainActivity. A null type throws here, and the catch around the call in
        // notificationOpened absorbs it.
        if (type.equals("v")) {
            mBuilder = new NotificationCompat.Builder(AppController.getContext())

                    .setSmallIcon(R.drawable.ic_suv)

                    .setContentTitle(title)

                    .setContentText(message)

                    .setAutoCancel(true);

            Intent resultIntent = new Intent(AppController.getContext(), YoutubePlayerActivity.class);
            // No video id or list is taken from the bean here, so the player opens with empty
            // values; without an "id" it loads no favourite state, list or view count.
            resultIntent.putExtra("video_id", "");
            resultIntent.putExtra("Title", "");
            resultIntent.putExtra("VTitle", title);

            resultIntent.putExtra("Desc", message);
            Bundle bundle = new Bundle();

            // A null list is stored under "mylist", so the player receives the key without a list.
            bundle.putParcelableArrayList("mylist", null);
            resultIntent.putExtras(bundle);
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the
            // same activity (extras are not part of the match), so a tap delivers the newest
            // extras.
            PendingIntent pending = PendingIntent.getActivity(AppController.getContext(), 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setContentIntent(pending);

            NotificationManager mNotifyMgr = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // Fixed id 12: a later video notification replaces this one instead of adding another.
            mNotifyMgr.notify(12, mBuilder.build());
        } else {
            mBuilder = new NotificationCompat.Builder(AppController.getContext())

                    .setSmallIcon(R.drawable.ic_suv)

                    .setContentTitle(title)

                    .setContentText(message)

                    .setAutoCancel(true);

            // No extras are added, so MainActivity opens without knowing which entry was tapped.
            Intent resultIntent = new Intent(AppController.getContext(), MainActivity.class);
            PendingIntent pending = PendingIntent.getActivity(AppController.getContext(), 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setContentIntent(pending);

            NotificationManager mNotifyMgr = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // Id 13 keeps these separate from video notifications (12), but each new one replaces
            // the previous one of its kind.
            mNotifyMgr.notify(13, mBuilder.build());

        }
    }
}
