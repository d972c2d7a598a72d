package com.ixdatix.spucommunicator.jobportal_new;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.testutil.AppTest;

import org.junit.Before;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the job portal's tests: the signed-in student (user 1) and screen helpers. */
public abstract class JobTest extends AppTest {

    @Before
    public void signIn() {
        signInStudent();
    }

    /** Runs what is due on the main looper, layout included, and advances the clock a little. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    public static void tap(View v) {
        v.performClick();
        settle();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    public static void waitForCount(RecyclerView rv, int n) {
        waitUntil(() -> count(rv) == n);
    }
}
