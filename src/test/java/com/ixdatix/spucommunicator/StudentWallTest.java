/*
 * Exercises the wall tab (page 6) of the main screen through the StudentWallTestBase helpers.
 * wall() selects the tab and waits for posts, row() reads a card, and refresh() pulls down and
 * waits until a new adapter is installed. serverWall() asks the server for the wall directly, so
 * likes, comments and edits are checked where they are stored and not only on screen. Several
 * tests use the comments() panel helper, and the favourites tests reach the favourites screen from
 * the side menu.
 */
package com.ixdatix.spucommunicator;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.Studentall.StudentFavouriteActivity;
import com.like.LikeButton;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student wall tab of the main screen: feed, refresh, offline, likes, favourites, comments. */
public class StudentWallTest extends StudentWallTestBase {

    @Test
    public void wallShowsPostsOfOwnClassNewestFirst() {
        // wall() waits for at least 6 posts, and the next line then demands exactly 6, so any
        // extra post fails the test.
        RecyclerView rv = wall(startMain(), 6);
        assertEquals(6, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("Ravi Patel", text(first, R.id.tvTitle));
        assertEquals("Government Science College", text(first, R.id.tvPostUpload));
        assertEquals("8 Days Remaining", text(first, R.id.tvremaningday));
        // Different rows carry different kinds of post: row 4 shows a second image, row 3 a video,
        // row 2 one attached file, and row 5 a last comment.
        assertEquals(View.VISIBLE, row(rv, 4).findViewById(R.id.lnrImage2).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 3).findViewById(R.id.lnrVideo1).getVisibility());
        assertEquals(1, ((RecyclerView) row(rv, 2).findViewById(R.id.rvFiles)).getAdapter().getItemCount());
        assertEquals("Which lab?", text(row(rv, 5), R.id.tvComment));
    }

    @Test
    public void classWithoutPostsSeesTheMessage() {
        // Signs in as the teacher, whose class has no posts, so the wall should show its message
        // instead of the list.
        signInTeacher();
        AllMainActivity a = start(AllMainActivity.class);
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(6);
        View wall = tab(a, 6).getView();
        waitUntil(() -> wall.findViewById(R.id.lnr_msg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, wall.findViewById(R.id.swipe_container).getVisibility());
    }

    @Test
    public void likeIsSavedAndShownAfterPullToRefresh() throws Exception {
        AllMainActivity a = startMain();
        RecyclerView rv = wall(a, 6);
        // Likes the post in row 5. The card shows the like and a count of 1 at once, before any
        // reload.
        row(rv, 5).findViewById(R.id.tvLike).performClick();
        assertEquals("Liked", text(row(rv, 5), R.id.tvLike));
        assertEquals("1", text(row(rv, 5), R.id.tvLikeCount));
        // refresh() returns only once the adapter instance changes, so the reload must build a
        // fresh adapter for this to finish.
        refresh(a, rv);
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("Liked", text(row(rv, 5), R.id.tvLike));
        // Index 5 of the server's wall is the same post as row 5, because the server returns the
        // posts in the order the list shows them.
        assertEquals("1", serverWall().getJSONObject(5).getString("total_like"));
    }

    @Test
    public void offlinePullShowsTheWallKeptFromLastLoad() throws Exception {
        AllMainActivity a = startMain();
        RecyclerView rv = wall(a, 6);
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device appear offline for the pull that follows.
        shadowOf(cm).setActiveNetworkInfo(null);
        refresh(a, rv);
        assertEquals(6, rv.getAdapter().getItemCount());
        View images = row(rv, 4);
        assertEquals("Photos from the science fair.", text(images, R.id.tvDesc));
        assertEquals("Government Science College", text(images, R.id.tvPostUpload));
        // The "Liked" state and the second image come back while offline, which shows the wall is
        // rebuilt from what was kept at the last load.
        assertEquals("Liked", text(images, R.id.tvLike));
        assertEquals(View.VISIBLE, images.findViewById(R.id.lnrImage2).getVisibility());
    }

    @Test
    public void pullAfterOfflinePullReloadsOnceBackOnline() throws Exception {
        AllMainActivity a = startMain();
        RecyclerView rv = wall(a, 6);
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the online network info so the same connection can be restored after the offline
        // pull.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        refresh(a, rv);
        shadowOf(cm).setActiveNetworkInfo(online);
        refresh(a, rv);
        assertEquals(6, rv.getAdapter().getItemCount());
        // After going back online, the first card shows the server-derived remaining-days text
        // again, as a fresh load would.
        assertEquals("8 Days Remaining", text(row(rv, 0), R.id.tvremaningday));
    }

    @Test
    public void likersOfAPostOpenInThePanel() {
        AllMainActivity a = startMain();
        RecyclerView rv = wall(a, 6);
        // Tapping the like count of row 4 opens the likers panel on the main screen rather than on
        // the tab. It lists 2 likers, and back closes it.
        row(rv, 4).findViewById(R.id.tvLikeCount).performClick();
        RecyclerView likers = mainView(a, R.id.rvPostLike);
        waitUntil(() -> likers.getAdapter() != null && likers.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, mainView(a, R.id.cvLike).getVisibility());
        assertEquals("Ravi Patel (Science)", text(row(likers, 0), R.id.tvName));
        a.onBackPressed();
        assertEquals(View.GONE, mainView(a, R.id.cvLike).getVisibility());
    }

    @Test
    public void favouriteOnWallListsPostInMyFavourites() {
        AllMainActivity a = startMain();
        RecyclerView rv = wall(a, 6);
        // Marks row 2 as a favourite. The rebind that follows proves the heart state is held in
        // the adapter's data, and the like label stays "Like" because favourite and like are
        // separate.
        row(rv, 2).findViewById(R.id.icFavorite).performClick();
        rv.getAdapter().notifyDataSetChanged();
        assertEquals("Like", text(row(rv, 2), R.id.tvLike));
        assertTrue(((LikeButton) row(rv, 2).findViewById(R.id.icFavorite)).isLiked());
        a.findViewById(R.id.tvFavoriteSVideo).performClick();
        // The favourites screen now lists 3 posts, the one just added among them.
        StudentFavouriteActivity fav = follow(StudentFavouriteActivity.class);
        RecyclerView list = fav.findViewById(R.id.rvData);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("Chemistry notes, unit 3.", text(row(list, 0), R.id.tvDesc));
    }

    /** Opens the main screen's comment panel on the wall's first seeded post (2 comments, the last one own). */
    private static RecyclerView comments(AllMainActivity a, RecyclerView rv) {
        // Row 5 is the post that has comments. The helper returns only once the panel is visible
        // and its 2 comments are loaded.
        row(rv, 5).findViewById(R.id.tvComments).performClick();
        RecyclerView list = mainView(a, R.id.rvPostComment);
        waitUntil(() -> mainView(a, R.id.cvComment).getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);
        return list;
    }

    @Test
    public void commentsReadAndAddedFromThePanel() throws Exception {
        AllMainActivity a = startMain();
        RecyclerView rv = wall(a, 6);
        RecyclerView list = comments(a, rv);
        assertEquals("Kiran Joshi (Arts)", text(row(list, 0), R.id.tvName));
        // Edit is hidden on another user's comment. Delete shows only on the user's own comment,
        // which is row 1.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvEdit).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tvDelete).getVisibility());
        ((EditText) mainView(a, R.id.etComment)).setText("Lab 2, thanks");
        // The panel closing is the sign the send finished. Afterwards the card shows a count of 3
        // and the new text as its last comment.
        mainView(a, R.id.ivSend).performClick();
        waitUntil(() -> mainView(a, R.id.cvComment).getVisibility() == View.GONE);
        assertEquals("3", text(row(rv, 5), R.id.tvCommentCount));
        assertEquals("Lab 2, thanks", text(row(rv, 5), R.id.tvComment));
        JSONObject post = serverWall().getJSONObject(5);
        assertEquals("3", post.getString("total_comment"));
        // The server records the commenter as name plus stream, under the field name it uses.
        assertEquals("Ravi Patel (Science)", post.getString("last_cooment_user"));
    }

    @Test
    public void ownCommentIsEdited() throws Exception {
        AllMainActivity a = startMain();
        RecyclerView rv = wall(a, 6);
        // Row 1 is the user's own comment, so its edit is available. dialog() returns the edit
        // dialog that opens.
        row(comments(a, rv), 1).findViewById(R.id.tvEdit).performClick();
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.etEdit)).setText("Which physics lab?");
        d.findViewById(R.id.tvOk).performClick();
        // The toast is the only completion signal for the edit, so the card and server checks wait
        // for it.
        waitUntil(() -> "Comment updated".equals(toast()));
        assertEquals("Which physics lab?", text(row(rv, 5), R.id.tvComment));
        assertEquals("Which physics lab?", serverWall().getJSONObject(5).getString("last_comment"));
    }

    @Test
    public void ownCommentIsDeleted() throws Exception {
        AllMainActivity a = startMain();
        RecyclerView rv = wall(a, 6);
        RecyclerView list = comments(a, rv);
        row(list, 1).findViewById(R.id.tvDelete).performClick();
        // Deleting asks for confirmation first, and tvDialogok is that dialog's OK button.
        dialog().findViewById(R.id.tvDialogok).performClick();
        waitUntil(() -> "Comment deleted".equals(toast()));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1", text(row(rv, 5), R.id.tvCommentCount));
        // With one comment left, the card's count drops to 1 and its last-comment block is hidden.
        assertEquals(View.GONE, row(rv, 5).findViewById(R.id.lnrLastComment).getVisibility());
        assertEquals("1", serverWall().getJSONObject(5).getString("total_comment"));
    }

    @Test
    public void readMoreAndLessOnDescriptionWithLineBreaks() {
        RecyclerView rv = wall(startMain(), 6);
        // The description in row 0 contains line breaks, so it is shortened and the read-more
        // toggle is shown.
        View more = row(rv, 0).findViewById(R.id.tvMore);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        assertEquals("Read Less", text(row(rv, 0), R.id.tvMore));
        more.performClick();
        assertEquals("Read More", text(row(rv, 0), R.id.tvMore));
        // Once collapsed again, the description ends with "..." and the label returns to "Read
        // More".
        assertTrue(text(row(rv, 0), R.id.tvDesc).endsWith("..."));
    }

    /** "My Favourite Post", opened from the side menu. */
    private static StudentFavouriteActivity favourites(int posts) {
        // Waits for exactly the given number of favourites, so a stale or duplicated list fails
        // here.
        AllMainActivity a = startMain();
        a.findViewById(R.id.tvFavoriteSVideo).performClick();
        StudentFavouriteActivity fav = follow(StudentFavouriteActivity.class);
        RecyclerView list = fav.findViewById(R.id.rvData);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == posts);
        return fav;
    }

    @Test
    public void favouritesAreSearchedAndUnfavouritedPostLeaves() {
        // Starts from 2 favourite posts, and the first one carries a video.
        StudentFavouriteActivity fav = favourites(2);
        RecyclerView list = fav.findViewById(R.id.rvData);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.lnrVideo).getVisibility());
        fav.findViewById(R.id.ivSearch).performClick();
        ((EditText) fav.findViewById(R.id.etSearch)).setText("nisha");
        // Searching "nisha" narrows the favourites to the single physics practical post.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Physics practical batch B moves to Thursday.", text(row(list, 0), R.id.tvDesc));
        // Back closes the search bar (lrOpen hides) and restores both favourites.
        fav.onBackPressed();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, fav.findViewById(R.id.lrOpen).getVisibility());
        // Removing the favourite on row 0 takes that post off the list, so the remaining row is
        // not the thermodynamics one.
        row(list, 0).findViewById(R.id.icFavorite).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(text(row(list, 0), R.id.tvDesc).contains("thermodynamics"));
    }

    @Test
    public void commentOnFavouritePostCountsOnTheCard() {
        StudentFavouriteActivity fav = favourites(2);
        RecyclerView list = fav.findViewById(R.id.rvData);
        // The favourites screen has its own comment panel with the same view ids, and sending from
        // it updates that screen's card: 2 comments become 3.
        row(list, 1).findViewById(R.id.tvComments).performClick();
        RecyclerView comments = fav.findViewById(R.id.rvPostComment);
        waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 2);
        ((EditText) fav.findViewById(R.id.etComment)).setText("See you there");
        fav.findViewById(R.id.ivSend).performClick();
        waitUntil(() -> fav.findViewById(R.id.cvComment).getVisibility() == View.GONE);
        assertEquals("3", text(row(list, 1), R.id.tvCommentCount));
        assertEquals("See you there", text(row(list, 1), R.id.tvComment));
    }
}
