package com.ixdatix.spucommunicator;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.testutil.AppTest;

import org.json.JSONObject;
import org.junit.After;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the start, sign-in, account and main-screen tests. */
public abstract class ShellTestBase extends AppTest {

    /** Lets the background work a test started finish here, not in the next test. */
    @After
    public void finishBackgroundWork() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The session a sign-in stores for seeded user 1 (student) or 4 (teacher, emp_id 1). */
    static void signIn(String userId) {
        LoginPreference p = new LoginPreference(app());
        String photo = System.getProperty("spu.server") + "/files/user.png";
        if (userId.equals("1")) {
            p.setSession("1", "student@spu.example", "student123", "Ravi Patel", "9876543210", photo, "1", "Science",
                    "SPU2021001", "5", "0", "1", "Government Science College", "", "0");
        } else {
            p.setSession("4", "teacher@spu.example", "teacher123", "Anil Mehta", "9876543213", photo, "1", "Science",
                    "EMP0001", "0", "1", "1", "Government Science College", "", "0");
        }
    }

    /** The device as the splash screen wants it: permissions granted, drawing over apps allowed. */
    static void allowAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.VIBRATE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i.setClass(app(), c)).setup().get();
    }

    /** The next screen the app starts, once its background work has started it. */
    static Intent next() {
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    static String nextScreen() {
        return next().getComponent().getShortClassName().replaceFirst("^\\.", "");
    }

    static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A row of a list once it is laid out. */
    static View row(RecyclerView rv, int pos) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the latest dialog of the dialog_design / custom_exit kind. */
    static String dialogMessage() {
        TextView t = dialog() == null ? null : dialog().findViewById(R.id.tvDialogMessage);
        return t == null ? "" : t.getText().toString();
    }

    static void clickInDialog(int id) {
        View v = dialog().findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls a server method as the app does and returns the reply. */
    static JSONObject server(String method, String... kv) throws Exception {
        SoapObject r = new SoapObject(Webservice.NAMESPACE, method);
        r.addProperty("token", Webservice.Token);
        for (int i = 0; i < kv.length; i += 2) {
            r.addProperty(kv[i], kv[i + 1]);
        }
        SoapSerializationEnvelope e = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        e.dotNet = true;
        e.setOutputSoapObject(r);
        new HttpTransportSE(Webservice.URL).call(Webservice.NAMESPACE + method, e);
        return new JSONObject(e.getResponse().toString());
    }

    /** A user as the server keeps it. */
    static JSONObject user(String id) throws Exception {
        return server("display_profile", "user_id", id).getJSONArray("result").getJSONObject(0);
    }
}
