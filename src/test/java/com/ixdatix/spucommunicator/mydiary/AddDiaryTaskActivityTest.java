/*
 * Drives AddDiaryTaskActivity under Robolectric for a normal task, a phone task and the notes
 * round trip, and checks the saved rows through the diary database. add builds the intent as the
 * diary's New button does, with selected "0" for a normal task and "1" for the phone-task variant.
 * The Done button checks the required fields one at a time and reports each by toast. day(n) gives
 * dates as month, day and year joined by dashes, as the reminder-date step splits them.
 */
package com.ixdatix.spucommunicator.mydiary;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.activity.AddDiaryTaskActivity;
import com.ixdatix.spucommunicator.mydiary.activity.AddNotesActivity;
import com.ixdatix.spucommunicator.mydiary.bean.PhoneTaskBean;
import com.ixdatix.spucommunicator.mydiary.bean.TaskBean;
import com.ixdatix.spucommunicator.mydiary.services.EventDatesForAlarmService;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddDiaryTaskActivityTest extends DiaryTest {

    /** AddDiaryTaskActivity as the diary's "New" opens it. */
    private AddDiaryTaskActivity add(String selected) {
        Intent i = new Intent(ctx, AddDiaryTaskActivity.class);
        i.putExtra("action", "add").putExtra("id", "").putExtra("selected", selected).putExtra("date", day(0));
        return start(AddDiaryTaskActivity.class, i);
    }

    /**
     * Sets the latest dialog, taken as a time picker, to the given 24-hour time and confirms it.
     */
    private static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(hour, minute);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void newTaskIsCheckedAndKeepsTimesRepeatAndReminder() {
        home();
        AddDiaryTaskActivity add = add("0");
        click(add.findViewById(R.id.ivDone));
        assertEquals("Select category", toast());
        click(add.findViewById(R.id.lnrCategory));
        // Row 6 of the category dialog is Work, as the stored task shows.
        click(row((RecyclerView) dialog(R.id.rvCategory), 6).findViewById(R.id.tvCategory));
        click(add.findViewById(R.id.ivDone));
        assertEquals("Enter title", toast());
        type(add.findViewById(R.id.etTitle), "Lab record");
        click(add.findViewById(R.id.lnrStartTime));
        // Hour 9, minute 5 is stored as 09:05 AM.
        pickTime(9, 5);
        click(add.findViewById(R.id.lnrRepeat));
        click(dialog(R.id.tvWeek));
        click(add.findViewById(R.id.tvRemind));
        // Hour 18, minute 30 is kept as 06:30 PM after the chosen reminder date.
        pickTime(18, 30);
        click(add.findViewById(R.id.tvRemindDate));
        DatePickerDialog date = (DatePickerDialog) dialog();
        String[] d = day(1).split("-");
        // day(1) is split into month, day and year, and the month is reduced by one because
        // DatePickerDialog months start at 0.
        date.updateDate(Integer.parseInt(d[2]), Integer.parseInt(d[0]) - 1, Integer.parseInt(d[1]));
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        click(add.findViewById(R.id.ivDone));
        assertEquals("Task added", toast());
        TaskBean t = db.selectTaskDiary(day(0)).get(0);
        assertEquals("Work", t.getCat_name());
        assertEquals("09:05 AM", t.getTask_from());
        assertEquals("Every Week", t.getTask_repeat());
        assertEquals(day(1) + " 06:30 PM", t.getTask_alarm());
        // Saving a task with a reminder starts the alarm service.
        assertEquals(EventDatesForAlarmService.class.getName(), shadowOf(add).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void phoneTaskImportsTheContactsAndPicksOne() {
        // Two contacts are installed and the contacts and phone-state permissions granted, so the
        // screen can copy them into its contacts table; the wait ends once both rows are there.
        FakeContacts.install("1", "Asha Mehta", "+91 98765-43210", "2", "Bharat Shah", "098251 12345");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        home();
        AddDiaryTaskActivity add = add("1");
        waitUntil(() -> db.getMyContactsGroup1().size() == 2);
        type(add.findViewById(R.id.etTitle), "Ask about fees");
        click(add.findViewById(R.id.lnrCategory));
        click(row((RecyclerView) dialog(R.id.rvCategory), 0).findViewById(R.id.tvCategory));
        click(add.findViewById(R.id.ivDone));
        // A phone task also needs a number, checked after the title and category.
        assertEquals("Select phone number", toast());
        click(add.findViewById(R.id.lnrPhonebook));
        Dialog picker = dialog();
        click(picker.findViewById(R.id.ivSearch));
        // Lower-case bharat still finds Bharat Shah, leaving one row.
        type(picker.findViewById(R.id.SearchVw), "bharat");
        RecyclerView rv = picker.findViewById(R.id.rvContact);
        assertEquals(1, rows(rv));
        click(row(rv, 0).findViewById(R.id.lvContactId));
        click(add.findViewById(R.id.ivDone));
        assertEquals("Task added", toast());
        PhoneTaskBean p = db.selectTaskPhonebook(day(0)).get(0);
        assertEquals("Bharat Shah", p.getContactName());
        // The stored number keeps only digits and drops the leading 0 of 098251 12345.
        assertEquals("9825112345", p.getContactNumber());
    }

    @Test
    public void notesComeBackFromTheNotesScreenAndCanBeCleared() {
        home();
        AddDiaryTaskActivity add = add("0");
        click(add.findViewById(R.id.lnrNotes));
        AddNotesActivity notes = follow(AddNotesActivity.class);
        RecyclerView rv = notes.findViewById(R.id.rvNotes);
        type(row(rv, 0).findViewById(R.id.etNotes), "Bring ID");
        type(row(rv, 1).findViewById(R.id.etNotes), "Pay fee");
        click(notes.findViewById(R.id.ivDone));
        // The notes screen's result reaches the add screen for the request the add screen started.
        shadowOf(add).receiveResult(shadowOf(add).peekNextStartedActivityForResult().intent, shadowOf(notes).getResultCode(), shadowOf(notes).getResultIntent());
        // Each non-empty note becomes one line of the notes text.
        assertEquals("Bring ID\nPay fee", text(add.findViewById(R.id.tvNotes)));
        click(add.findViewById(R.id.lnrNotes));
        notes = follow(AddNotesActivity.class);
        rv = notes.findViewById(R.id.rvNotes);
        type(row(rv, 0).findViewById(R.id.etNotes), "");
        type(row(rv, 1).findViewById(R.id.etNotes), "");
        click(notes.findViewById(R.id.ivDone));
        // This time the request is named by a fresh intent for the notes screen, not the one the
        // add screen started.
        shadowOf(add).receiveResult(new Intent(ctx, AddNotesActivity.class), shadowOf(notes).getResultCode(), shadowOf(notes).getResultIntent());
        // With both notes emptied, the notes text is cleared.
        assertEquals("", text(add.findViewById(R.id.tvNotes)));
    }
}
