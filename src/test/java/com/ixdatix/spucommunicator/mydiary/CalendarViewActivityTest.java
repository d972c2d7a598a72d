/*
 * Drives the diary from its home screen into the calendar, taps a day holding a task and checks
 * what the calendar returns. It then checks that the home screen, once given that result, shows
 * the day and its task. The result is handed back by hand, using the intent the home screen
 * started for result so that it matches that request.
 */
package com.ixdatix.spucommunicator.mydiary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.activity.CalendarViewActivity;
import com.ixdatix.spucommunicator.mydiary.activity.HomeDiaryActivity;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class CalendarViewActivityTest extends DiaryTest {

    /**
     * Searches depth-first for a tappable text view showing the given day number. Views without a
     * click listener are skipped, and null comes back when nothing matches.
     */
    private static TextView dayCell(View v, String day) {
        if (v instanceof TextView && day.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = dayCell(((ViewGroup) v).getChildAt(i), day);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void tappedDayOpensThatDayInTheDiary() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Targets day 15, or day 16 when today is the 15th, so the cell stays in the month shown:
        // today 3 gives offset 12 and cell 15.
        int offset = today == 15 ? 1 : 15 - today;
        addTask("Exam", day(offset), "01-01-2000 06:00 AM");
        HomeDiaryActivity home = home();
        click(home.findViewById(R.id.lnrMore));
        click(dialog(R.id.tvCalendar));
        CalendarViewActivity calendar = follow(CalendarViewActivity.class);
        TextView cell = dayCell(calendar.findViewById(R.id.custom_calendar), String.valueOf(today + offset));
        assertNotNull(cell.getBackground());
        click(cell);
        assertEquals(day(offset, "MM-dd-yyyy dd MMMM yyyy EEEE"), shadowOf(calendar).getResultIntent().getStringExtra("data"));
        shadowOf(home).receiveResult(shadowOf(home).peekNextStartedActivityForResult().intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        assertEquals(day(offset), text(home.findViewById(R.id.tvDate)));
        assertEquals("Exam", text(row((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.rvTasks), 0).findViewById(R.id.tvTask)));
    }
}
