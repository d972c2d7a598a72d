/*
 * Tests the call-driven diary flows. A phone-state broadcast for a saved contact's number opens a
 * window popup that lists that contact's tasks, and an idle state posts a notification whose
 * intent opens an add-task dialog prefilled with the contact. call sends the broadcast with a
 * fixed incoming number and idles the looper. popups finds the attached windows that hold the
 * taskData list. callerWithTask seeds a system contact, the app's own contact row and one
 * phonebook task on a given date.
 */
package com.ixdatix.spucommunicator.mydiary;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.activity.AddDiaryTaskActivity;
import com.ixdatix.spucommunicator.mydiary.activity.PhoneTaskDetailActivity;
import com.ixdatix.spucommunicator.mydiary.bean.PhoneTaskBean;
import com.ixdatix.spucommunicator.mydiary.services.EventDatesForAlarmService;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PhoneStateReceiverTest extends DiaryTest {

    /**
     * Broadcasts a phone-state change that carries a fixed number with its country code. It then
     * runs pending looper work, so the receiver's effects are visible before the assertions.
     */
    private void call(String state) {
        Intent i = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        i.putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+919876543210");
        ctx.sendBroadcast(i);
        idle();
    }

    /**
     * Collects only the views attached through the shadow window manager that contain an
     * R.id.taskData list, leaving out any other windows.
     */
    private List<View> popups() {
        List<View> found = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(ctx.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.findViewById(R.id.taskData) != null) found.add(v);
        }
        return found;
    }

    private void callerWithTask(String date) {
        // The system contact stores the number with spaces and a country code, while the app row
        // stores ten digits. The ringing test shows the caller is still matched despite these
        // differing forms.
        FakeContacts.install("1", "Asha Mehta", "+91 98765 43210");
        home();
        db.addMyContact("1", "Asha Mehta", "9876543210");
        // Adds one phonebook task for contact 1 with no times, dated date. The tests pass a future
        // day for the popup and day(-3) for the after-call flow.
        db.insertTaskPhonebook(4, 1, "Ask about fees", "--:--", "--:--", "Never", "01-01-2000 06:00 AM", "Bring receipt", date, date, "--:--");
    }

    @Test
    public void ringingShowsTheCallersComingTasksAndACardOpensOne() {
        callerWithTask(day(1));
        // Ringing followed by off-hook leaves exactly one popup, so the second state adds no
        // second window.
        call(TelephonyManager.EXTRA_STATE_RINGING);
        call(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertEquals(1, popups().size());
        RecyclerView rv = popups().get(0).findViewById(R.id.taskData);
        assertEquals("Ask about fees", text(row(rv, 0).findViewById(R.id.tvTask)));
        click(row(rv, 0).findViewById(R.id.cvTaskListMain));
        // Tapping a card removes the popup and records a start of the detail activity, which the
        // test launches from that intent.
        assertEquals(0, popups().size());
        Intent open = shadowOf(app()).getNextStartedActivity();
        PhoneTaskDetailActivity detail = start(PhoneTaskDetailActivity.class, open);
        assertEquals("Ask about fees", text(detail.findViewById(R.id.tvMyPhonebook)));
        assertEquals("--:--", text(detail.findViewById(R.id.txtTime)));
        click(detail.findViewById(R.id.ivEdit));
        AddDiaryTaskActivity edit = follow(AddDiaryTaskActivity.class);
        // Editing from the detail screen prefills the phonebook field as "name,number", using the
        // app's stored ten-digit number.
        assertEquals("Asha Mehta,9876543210", text(edit.findViewById(R.id.tvPhonebook)));
    }

    @Test
    public void endedCallOffersToAddATaskForTheCaller() throws Exception {
        callerWithTask(day(-3));
        call(TelephonyManager.EXTRA_STATE_IDLE);
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The idle state posts a notification. Sending its content intent and idling brings up the
        // add-task dialog.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        n.contentIntent.send();
        idle();
        Dialog add = dialog();
        assertEquals("Asha Mehta,9876543210", text(add.findViewById(R.id.tvPhonebook)));
        type(add.findViewById(R.id.etTitle), "Call back");
        click(add.findViewById(R.id.lnrCategory));
        click(row((RecyclerView) dialog(R.id.rvCategory), 1).findViewById(R.id.tvCategory));
        click(add.findViewById(R.id.tvDone));
        assertEquals("Task added", toast());
        // Index 1 is the new task, after the seeded one at index 0. It takes category row 1
        // ("Company2") and today's date, and saving also starts EventDatesForAlarmService.
        PhoneTaskBean task = db.selectTaskPhone().get(1);
        assertEquals("Call back", task.getPhone_title());
        assertEquals("Company2", task.getCat_name());
        assertEquals(day(0), task.getPhone_date());
        assertEquals(EventDatesForAlarmService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void clearedHourInAfterCallTaskIsAskedForAgain() throws Exception {
        callerWithTask(day(-3));
        call(TelephonyManager.EXTRA_STATE_IDLE);
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        idle();
        Dialog add = dialog();
        type(add.findViewById(R.id.etTitle), "Call back");
        click(add.findViewById(R.id.lnrCategory));
        click(row((RecyclerView) dialog(R.id.rvCategory), 1).findViewById(R.id.tvCategory));
        // Clearing the hour field makes save fail with "Enter date and time" and adds no row.
        // Typing 10 then lets the same dialog save, raising the count from 1 to 2.
        type(add.findViewById(R.id.etHH), "");
        click(add.findViewById(R.id.tvDone));
        assertEquals("Enter date and time", toast());
        assertEquals(1, db.selectTaskPhone().size());
        type(add.findViewById(R.id.etHH), "10");
        click(add.findViewById(R.id.tvDone));
        assertEquals("Task added", toast());
        assertEquals(2, db.selectTaskPhone().size());
    }
}
