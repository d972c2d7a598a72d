package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.DisplaySDPAdapter;
import com.ixdatix.bean.SDPBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.testutil.AppTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the post-feed tests: a signed-in session, the main screen and its feed tabs. */
public abstract class PostsTestBase extends AppTest {

    /** Each test is a fresh app process; the like sound "plays" (any sound does here). */
    @Before
    public void freshProcess() throws Exception {
        // a new app process: Webservice's statics start from their defaults, and FileProvider
        // forgets the storage folders of the previous test
        Webservice.global_search = 0;
        Webservice.open_dialog = 0;
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    static final String USER_IMAGE = System.getProperty("spu.server") + "/files/user.png";
    static final String COLLEGE_LOGO = System.getProperty("spu.server") + "/files/college.png";

    /** The session SplashActivity writes for the seeded student (user 1, Science, sem 5, college 1). */
    static void signInStudent() {
        new LoginPreference(RuntimeEnvironment.getApplication()).setSession("1", "student@spu.example",
                "student123", "Ravi Patel", "9876543210", USER_IMAGE, "1", "Science", "SPU2021001", "5", "0", "1",
                "Government Science College", COLLEGE_LOGO, "0");
    }

    /** The seeded teacher (emp_id 1), who gets the admin wall. */
    static void signInTeacher() {
        new LoginPreference(RuntimeEnvironment.getApplication()).setSession("4", "teacher@spu.example",
                "teacher123", "Anil Mehta", "9876543213", USER_IMAGE, "1", "Science", "EMP0001", "0", "1", "1",
                "Government Science College", COLLEGE_LOGO, "0");
    }

    static AllMainActivity startMain() {
        signInStudent();
        return Robolectric.buildActivity(AllMainActivity.class).setup().get();
    }

    static Fragment tab(AllMainActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The post list of feed tab 0 or 1, once its first page is shown. */
    static RecyclerView feed(AllMainActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        RecyclerView rv = tab(a, i).getView().findViewById(R.id.rvData);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    static List<SDPBean> posts(RecyclerView rv) {
        return ((DisplaySDPAdapter) rv.getAdapter()).getData();
    }

    /** Index of the post in the feed (its card can then be reached with {@link #card}). */
    static int indexOf(RecyclerView rv, String postId) {
        List<SDPBean> l = posts(rv);
        for (int i = 0; i < l.size(); i++) if (l.get(i).getPost_id().equals(postId)) return i;
        throw new AssertionError("post " + postId + " not in the feed");
    }

    /** The card of a row, scrolled into view. */
    static View card(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets delayed work (load-more waits, dialogs) come due. */
    static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A view of the main screen itself (its like/comment panels), not one inside the tab pages. */
    static <T extends View> T mainView(Activity a, int id) {
        return find(a.getWindow().getDecorView(), id);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, int id) {
        if (v.getId() == id) return (T) v;
        if (v instanceof ViewPager || !(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), id);
            if (t != null) return t;
        }
        return null;
    }

    /** The post as the server now gives it to the student (a DISPLAY_SDP row). */
    static JSONObject serverPost(String postId, String type) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Webservice.URL).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            c.setRequestProperty("SOAPAction", "http://tempuri.org/DISPLAY_SDP");
            String args = "<last_id>" + (Integer.parseInt(postId) + 1) + "</last_id><user_id>1</user_id><streem_id>1</streem_id>"
                    + "<sem>5</sem><college_id>1</college_id><type>" + type + "</type>";
            c.getOutputStream().write(("<Envelope xmlns=\"http://schemas.xmlsoap.org/soap/envelope/\"><Body>"
                    + "<DISPLAY_SDP xmlns=\"http://tempuri.org/\">" + args + "</DISPLAY_SDP></Body></Envelope>")
                    .getBytes(StandardCharsets.UTF_8));
            String xml = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            String json = xml.substring(xml.indexOf("<DISPLAY_SDPResult>") + 19, xml.indexOf("</DISPLAY_SDPResult>"))
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            return new JSONObject(json).getJSONArray("result").getJSONObject(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the screen starts (waiting for background work such as a download). */
    static Intent started(Activity a) {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }
}
