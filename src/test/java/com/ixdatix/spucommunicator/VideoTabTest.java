/*
 * Checks the Video tab (page 2) of the main screen: paging, pull-to-refresh, the category filter,
 * jumping to a video from search, and the comment panel. The category and comment panels are
 * looked up on the activity's window, not inside the tab's page. Server state is checked by
 * calling the video services directly.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Video tab of the main screen (YourTubeFragment) and its comment and category panels. */
public class VideoTabTest extends VideosTestBase {

    @Test
    public void videoTabPagesAndPullRefreshesFirstPage() throws Exception {
        View page = tab(startMain(), 2);
        RecyclerView rv = list(page, R.id.rvVideos, 10);
        assertEquals("Youth festival", text(row(rv, 0), R.id.tvTitle));
        assertEquals("2 Comments", text(row(rv, 0), R.id.tvComment));
        // Reaching row 9, the last row of the first page of 10, is what loads the next page, which
        // adds 2 videos.
        row(rv, 9);
        later(3);
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("Introduction to Physics", text(row(rv, 11), R.id.tvTitle));
        later(3);
        // The test waits for the paging progress bar to hide before pulling. The pull then reloads
        // only the first page, so the list drops from 12 back to 10.
        waitUntil(() -> page.findViewById(R.id.pvProcess).getVisibility() == View.GONE);
        pull(page.findViewById(R.id.swipe_container));
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("Youth festival", text(row(rv, 0), R.id.tvTitle));
    }

    @Test
    public void categoryPanelFiltersAndResetShowsAll() {
        AllMainActivity a = startMain();
        View page = tab(a, 2);
        RecyclerView rv = list(page, R.id.rvVideos, 10);
        page.findViewById(R.id.lnr_category).performClick();
        // The category panel belongs to the main screen's window, so it is found from the decor
        // view rather than from the tab's page.
        View panel = mainView(a.getWindow().getDecorView(), R.id.cvcategory);
        RecyclerView cats = list(panel, R.id.rvcategory, 3);
        assertEquals("All Video", text(row(cats, 0), R.id.tvCategory));
        // Row 0 is "All Video". Picking row 2 filters the list to 6 videos, hides the panel and
        // puts the category name in the filter label.
        row(cats, 2).findViewById(R.id.tvCategory).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 6);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("Campus", text(page, R.id.tv_filter));
        assertEquals("Campus tour", text(row(rv, 5), R.id.tvTitle));
        // Reset brings back all 10 videos and the placeholder label "Category".
        page.findViewById(R.id.tvReset).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("Category", text(page, R.id.tv_filter));
    }

    @Test
    public void videoChosenInSearchOpensVideoTabAtIt() {
        AllMainActivity a = startMain();
        a.findViewById(R.id.IvSearch).performClick();
        // Search is started for a result. Feeding it back the result action "video" with id "3"
        // must switch the pager to tab 2.
        Intent search = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("action", "video").putExtra("id", "3"));
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        // fragment() reads the page without selecting it again, so the tab selection the result
        // caused is what is being tested.
        RecyclerView rv = list(fragment(a, 2).getView(), R.id.rvVideos, 2);
        assertEquals("Campus tour", text(row(rv, 0), R.id.tvTitle));
    }

    /** Opens the comment panel of the newest video (two seeded comments, the second one the user's). */
    private static RecyclerView comments(AllMainActivity a, RecyclerView videos) {
        // Row 0 is the newest video. Its comment link opens the window-level panel, which lists 2
        // comments.
        row(videos, 0).findViewById(R.id.tvComment).performClick();
        View panel = mainView(a.getWindow().getDecorView(), R.id.cvComment);
        RecyclerView rv = list(panel, R.id.rvPostComment, 2);
        assertEquals(View.VISIBLE, panel.getVisibility());
        return rv;
    }

    @Test
    public void commentPanelListsCommentsAndSendsOne() throws Exception {
        AllMainActivity a = startMain();
        RecyclerView videos = list(tab(a, 2), R.id.rvVideos, 10);
        RecyclerView rv = comments(a, videos);
        assertEquals("Great festival!", text(row(rv, 0), R.id.tvComment));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tvDelete).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.tvDelete).getVisibility());
        View decor = a.getWindow().getDecorView();
        ((EditText) mainView(decor, R.id.etComment)).setText("Lovely show");
        mainView(decor, R.id.ivSend).performClick();
        waitUntil(() -> mainView(decor, R.id.cvComment).getVisibility() == View.GONE);
        assertEquals("3 Comments", text(row(videos, 0), R.id.tvComment));
        // Reads the server's comments for video 12 to confirm the new comment was stored.
        assertTrue(server("displayVideoComment", "video_id", "12", "user_id", "1").toString().contains("Lovely show"));
    }

    @Test
    public void ownCommentIsDeleted() throws Exception {
        AllMainActivity a = startMain();
        RecyclerView videos = list(tab(a, 2), R.id.rvVideos, 10);
        RecyclerView rv = comments(a, videos);
        row(rv, 1).findViewById(R.id.tvDelete).performClick();
        // confirm() taps OK on the confirmation dialog that delete opens.
        confirm();
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("1 Comments", text(row(videos, 0), R.id.tvComment));
        assertTrue(!server("displayVideoComment", "video_id", "12", "user_id", "1").toString().contains("I was there too."));
    }
}
