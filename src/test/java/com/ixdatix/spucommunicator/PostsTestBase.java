package com.ixdatix.spucommunicator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdatix.adapter.DisplaySDPAdapter;
import com.ixdatix.bean.SDPBean;
import com.ixdatix.testutil.AppTest;

import org.json.JSONObject;

import java.util.List;

/** Helpers of the post-feed tests: a signed-in session, the main screen and its feed tabs. */
public abstract class PostsTestBase extends AppTest {

    static AllMainActivity startMain() {
        signInStudent();
        return start(AllMainActivity.class);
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

    /** Index of the post in the feed (its card can then be reached with {@link #row}). */
    static int indexOf(RecyclerView rv, String postId) {
        List<SDPBean> l = posts(rv);
        for (int i = 0; i < l.size(); i++) if (l.get(i).getPost_id().equals(postId)) return i;
        throw new AssertionError("post " + postId + " not in the feed");
    }

    /** The post as the server now gives it to the student (a DISPLAY_SDP row). */
    static JSONObject serverPost(String postId, String type) {
        return server("DISPLAY_SDP", "last_id", String.valueOf(Integer.parseInt(postId) + 1), "user_id", "1",
                "streem_id", "1", "sem", "5", "college_id", "1", "type", type).optJSONArray("result").optJSONObject(0);
    }
}
