package com.ixdatix.spucommunicator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdatix.action.Webservice;

import org.json.JSONArray;

/** Helpers of the student wall tests: the wall tab (6) of the main screen and its cards. */
public abstract class StudentWallTestBase extends PostsTestBase {

    /** The wall's post list once it shows at least the given number of posts. */
    static RecyclerView wall(AllMainActivity a, int posts) {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(6);
        idle();
        RecyclerView rv = tab(a, 6).getView().findViewById(R.id.rvVideos);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= posts);
        return rv;
    }

    /** Pulls the wall down and waits for the reloaded list. */
    static void refresh(AllMainActivity a, RecyclerView rv) throws Exception {
        RecyclerView.Adapter<?> before = rv.getAdapter();
        pull(tab(a, 6).getView().findViewById(R.id.swipe_container));
        waitUntil(() -> rv.getAdapter() != before);
    }

    /** The wall of the signed-in student (class of college 1, Science, sem 5) as the server now gives it. */
    static JSONArray serverWall() {
        return soap(Webservice.STUDENTURL, "studentDisplayPost", "last_post_id", "0", "user_id", "1", "college_id", "1",
                "streem_id", "1", "sem", "5", "user_type", "s").optJSONArray("result");
    }
}
