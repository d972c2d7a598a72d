package com.ixdatix.testutil;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.ixdatix.action.Webservice;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.LoginSDPActivity;
import com.ixdatix.spucommunicator.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: starts the server stand-in, points the app at it through the {@code spu.server}
 * setting before any app class reads it, makes every test a fresh app process with fresh server data, and
 * waits for background work.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    static {
        System.setProperty("spu.server", StubServer.start());
    }

    /** Fresh server data; the app's statics (kept by the test JVM) back to the values a new process starts with. */
    @Before
    public void freshProcess() throws Exception {
        StubServer.reset();
        Webservice.post_type = "u";
        Webservice.global_search = 0;
        Webservice.open_dialog = 0;
        Webservice.open_su_dialog = 0;
        Webservice.isLast = false;
        Webservice.isFirstTimeOpen = true;
        Webservice.animDuration = 300;
        // FileProvider caches each authority's roots, i.e. the storage folders of the first test
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // any sound "plays" (the like sound, videos)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** The background work a test started ends in it; replies still waiting on the looper are dropped with it. */
    @After
    public void finishBackgroundWork() {
        run(false, () -> true);
    }

    /**
     * Runs the main looper until the condition holds with no AsyncTask left running and no reply waiting on the
     * looper, seen at two polls in a row (the pool hands a serial task to its next thread in between).
     */
    public static void waitUntil(BooleanSupplier condition) {
        run(true, condition);
    }

    private static void run(boolean looper, BooleanSupplier condition) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        boolean quietBefore = false;
        while (true) {
            if (looper) idle();
            boolean quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                    && (!looper || shadowOf(Looper.getMainLooper()).isIdle());
            if (quiet && quietBefore && condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(quiet ? "timed out waiting for the app" : "background work did not end");
            }
            try {
                Thread.sleep(quiet && !quietBefore ? 5 : 25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            quietBefore = quiet;
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets delayed work (timers, load-more waits, dialogs) come due. */
    public static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The session SplashActivity stores from the login reply of the seeded student (user 1: college 1, Science, sem 5). */
    public static void signInStudent() {
        session("1", "student@spu.example", "student123", "Ravi Patel", "9876543210", "SPU2021001", "5", "0");
    }

    /** The seeded teacher (user 4, emp_id 1), who gets the admin screens. */
    public static void signInTeacher() {
        session("4", "teacher@spu.example", "teacher123", "Anil Mehta", "9876543213", "EMP0001", "0", "1");
    }

    /** Types the email and password on a new LoginSDPActivity and taps Login. */
    public static LoginSDPActivity signInAs(String email, String password) {
        LoginSDPActivity a = start(LoginSDPActivity.class);
        ((TextView) a.findViewById(R.id.etEmail)).setText(email);
        ((TextView) a.findViewById(R.id.etPassword)).setText(password);
        a.findViewById(R.id.tvLogin).performClick();
        idle();
        return a;
    }

    private static void session(String id, String email, String password, String name, String mobile, String enr,
                                String sem, String empId) {
        String files = StubServer.base() + "/files/";
        new LoginPreference(app()).setSession(id, email, password, name, mobile, files + "user.png", "1", "Science", enr,
                sem, empId, "1", "Government Science College", files + "college.png", "0");
    }

    public static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    public static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i.setClass(app(), c)).setup().get();
    }

    /** The next activity the app starts, once its background work has started it. */
    public static Intent next() {
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The next activity the app starts, checked to be c. */
    public static Intent next(Class<? extends Activity> c) {
        Intent i = next();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Starts the activity the app started next, checked to be c, with the app's intent. */
    public static <T extends Activity> T follow(Class<T> c) {
        return Robolectric.buildActivity(c, next(c)).setup().get();
    }

    /** Taps the view and starts the activity it opened. */
    public static <T extends Activity> T open(View tap, Class<T> c) {
        tap.performClick();
        return follow(c);
    }

    /** A row of a list, scrolled into view and laid out. */
    public static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A view of the main screen itself (its panels), not one inside the tab pages. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T mainView(View v, int id) {
        if (v.getId() == id) return (T) v;
        if (v instanceof ViewPager || !(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = mainView(((ViewGroup) v).getChildAt(i), id);
            if (t != null) return t;
        }
        return null;
    }

    public static <T extends View> T mainView(Activity a, int id) {
        return mainView(a.getWindow().getDecorView(), id);
    }

    /** Pulls to refresh, as the swipe gesture would. */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    /** Calls a method of {@link Webservice#URL} as the app does and returns the reply. */
    public static JSONObject server(String method, String... kv) {
        return soap(Webservice.URL, method, kv);
    }

    /** Calls a server method over SOAP as the app does (SOAP 1.1, .NET style, the app's token). */
    public static JSONObject soap(String url, String method, String... kv) {
        SoapObject r = new SoapObject(Webservice.NAMESPACE, method);
        r.addProperty("token", Webservice.Token);
        for (int i = 0; i < kv.length; i += 2) {
            r.addProperty(kv[i], kv[i + 1]);
        }
        SoapSerializationEnvelope e = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        e.dotNet = true;
        e.setOutputSoapObject(r);
        try {
            new HttpTransportSE(url).call(Webservice.NAMESPACE + method, e);
            return new JSONObject(e.getResponse().toString());
        } catch (Exception x) {
            throw new AssertionError(x);
        }
    }
}
