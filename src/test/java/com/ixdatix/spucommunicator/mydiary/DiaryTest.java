package com.ixdatix.spucommunicator.mydiary;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.mydiary.activity.HomeDiaryActivity;
import com.ixdatix.spucommunicator.mydiary.database.DataHelperDiary;
import com.ixdatix.testutil.AppTest;

import org.junit.Before;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Helpers of the diary's tests: dates, the diary database, taps and list rows. */
public abstract class DiaryTest extends AppTest {
    protected Context ctx;
    protected DataHelperDiary db;

    @Before
    public void resetDiary() throws Exception {
        ctx = app();
        db = new DataHelperDiary(ctx);
        Field f = HomeDiaryActivity.class.getDeclaredField("openMode");
        f.setAccessible(true);
        f.setInt(null, 0);
    }

    /** A day counted from today in the given pattern. */
    protected static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    protected static String day(int offset) {
        return day(offset, "MM-dd-yyyy");
    }

    /** The diary as the main screen opens it; its first run seeds the categories (cat_id 1 Company1 ... 8 Others). */
    protected HomeDiaryActivity home() {
        return start(HomeDiaryActivity.class);
    }

    /** A diary task of category 5 (Meetings); the category table must be seeded. */
    protected void addTask(String title, String date, String alarm) {
        db.insertTaskDiary(5, title, "0", "--:--", "--:--", "Never", alarm, "note of " + title, date, day(0, "yyyy-MM-dd"), "--:--");
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void type(View v, String text) {
        ((TextView) v).setText(text);
        idle();
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    protected static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    protected static View dialog(int id) {
        return dialog().findViewById(id);
    }
}
