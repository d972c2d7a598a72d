package com.ixdatix.spucommunicator.mydiary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ixdatix.spucommunicator.mydiary.activity.HomeDiaryActivity;
import com.ixdatix.spucommunicator.mydiary.database.DataHelperDiary;
import com.ixdatix.testutil.AppTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the diary's tests: dates, the diary database, taps, started screens and list rows. */
public abstract class DiaryTest extends AppTest {
    protected Context ctx;
    protected DataHelperDiary db;

    @Before
    public void resetDiary() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        db = new DataHelperDiary(ctx);
        Field f = HomeDiaryActivity.class.getDeclaredField("openMode");
        f.setAccessible(true);
        f.setInt(null, 0);
        // FileProvider keeps the roots of the first test's storage folder.
        f = FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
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
        return Robolectric.buildActivity(HomeDiaryActivity.class).setup().get();
    }

    /** A diary task of category 5 (Meetings); the category table must be seeded. */
    protected void addTask(String title, String date, String alarm) {
        db.insertTaskDiary(5, title, "0", "--:--", "--:--", "Never", alarm, "note of " + title, date, day(0, "yyyy-MM-dd"), "--:--");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The screen the activity started last, checked for its class and started with the same intent. */
    protected static <A extends Activity> A next(Activity from, Class<A> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lays out the list and returns the row at the position. */
    protected static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    protected static View dialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.findViewById(id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
