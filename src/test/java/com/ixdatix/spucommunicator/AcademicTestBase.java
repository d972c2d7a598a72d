package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.preference.LoginPreference;
import com.ixdatix.testutil.AppTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the academic, StudyTube and personal-module tests. */
public abstract class AcademicTestBase extends AppTest {

    @Before
    public void signIn() throws Exception {
        // FileProvider keeps its roots in a static cache: drop the previous test's external storage dir
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // as SplashActivity writes it for the seeded student (user 1: college 1, Science, sem 5)
        new LoginPreference(RuntimeEnvironment.getApplication()).setSession("1", "student@spu.example",
                "student123", "Ravi Patel", "9876543210", "", "1", "Science", "SPU2021001", "5", "0", "1",
                "Government Science College", "", "0");
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Taps the view and starts the activity it opened, with the app's intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, View tap, Class<T> cls) {
        tap.performClick();
        Intent next = started(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    public static Intent started(Activity a) {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The list, once it shows n rows. */
    public static RecyclerView list(Activity a, int id, int n) {
        RecyclerView rv = a.findViewById(id);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        return rv;
    }

    public static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
