package com.ixdatix.spucommunicator;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdatix.testutil.AppTest;

import org.junit.Before;

/** Helpers of the video, event and feedback tests: sessions, the main screen's tabs, lists. */
public abstract class VideosTestBase extends AppTest {

    @Before
    public void session() {
        signInStudent();
    }

    /** Signs in on LoginSDPActivity, which stores the user's rights, and waits for the main screen. */
    static void signIn(String email, String password) {
        signInAs(email, password);
        next(AllMainActivity.class);
    }

    /** The seeded teacher, whose sign-in carries all video rights (add~edit~delete~view). */
    static void signInAdmin() {
        signIn("teacher@spu.example", "teacher123");
    }

    static AllMainActivity startMain() {
        return start(AllMainActivity.class);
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

    /** Taps the OK of the latest confirmation built from dialog_design. */
    static void confirm() {
        dialog().findViewById(R.id.tvDialogok).performClick();
        idle();
    }
}
