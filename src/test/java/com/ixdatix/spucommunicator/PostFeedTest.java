/*
 * Exercises the two post feeds of the main screen: the first tab's opening page of ten posts,
 * paging when the last row is reached, pull-to-refresh back to one page, the copy of the first
 * page kept in the local database, and how a notification or a push naming type "c" selects the
 * second tab. Each test signs in and starts the main screen through the base helpers. It then
 * waits on the feed's adapter and reads its data list once the expected size appears.
 */
package com.ixdatix.spucommunicator;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdatix.action.Webservice;
import com.ixdatix.bean.SDPBean;
import com.ixdatix.database.DataHelper;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The University Post and College Post tabs of the main screen. */
public class PostFeedTest extends PostsTestBase {

    @Test
    public void universityTabLoadsTenThenPagesUniversityPosts() {
        RecyclerView rv = feed(startMain(), 0);
        assertEquals(10, posts(rv).size());
        assertEquals("Welcome to the new term", posts(rv).get(0).getTitle());
        // Building row 9, the last of the first ten, makes the feed ask for the next page. The
        // university source then adds two more posts, so the list settles at 12.
        row(rv, 9);
        later(3);
        waitUntil(() -> posts(rv).size() == 12);
        assertEquals("Admission notice", posts(rv).get(11).getTitle());
    }

    @Test
    public void collegeTabPagesCollegePostsOnly() {
        RecyclerView rv = feed(startMain(), 1);
        assertEquals("College notice 11", posts(rv).get(0).getTitle());
        row(rv, 9);
        later(3);
        // The college source holds eleven posts, so its second page adds only one, at index 10.
        // That last card carries the end-of-list text checked below.
        waitUntil(() -> posts(rv).size() == 11);
        assertEquals("College notice 1", posts(rv).get(10).getTitle());
        assertEquals("No more posts", ((TextView) row(rv, 10).findViewById(R.id.tvNoMore)).getText().toString());
    }

    @Test
    public void pullToRefreshReloadsFirstPage() throws Exception {
        AllMainActivity a = startMain();
        RecyclerView rv = feed(a, 0);
        row(rv, 9);
        later(3);
        waitUntil(() -> posts(rv).size() == 12);
        // Refresh starts from a feed already grown to 12. The wait for exactly 10 proves that
        // refresh replaces the list with the first page rather than appending to it.
        pull(tab(a, 0).getView().findViewById(R.id.swipe_container));
        waitUntil(() -> posts(rv).size() == 10);
        assertEquals("12", posts(rv).get(0).getPost_id());
    }

    @Test
    public void firstUniversityPageIsKeptForOffline() {
        feed(startMain(), 0);
        // Only the first page is stored: ten rows, although the feed can page to twelve, and each
        // row keeps its attachments (six for the fourth post).
        List<SDPBean> cached = new DataHelper(app()).selectPost();
        assertEquals(10, cached.size());
        assertEquals("Welcome to the new term", cached.get(0).getTitle());
        assertEquals(6, cached.get(3).getFileList().size());
    }

    @Test
    public void collegePostNotificationOpensInCollegeTab() {
        AllMainActivity a = startMain();
        RecyclerView university = feed(a, 0);
        a.findViewById(R.id.ivNotification).performClick();
        RecyclerView list = mainView(a, R.id.lnrNotification).findViewById(R.id.rvData);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Scans the notification rows by their tvComm text until it finds the college notice, then
        // taps that row's image.
        for (int i = 0; ; i++) {
            View row = row(list, i);
            if (((TextView) row.findViewById(R.id.tvComm)).getText().toString().equals("College notice 1")) {
                row.findViewById(R.id.ivImage).performClick();
                break;
            }
        }
        idle();
        // The tap moves the pager to index 1, the college tab, and sets Webservice.post_type to
        // "c". The university feed stays on its first page with post 12 on top.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("c", Webservice.post_type);
        assertEquals(10, posts(university).size());
        assertEquals("12", posts(university).get(0).getPost_id());
    }

    @Test
    public void pushedCollegePostReloadsBothTabsAndKeepsCollegePage() {
        signInStudent();
        // The "ptyp" extra of "c" is what a college-post push hands the main screen.
        Intent push = new Intent(app(), AllMainActivity.class).putExtra("ptyp", "c");
        AllMainActivity a = start(AllMainActivity.class, push);
        RecyclerView rv = feed(a, 1);
        // Waits until something has been written to the local post table before touching the first
        // tab.
        waitUntil(() -> !new DataHelper(a).selectPost().isEmpty());
        later(1);
        feed(a, 0);
        // Even after tab 0 is shown, the cached page is still the college one: ten rows headed by
        // "College notice 11".
        List<SDPBean> cached = new DataHelper(a).selectPost();
        assertEquals("College notice 11", cached.get(0).getTitle());
        assertEquals(10, cached.size());
        assertEquals("23", posts(rv).get(0).getPost_id());
    }
}
