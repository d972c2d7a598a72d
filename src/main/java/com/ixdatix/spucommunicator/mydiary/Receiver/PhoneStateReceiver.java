/*
 * Reacts to phone-state broadcasts by matching the calling number against the device contacts and
 * the diary's own saved contacts, then showing reminders for that caller. On a ringing or answered
 * call it gathers the caller's phone tasks dated today or later into orgPhoneTaskList and shows
 * them in a draggable overlay window. When the call goes idle it posts a notification offering to
 * add a task for the saved contact. The overlay view and its window manager are static, so any
 * instance or caller of closePopup can remove the popup an earlier broadcast added.
 */
package com.ixdatix.spucommunicator.mydiary.Receiver;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.preference.NotificationPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.adapter.PhoneTaskListAdapter;
import com.ixdatix.spucommunicator.mydiary.bean.ContactBean;
import com.ixdatix.spucommunicator.mydiary.bean.PhoneTaskBean;
import com.ixdatix.spucommunicator.mydiary.database.DataHelperDiary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhoneStateReceiver extends BroadcastReceiver {


    /**
     * Reused across onReceive: it first holds every phone task from selectTaskPhone for filtering,
     * then is replaced by the caller's tasks for today.
     */
    List<PhoneTaskBean> phoneTaskList = new ArrayList<>();
    /**
     * Filled from getMyContactsId with the caller's contact id; a non-empty list is what allows
     * the idle-state notification.
     */
    List<ContactBean> contactList = new ArrayList<>();
    /**
     * Copies of the caller's tasks dated today or later, built in onReceive and shown by
     * customAlertDialog.
     */
    List<PhoneTaskBean> orgPhoneTaskList = new ArrayList<>();
  public static Dialog dialogBuilder;
  DataHelperDiary databaseAdapter;


    /**
     * Device contact id of the caller, or null when the lookup finds no match.
     */
    String cId;
    NotificationPreference Npreference;
    /**
     * Static so closePopup, which is static, can reach the window that holds the current popup.
     */
    private static WindowManager mWindowManager;
    private static View mFloatingView;
    PhoneTaskListAdapter phoneTaskListAdapter;
    private String TAG = getClass().getName();
    /**
     * One pattern both formats today's date and parses each stored task date, so stored dates must
     * use MM-dd-yyyy or parsing throws and onReceive stops in its catch.
     */
    private static SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd-yyyy");

   /**
    * Looks the number up through the contacts PhoneLookup filter URI and returns the _ID of the
    * last row the cursor yields. It returns null for a null or empty number, a null cursor or no
    * match, and that null is what makes onReceive skip the task lookup.
    */
   public static final String contactIdByPhoneNumber(Context context, String number) {
        String contactId = null;
        String[] projection = new String[] { ContactsContract.PhoneLookup._ID, };
        if (number != null && number.length() > 0) {
             final Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri
                    .encode(number)), projection, null, null, null);
            if (cursor != null) {
                // With several matching contacts each row overwrites contactId, so the last one
                // wins.
                while (cursor.moveToNext()) {
                    contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                }
                cursor.close();
            }
        }
        return contactId;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        databaseAdapter = new DataHelperDiary(context);
        Npreference = new NotificationPreference(context);
        final Date date = new Date();
        // Today's date as text, parsed again below so tasks are compared by calendar day alone.
        final String todayDate = shortDateFormat.format(date);
        try {
            System.out.println("Receiver start");
             final String state=intent.getStringExtra("state");

             final String rawIncomingNumber = intent.getStringExtra("incoming_number");
             // A missing extra becomes the empty string so the prefix checks below cannot meet a
             // null; an empty number skips every lookup.
             final String incoming_number = rawIncomingNumber != null ? rawIncomingNumber : "";

            // Prefixed numbers are matched on their last 10 digits only
            if(incoming_number.startsWith("+91") || incoming_number.startsWith("0")) {
                String  inputNo = "";
                if (incoming_number.length() >= 10) {
                    // A "+91" number of 13 characters keeps its last 10, dropping the prefix; a
                    // "0" followed by 10 digits drops the 0. A prefixed number shorter than 10
                    // characters leaves inputNo empty, so no lookup happens.
                    inputNo = incoming_number.substring(incoming_number.length() - 10);
                }

                if (inputNo.length() > 0) {
                    // The trimmed number is used both for the device lookup and for matching
                    // stored task numbers.
                    cId = contactIdByPhoneNumber(context, inputNo);
                    if (cId != null) {

                        final String incoming_number1 = inputNo;
                        int i = databaseAdapter.checkContact(incoming_number1);
                        // Tasks are collected only when the number is among the saved contacts.
                        if (i > 0) {

                            phoneTaskList = databaseAdapter.selectTaskPhone();
                            orgPhoneTaskList.clear();
                            for (int i1 = 0; i1 < phoneTaskList.size(); i1++) {
                                // Stored numbers must equal the trimmed form exactly, apart from
                                // letter case, to match.
                                if (phoneTaskList.get(i1).getContactNumber().equalsIgnoreCase(incoming_number1)) {
                                    // A result of zero or less means the task date is today or
                                    // later; past tasks are dropped.
                                    if (shortDateFormat.parse(todayDate).compareTo(shortDateFormat.parse(phoneTaskList.get(i1).getPhone_date())) <= 0) {

                                        // Each kept task is copied field by field into a new bean
                                        // before joining the popup list.
                                        PhoneTaskBean phoneTaskBean = new PhoneTaskBean();
                                        phoneTaskBean.setPhone_id(phoneTaskList.get(i1).getPhone_id());
                                        phoneTaskBean.setPhone_cat_id(phoneTaskList.get(i1).getPhone_cat_id());
                                        phoneTaskBean.setPhone_k_id(phoneTaskList.get(i1).getPhone_k_id());
                                        phoneTaskBean.setPhone_title(phoneTaskList.get(i1).getPhone_title());
                                        phoneTaskBean.setContactName(phoneTaskList.get(i1).getContactName());
                                        phoneTaskBean.setContactNumber(phoneTaskList.get(i1).getContactNumber());
                                        phoneTaskBean.setPhone_from(phoneTaskList.get(i1).getPhone_from());
                                        phoneTaskBean.setPhone_to(phoneTaskList.get(i1).getPhone_to());
                                        phoneTaskBean.setPhone_repeat(phoneTaskList.get(i1).getPhone_repeat());
                                        phoneTaskBean.setPhone_alarm(phoneTaskList.get(i1).getPhone_alarm());
                                        phoneTaskBean.setPhone_notes(phoneTaskList.get(i1).getPhone_notes());
                                        phoneTaskBean.setPhone_image(phoneTaskList.get(i1).getPhone_image());
                                        phoneTaskBean.setPhone_date(phoneTaskList.get(i1).getPhone_date());
                                        phoneTaskBean.setPhone_duration(phoneTaskList.get(i1).getPhone_duration());
                                        phoneTaskBean.setCat_name(phoneTaskList.get(i1).getCat_name());
                                        phoneTaskBean.setCat_color1(phoneTaskList.get(i1).getCat_color1());
                                        phoneTaskBean.setCat_color2(phoneTaskList.get(i1).getCat_color2());
                                        phoneTaskBean.setCat_color3(phoneTaskList.get(i1).getCat_color3());
                                        orgPhoneTaskList.add(phoneTaskBean);
                                    }
                                }

                            }
                        }
                    }
                }
            }else {
                // Numbers without those prefixes are looked up and matched exactly as received,
                // with no trimming.
                if (incoming_number.length() > 0) {

                    cId = contactIdByPhoneNumber(context, incoming_number);
                    if (cId != null) {
                        final String incoming_number1 = incoming_number;
                        int i = databaseAdapter.checkContact(incoming_number1);
                        if (i > 0) {

                            phoneTaskList = databaseAdapter.selectTaskPhone();
                            orgPhoneTaskList.clear();
                            for (int i1 = 0; i1 < phoneTaskList.size(); i1++) {

                                if (phoneTaskList.get(i1).getContactNumber().equalsIgnoreCase(incoming_number1)) {
                                    if (shortDateFormat.parse(todayDate).compareTo(shortDateFormat.parse(phoneTaskList.get(i1).getPhone_date())) <= 0) {

                                        PhoneTaskBean phoneTaskBean = new PhoneTaskBean();
                                        phoneTaskBean.setPhone_id(phoneTaskList.get(i1).getPhone_id());
                                        phoneTaskBean.setPhone_cat_id(phoneTaskList.get(i1).getPhone_cat_id());
                                        phoneTaskBean.setPhone_k_id(phoneTaskList.get(i1).getPhone_k_id());
                                        phoneTaskBean.setPhone_title(phoneTaskList.get(i1).getPhone_title());
                                        phoneTaskBean.setContactName(phoneTaskList.get(i1).getContactName());
                                        phoneTaskBean.setContactNumber(phoneTaskList.get(i1).getContactNumber());
                                        phoneTaskBean.setPhone_from(phoneTaskList.get(i1).getPhone_from());
                                        phoneTaskBean.setPhone_to(phoneTaskList.get(i1).getPhone_to());
                                        phoneTaskBean.setPhone_repeat(phoneTaskList.get(i1).getPhone_repeat());
                                        phoneTaskBean.setPhone_alarm(phoneTaskList.get(i1).getPhone_alarm());
                                        phoneTaskBean.setPhone_notes(phoneTaskList.get(i1).getPhone_notes());
                                        phoneTaskBean.setPhone_image(phoneTaskList.get(i1).getPhone_image());
                                        phoneTaskBean.setPhone_date(phoneTaskList.get(i1).getPhone_date());
                                        phoneTaskBean.setPhone_duration(phoneTaskList.get(i1).getPhone_duration());
                                        phoneTaskBean.setCat_name(phoneTaskList.get(i1).getCat_name());
                                        phoneTaskBean.setCat_color1(phoneTaskList.get(i1).getCat_color1());
                                        phoneTaskBean.setCat_color2(phoneTaskList.get(i1).getCat_color2());
                                        phoneTaskBean.setCat_color3(phoneTaskList.get(i1).getCat_color3());
                                        orgPhoneTaskList.add(phoneTaskBean);
                                    }
                                }

                            }
                        }
                    }
                }
            }

            // Runs for every state, so a call that is not matched still queries with a null cId.
            contactList = databaseAdapter.getMyContactsId(cId);
            // Today's tasks of the caller, for addNotification. The popup lists orgPhoneTaskList.
            phoneTaskList = databaseAdapter.selectTaskPhoneNotiCall(cId, todayDate);


            // An answered incoming call passes through both states. Each popup replaces the one
            // shown before, so one stays open.
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                // The preference holds text, so the popup shows only when it is exactly "true" and
                // at least one task survived the filter.
                if (orgPhoneTaskList.size() > 0 && Npreference.getTaksNotification().equals("true")) {
                    customAlertDialog(context);
                }

            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                if (orgPhoneTaskList.size() > 0 && Npreference.getTaksNotification().equals("true")) {
                    customAlertDialog(context);
                }
            } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                // When a call with a saved contact ends, offer to add a task for them.
                if (contactList.size() > 0 && Npreference.getTaksNotification().equals("true")) {
                    // Fires on idle whether the call was answered or not, provided the caller is a
                    // saved contact.
                    showNotification(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a notification titled with the number and name of the first entry of phoneTaskList,
     * the caller's tasks for today; with an empty list both parts stay null.
     */
    private void addNotification(Context ctx) {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(ctx, "M_CH_ID");

        String taskTitle = null;
        String taskDetails = null;
        for (int i = 0; i < phoneTaskList.size(); i++) {
            PhoneTaskBean bean = phoneTaskList.get(i);
            // Only the first task supplies the title; the loop reads nothing from later entries.
            if (i == 0) {
                taskTitle = bean.getContactName();
                taskDetails = bean.getContactNumber();
            }

        }

        // The maximum priority governs heads-up display only before Android O; from O the
        // channel's importance decides.
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_suv)
                .setTicker("Hearty365")
                .setPriority(Notification.PRIORITY_MAX)
                .setContentTitle(taskDetails + " " + taskTitle)
                .setContentText("Add New Task.")
                .setContentInfo("Info");

        NotificationManager notificationManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses id 1, the same as showNotification, so either one replaces the other rather than
        // stacking.
        notificationManager.notify(1, builder.build());

    }

    /**
     * Builds the floating task popup: it removes any popup already shown, inflates a fresh layout,
     * adds it as an overlay window, wires the close, minimize and drag handlers, and fills its
     * list from orgPhoneTaskList. Any failure, such as addView being refused, ends the method
     * without a popup.
     */
    protected void customAlertDialog(final Context context) {

        try {
            LayoutInflater inflater = LayoutInflater.from(context);

            // Removing the previous popup first keeps at most one overlay attached, since
            // mFloatingView is about to point at the new view.
            closePopup();
            mFloatingView = inflater.inflate(R.layout.custom_notification_call, null);

            int LAYOUT_FLAG;
            // Android O and later accept only TYPE_APPLICATION_OVERLAY for app overlays; older
            // releases use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
            }
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    LAYOUT_FLAG, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER;
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            if (mWindowManager != null) {
                // With no window manager the view is never attached, and closePopup then sees it
                // as not attached and does nothing.
                mWindowManager.addView(mFloatingView, params);
            }

            LinearLayout mainPopUpDialog = (LinearLayout) mFloatingView.findViewById(R.id.dialogMain);
            LinearLayout MinimizedPopUpDialog = (LinearLayout) mFloatingView.findViewById(R.id.backMain);

            ImageView ivCloseDialog = (ImageView)mFloatingView.findViewById(R.id.ivClose);
            ImageView ivMinimizeDialog = (ImageView)mFloatingView.findViewById(R.id.ivMinimize);

            TextView tvTitle = (TextView)mFloatingView.findViewById(R.id.tvTitle);
            RecyclerView recyclerView = (RecyclerView)mFloatingView.findViewById(R.id.taskData);

            ivCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopup();
                }
            });

            ivMinimizeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                }
            });

            // Drag the floating popup around the screen
            mFloatingView.findViewById(R.id.dialogMain).setOnTouchListener(new View.OnTouchListener() {
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Remembers where the window and the finger were when the drag began;
                            // each move is measured from this point.
                            initialX = params.x;
                            initialY = params.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            return true;
                        case MotionEvent.ACTION_UP:
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            // The offset is the finger's travel since the touch went down: a
                            // window at x 0 touched at raw x 100 and dragged to 150 ends at x 50.
                            params.x = initialX + (int) (event.getRawX() - initialTouchX);
                            params.y = initialY + (int) (event.getRawY() - initialTouchY);
                            // Re-lays out the attached window at the new position on every move
                            // event.
                            mWindowManager.updateViewLayout(mFloatingView, params);
                            return true;
                    }
                    return false;
                }
            });

            // The popup title is the contact name of the first kept task; with no tasks it stays
            // null, but this method is only called when the list is non-empty.
            String taskTitle = null;
            for (int i = 0; i < orgPhoneTaskList.size(); i++) {
                PhoneTaskBean bean = orgPhoneTaskList.get(i);
                if (i == 0) {
                    taskTitle = bean.getContactName();
                }
            }

            tvTitle.setText(taskTitle);

            // A grid with one span lays the tasks out as a single column.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter shows the caller's tasks of today and later, the ones that opened the
            // popup.
            phoneTaskListAdapter = new PhoneTaskListAdapter(context, orgPhoneTaskList);
            recyclerView.setAdapter(phoneTaskListAdapter);

        } catch (Exception e) {

        }
    }

    /**
     * Removes the popup view, if one is shown.
     */
    public static void closePopup() {
        // The attachment check keeps a second call from removing a view that is already gone,
        // since removeView fails on a view not in the window.
        if (mFloatingView != null && mFloatingView.isAttachedToWindow()) mWindowManager.removeView(mFloatingView);
    }

    /**
     * Posts an "Add New Task" notification for the first saved contact of the caller; tapping it
     * sends a broadcast to TestBroadCast carrying the contact's name, number and k_id as extras.
     */
    private void showNotification(final Context context) {
        String userName = null;
        String userNumber = null;
        String k_id = null;
        for (int i = 0; i < contactList.size(); i++) {
            ContactBean bean = contactList.get(i);
            // Only the first contact supplies the extras; later entries are not read.
            if (i == 0) {
                userName = bean.getContactName();
                userNumber = bean.getContactNumber();
                k_id = String.valueOf(bean.getK_id());
            }
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        Intent broadcastIntent = new Intent(context, TestBroadCast.class);
        broadcastIntent.putExtra("name", userName);
        broadcastIntent.putExtra("no", userNumber);
        broadcastIntent.putExtra("id", k_id);
        broadcastIntent.setAction("Approve");

        // This action replaces "Approve"; the timestamp makes each intent's action differ from
        // earlier ones.
        broadcastIntent.setAction(Long.toString(System.currentTimeMillis()));
        broadcastIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching pending intent and
        // creates a new one with these extras.
        PendingIntent pI = PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // From Android O a notification shows only on a channel, the one addNotification names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with this id does not make a second one, so
            // calling this on every notification is harmless.
            notificationManager.createNotificationChannel(new NotificationChannel("M_CH_ID", "My Diary", NotificationManager.IMPORTANCE_HIGH));
        }
        Notification notification = new NotificationCompat.Builder(context, "M_CH_ID")
                .setContentTitle("Add New Task")
                .setSmallIcon(R.drawable.ic_suv)
                .setContentText(userName)
                .setContentIntent(pI)
                .setAutoCancel(true)
                .build();
        // Id 1 means a new call's notification replaces the previous one instead of adding
        // another.
        notificationManager.notify(1, notification);
    }
}
