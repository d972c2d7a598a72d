/*
 * Exercises the diary's home screen: seeding categories and adding a task, the lock password and
 * its recovery through the stub server, and day changes by swipe. It also covers sorting and
 * search, copying, moving, deleting and sharing selected tasks, and the phonebook tab. Each test
 * stores its data before opening the screen, so the first listing already includes it.
 */
package com.ixdatix.spucommunicator.mydiary;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.activity.AddDiaryTaskActivity;
import com.ixdatix.spucommunicator.mydiary.activity.HomeDiaryActivity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixdatix.preference.LoginPreference;
import com.ixdatix.preference.PasswordPreference;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeDiaryActivityTest extends DiaryTest {

    @Test
    public void firstRunSeedsCategoriesAndNewTaskShowsOnTheDay() {
        HomeDiaryActivity home = home();
        assertEquals(8, db.selectCategory("0").size());
        click(home.findViewById(R.id.lnrNew));
        AddDiaryTaskActivity add = follow(AddDiaryTaskActivity.class);
        // The add screen receives the shown day in the MM-dd-yyyy form used throughout these
        // tests.
        assertEquals(day(0), add.getIntent().getStringExtra("date"));
        type(add.findViewById(R.id.etTitle), "Buy milk");
        click(add.findViewById(R.id.lnrCategory));
        // The fourth category row, which in the seeded order is shown as Education.
        click(row((RecyclerView) dialog(R.id.rvCategory), 3).findViewById(R.id.tvCategory));
        click(add.findViewById(R.id.ivDone));
        assertEquals("Task added", toast());
        RecyclerView rv = home.findViewById(R.id.rvTasks);
        assertEquals(1, rows(rv));
        assertEquals("Education", text(row(rv, 0).findViewById(R.id.tvCategory)));
    }

    @Test
    public void lockPasswordKeepsTheDiaryClosedUntilItMatches() {
        new PasswordPreference(ctx).setPassword("1234");
        home();
        // With a password set, the screen opens behind a lock dialog.
        Dialog lock = dialog();
        type(lock.findViewById(R.id.etPass), "12");
        click(lock.findViewById(R.id.tvOk));
        assertEquals("Password not match", toast());
        // A wrong password leaves the dialog up.
        assertTrue(lock.isShowing());
        type(lock.findViewById(R.id.etPass), "1234");
        click(lock.findViewById(R.id.tvOk));
        assertFalse(lock.isShowing());
    }

    @Test
    public void forgotPasswordAsksTheServerForTheRegisteredEmail() {
        new PasswordPreference(ctx).setPassword("1234");
        new LoginPreference(ctx).setEmail("student@spu.example");
        home();
        Dialog lock = dialog();
        click(lock.findViewById(R.id.tvForeget));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.lnrForget).getVisibility());
        type(lock.findViewById(R.id.etEmail), "other@spu.example");
        click(lock.findViewById(R.id.tvOkForget));
        // An address other than the stored login email is refused on the field itself.
        assertEquals("Enter registered email", ((android.widget.EditText) lock.findViewById(R.id.etEmail)).getError().toString());
        type(lock.findViewById(R.id.etEmail), "student@spu.example");
        click(lock.findViewById(R.id.tvOkForget));
        // The request goes over the network, so the test waits for the toast instead of asserting
        // at once.
        waitUntil(() -> "Password sent registered email".equals(toast()));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.lnrPassword).getVisibility());
        assertEquals(View.GONE, lock.findViewById(R.id.lnrForget).getVisibility());
        List<Map<String, String>> mail = StubServer.store().select("outbox", "to", "student@spu.example");
        assertEquals(1, mail.size());
        // The stub server keeps the outgoing mail, whose body carries the stored password.
        assertTrue(mail.get(0).get("body").contains("1234"));
    }

    /**
     * Sends a horizontal drag at a fixed height as down, midpoint and up events 20 ms apart. A
     * drag from 900 to 100 moves to the next day, and one from 100 to 900 moves to the previous
     * day.
     */
    private static void swipe(HomeDiaryActivity home, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 500, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 500, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 500, 0));
        idle();
    }

    @Test
    public void swipeChangesTheDayAndTodayComesBack() {
        addTask("Tomorrow's task", day(1), "01-01-2000 06:00 AM");
        HomeDiaryActivity home = home();
        RecyclerView rv = home.findViewById(R.id.rvTasks);
        // Only tomorrow holds a task, so today's list starts empty.
        assertEquals(0, rows(rv));
        swipe(home, 900, 100);
        assertEquals(day(1), text(home.findViewById(R.id.tvDate)));
        assertEquals("Tomorrow's task", text(row(rv, 0).findViewById(R.id.tvTask)));
        swipe(home, 100, 900);
        // Two steps back from tomorrow land on yesterday.
        swipe(home, 100, 900);
        assertEquals(day(-1), text(home.findViewById(R.id.tvDate)));
        click(home.findViewById(R.id.frmCurrent));
        // This frame brings the screen back to today.
        assertEquals(day(0), text(home.findViewById(R.id.tvDate)));
    }

    @Test
    public void searchAndArrangeOrderTheDaysTasks() {
        // The start times are chosen so that clock order differs from text order: sorted as text,
        // 09:15 PM would come before 10:30 AM.
        db.insertTaskDiary(5, "Zeta", "0", "10:30 AM", "11:00 AM", "Never", "01-01-2000 06:00 AM", "", day(0), day(0, "yyyy-MM-dd"), "--:--");
        db.insertTaskDiary(7, "Alpha", "0", "09:15 PM", "10:00 PM", "Never", "01-01-2000 06:00 AM", "", day(0), day(0, "yyyy-MM-dd"), "--:--");
        db.insertTaskDiary(6, "Milk run", "0", "08:00 AM", "08:30 AM", "Never", "01-01-2000 06:00 AM", "", day(0), day(0, "yyyy-MM-dd"), "--:--");
        HomeDiaryActivity home = home();
        RecyclerView rv = home.findViewById(R.id.rvTasks);
        click(home.findViewById(R.id.lnrArrange));
        click(dialog(R.id.tvFrom));
        assertEquals("Milk run", text(row(rv, 0).findViewById(R.id.tvTask)));
        // Sorting by start time gives 08:00 AM, then 10:30 AM, with 09:15 PM last.
        assertEquals("Alpha", text(row(rv, 2).findViewById(R.id.tvTask)));
        click(home.findViewById(R.id.lnrArrange));
        click(dialog(R.id.tvTitle));
        assertEquals("Alpha", text(row(rv, 0).findViewById(R.id.tvTask)));
        click(home.findViewById(R.id.ivSearch));
        type(home.findViewById(R.id.etSearch), "milk");
        // Search ignores case: milk matches only Milk run.
        assertEquals(1, rows(rv));
        assertEquals("Milk run", text(row(rv, 0).findViewById(R.id.tvTask)));
    }

    /** Edit mode: ticks the first task, opens the date dialog of copy or move and picks tomorrow. */
    private void pickTomorrow(HomeDiaryActivity home, int action) {
        click(home.findViewById(R.id.ivEdit));
        click(row((RecyclerView) home.findViewById(R.id.rvTasks), 0).findViewById(R.id.ivCheck));
        click(home.findViewById(action));
        Dialog copy = dialog();
        click(copy.findViewById(R.id.etDate));
        DatePickerDialog picker = (DatePickerDialog) dialog();
        String[] d = day(1).split("-");
        // day(1) splits into month, day and year, while the picker takes year, zero-based month
        // and day, hence the minus one.
        picker.updateDate(Integer.parseInt(d[2]), Integer.parseInt(d[0]) - 1, Integer.parseInt(d[1]));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The chosen day is written back into the dialog's field as MM-dd-yyyy.
        assertEquals(day(1), text(copy.findViewById(R.id.etDate)));
        click(copy.findViewById(R.id.tvOk));
    }

    @Test
    public void copyAndMoveSelectedTasksToAnotherDay() {
        addTask("Meet dean", day(0), "01-01-2000 06:00 AM");
        HomeDiaryActivity home = home();
        pickTomorrow(home, R.id.lnrcopy);
        assertEquals("Task copied", toast());
        // Copy keeps the task today and adds one tomorrow.
        assertEquals(1, db.selectTaskDiary(day(0)).size());
        assertEquals(1, db.selectTaskDiary(day(1)).size());
        pickTomorrow(home, R.id.lnrMove);
        assertEquals("Task moved", toast());
        assertEquals(0, rows((RecyclerView) home.findViewById(R.id.rvTasks)));
        // Move empties today and puts a second task tomorrow, beside the copy.
        assertEquals(2, db.selectTaskDiary(day(1)).size());
    }

    @Test
    public void deleteAndShareSelectedTasks() {
        addTask("Meet dean", day(0), day(0) + " 10:30 AM");
        HomeDiaryActivity home = home();
        RecyclerView rv = home.findViewById(R.id.rvTasks);
        click(home.findViewById(R.id.ivEdit));
        click(home.findViewById(R.id.lnrShare));
        // Sharing with nothing ticked is refused.
        assertEquals("Not selected", toast());
        click(row(rv, 0).findViewById(R.id.ivCheck));
        click(home.findViewById(R.id.lnrShare));
        String shared = shadowOf(home).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("Task Name :-Meet dean"));
        // The shared text takes the reminder time from the time part of the task's alarm.
        assertTrue(shared.contains("Reminder Time :- 10:30 AM"));
        click(home.findViewById(R.id.lnrdelete));
        // Deletion waits for confirmation in a dialog.
        click(dialog(R.id.tvDialogok));
        assertEquals("Task removed", toast());
        assertEquals(0, rows(rv));
    }

    @Test
    public void phonebookTabListsTheDaysPhoneTasks() {
        db.addMyContact("7", "Asha Mehta", "9876543210");
        db.insertTaskPhonebook(4, 1, "Fees", "--:--", "--:--", "Never", "01-01-2000 06:00 AM", "", day(0), day(0, "yyyy-MM-dd"), "--:--");
        HomeDiaryActivity home = home();
        click(home.findViewById(R.id.frmMyPhonebook));
        RecyclerView rv = home.findViewById(R.id.rvTasks);
        // On this tab, the row shows the stored contact name in the field that holds a task's
        // title on the diary tab.
        assertEquals("Asha Mehta", text(row(rv, 0).findViewById(R.id.tvTask)));
        click(home.findViewById(R.id.lnrNew));
        // On this tab, the new-task button passes selected as 1.
        assertEquals("1", shadowOf(home).getNextStartedActivity().getStringExtra("selected"));
    }
}
