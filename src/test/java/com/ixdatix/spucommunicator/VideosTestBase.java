package com.ixdatix.spucommunicator;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdatix.preference.UserPreference;
import com.ixdatix.testutil.AppTest;

import org.junit.Before;

/** Helpers of the video, event and feedback tests: sessions, the main screen's tabs, lists. */
public abstract class VideosTestBase extends AppTest {

    @Before
    public void session() {
        signInStudent();
    }

    /** The seeded teacher with all video rights (add~edit~delete~view), as an admin sign-in keeps them. */
    static void signInAdmin() {
        signInTeacher();
        new UserPreference(app()).setInitials("true~true~true~true", "", "", "", "", "");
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
