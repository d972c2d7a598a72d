package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.ixdatix.action.Webservice;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.preference.UserPreference;
import com.ixdatix.testutil.AppTest;

import org.junit.Before;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the video, event and feedback tests: sessions, the main screen's tabs, lists, the server. */
public abstract class VideosTestBase extends AppTest {

    @Before
    public void session() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Webservice.global_search = 0;
        Webservice.open_dialog = 0;
        // as SplashActivity writes it for the seeded student (user 1, college 1)
        new LoginPreference(RuntimeEnvironment.getApplication()).setSession("1", "student@spu.example",
                "student123", "Ravi Patel", "9876543210", stubserver.StubServer.base() + "/files/user.png", "1", "Science", "SPU2021001", "5", "0", "1",
                "Government Science College", "", "0");
    }

    /** The seeded teacher (emp_id 1) with all video rights (add~edit~delete~view), as an admin sign-in keeps them. */
    static void signInAdmin() {
        new LoginPreference(RuntimeEnvironment.getApplication()).setSession("4", "teacher@spu.example",
                "teacher123", "Anil Mehta", "9876543213", stubserver.StubServer.base() + "/files/user.png", "1", "Science", "EMP0001", "0", "1", "1",
                "Government Science College", "", "0");
        new UserPreference(RuntimeEnvironment.getApplication()).setInitials("true~true~true~true", "", "", "", "", "");
    }

    static AllMainActivity startMain() {
        return Robolectric.buildActivity(AllMainActivity.class).setup().get();
    }

    /** The page of tab i, once selected. */
    static View tab(AllMainActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    static Fragment fragment(AllMainActivity a, int i) {
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter()).getItem(i);
    }

    /** The list, once it shows n rows. */
    static RecyclerView list(View root, int id, int n) {
        RecyclerView rv = root.findViewById(id);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        return rv;
    }

    /** A row of a list, scrolled into view. */
    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets delayed work (load-more waits, animations) come due. */
    static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A view of the main screen itself (its panels), not one inside the tab pages. */
    @SuppressWarnings("unchecked")
    static <T extends View> T mainView(View v, int id) {
        if (v.getId() == id) return (T) v;
        if (v instanceof ViewPager || !(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = mainView(((ViewGroup) v).getChildAt(i), id);
            if (t != null) return t;
        }
        return null;
    }

    static Intent started(Activity a) {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Pulls to refresh, as the swipe gesture would. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    /** Taps the OK of the latest confirmation built from dialog_design. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tvDialogok).performClick();
        idle();
    }

    /** The reply text of a call on the server stand-in (for checking what it stored). */
    static String server(String method, String... kv) throws Exception {
        SoapObject request = new SoapObject(Webservice.NAMESPACE, method);
        request.addProperty("token", Webservice.Token);
        for (int i = 0; i < kv.length; i += 2) request.addProperty(kv[i], kv[i + 1]);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        new HttpTransportSE(Webservice.URL).call(Webservice.NAMESPACE + method, envelope);
        return envelope.getResponse().toString();
    }
}
