/*
 * Robolectric tests that drive the diary task dialog through its widget, edit and delete actions.
 * Each test seeds a task with addTask, opens the home activity and taps the first task row with
 * openTask to raise the dialog, then clicks dialog buttons by view id. Results are checked in
 * three places: the toast text, the task_diary table read through column, and the rendered views
 * of an app widget. Because column reads only the first row of task_diary, the assertions assume
 * that exactly one task exists when it is called.
 */
package com.ixdatix.spucommunicator.mydiary;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.Cursor;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.MyWidgetProvider;
import com.ixdatix.action.SimpleGestureFilter;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.activity.AddDiaryTaskActivity;
import com.ixdatix.spucommunicator.mydiary.activity.HomeDiaryActivity;
import com.ixdatix.spucommunicator.mydiary.activity.WidgetTaskDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OpenTaskViewTest extends DiaryTest {

    /**
     * Runs a raw SELECT of one column over task_diary and returns the first row's value as a
     * string. The result of moveToFirst is not checked, so this needs at least one task row to
     * exist.
     */
    private String column(String column) {
        Cursor c = db.getReadableDatabase().rawQuery("SELECT " + column + " FROM task_diary", null);
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    /**
     * Taps the clickable area of the first row in rvTasks, which raises the task dialog that the
     * tests then click through.
     */
    private static void openTask(HomeDiaryActivity home) {
        click(row((RecyclerView) home.findViewById(R.id.rvTasks), 0).findViewById(R.id.lrTaskView));
    }

    @Test
    public void addToWidgetShowsTheTaskThereAndItsRowOpensTheDetail() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ctx));
        // Registers a widget instance with the shadow manager, so that its rendered views can be
        // inspected once the task has been pinned.
        int widget = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        addTask("Seminar", day(2), "01-01-2000 06:00 AM");
        HomeDiaryActivity home = home();
        // The task is dated two days ahead, and the test reaches its row with two left swipes
        // before opening it.
        home.onSwipe(SimpleGestureFilter.SWIPE_LEFT);
        home.onSwipe(SimpleGestureFilter.SWIPE_LEFT);
        openTask(home);
        click(dialog(R.id.lnrAddToWidget));
        assertEquals("Task successfully added to widget", toast());
        // After pinning, task_org_date holds the task's day in yyyy-MM-dd form, while task_date
        // (checked later) keeps the default format of day().
        assertEquals(day(2, "yyyy-MM-dd"), column("task_org_date"));
        LinearLayout list = widgets.getViewFor(widget).findViewById(R.id.lnrWidgetTasks);
        assertEquals(1, list.getChildCount());
        // Tapping the widget row records an intent, and the test then starts
        // WidgetTaskDetailActivity from it by hand.
        click(list.getChildAt(0).findViewById(R.id.tvWidgetTask));
        Intent open = shadowOf(app()).getNextStartedActivity();
        WidgetTaskDetailActivity detail = start(WidgetTaskDetailActivity.class, open);
        assertEquals("Seminar", text(detail.findViewById(R.id.tvTask)));
        click(detail.findViewById(R.id.lnr_widget_delete));
        assertEquals("Task deleted from widget", toast());
        // Deleting from the widget sets task_widget_status to "0" but keeps the task and its
        // task_date in the diary. The widget list is read again afterwards and is empty.
        assertEquals("0", column("task_widget_status"));
        assertEquals(day(2), column("task_date"));
        list = widgets.getViewFor(widget).findViewById(R.id.lnrWidgetTasks);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void editFromTheTaskDialogDoesNotPinTheTask() {
        addTask("Seminar", day(0), "01-01-2000 06:00 AM");
        HomeDiaryActivity home = home();
        openTask(home);
        click(dialog(R.id.lnrEdit));
        AddDiaryTaskActivity edit = follow(AddDiaryTaskActivity.class);
        assertEquals("Seminar", text(edit.findViewById(R.id.etTitle)));
        type(edit.findViewById(R.id.etTitle), "Seminar hall 2");
        click(edit.findViewById(R.id.ivDone));
        assertEquals("Task updated", toast());
        assertEquals("Seminar hall 2", column("task_title"));
        // Saving an edit leaves task_widget_status at "0", and the same dialog can still pin the
        // task afterwards.
        assertEquals("0", column("task_widget_status"));
        openTask(home);
        click(dialog(R.id.lnrAddToWidget));
        assertEquals("Task successfully added to widget", toast());
    }

    @Test
    public void deleteFromTheTaskDialogAfterConfirming() {
        addTask("Seminar", day(0), day(0) + " 09:00 AM");
        HomeDiaryActivity home = home();
        openTask(home);
        // The dialog shows the start as the day string, and the end as only the time part of the
        // "day 09:00 AM" value given to addTask.
        assertEquals(day(0), text(dialog(R.id.tvStart)));
        assertEquals("09:00 AM", text(dialog(R.id.tvEnd)));
        click(dialog(R.id.lnrDelete));
        // Delete asks for confirmation first; the row leaves the list only after tvDialogok is
        // clicked.
        click(dialog(R.id.tvDialogok));
        assertEquals("Task deleted", toast());
        assertEquals(0, rows((RecyclerView) home.findViewById(R.id.rvTasks)));
    }
}
