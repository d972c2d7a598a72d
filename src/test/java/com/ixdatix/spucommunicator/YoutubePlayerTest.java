/*
 * Tests the three players. YoutubePlayerActivity is reached from a row of the Video tab and
 * checked for cueing, view counting, related videos, the favourite toggle and sharing.
 * YoutubePlayerActivityAdmin is started directly with extras after signing in as the teacher.
 * Server state is read back through totalViews() and favourites().
 */
package com.ixdatix.spucommunicator;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.like.LikeButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The players: YoutubePlayerActivity (from the Video tab), the admin player and the live player. */
public class YoutubePlayerTest extends VideosTestBase {

    /** Opens the video of the given row of the Video tab in the player. */
    private static YoutubePlayerActivity play(int rowOfTab) {
        AllMainActivity a = startMain();
        RecyclerView rv = list(tab(a, 2), R.id.rvVideos, 10);
        row(rv, rowOfTab).findViewById(R.id.lnrVideoPlay).performClick();
        // The tap only requests the player, so follow() picks up that started intent and runs the
        // activity.
        return follow(YoutubePlayerActivity.class);
    }

    private static String totalViews(String id) throws Exception {
        // Asks for the page that follows last_id so that its first entry is the video itself. For
        // id "11" it sends last_id "12" and reads the first entry's total_view.
        String last = String.valueOf(Integer.parseInt(id) + 1);
        return server("displayVideoForAndroid", "last_id", last, "cat_id", "0", "user_id", "1")
                .getJSONArray("result").getJSONObject(0).getString("total_view");
    }

    @Test
    public void playerCuesVideoCountsViewAndListsMoreOfItsCategory() throws Exception {
        YoutubePlayerActivity p = play(1);
        idle();
        // Row 1 of the tab is the economics lecture, whose YouTube id the player cues.
        assertEquals("vid00000011", ((YouTubePlayerView) p.findViewById(R.id.youtube_view)).getVideoId());
        assertEquals("Lectures", text(p.findViewById(android.R.id.content), R.id.tvName));
        assertEquals("Economics lecture", text(p.findViewById(android.R.id.content), R.id.tvVtitel));
        RecyclerView more = list(p.findViewById(android.R.id.content), R.id.rvVideos, 5);
        assertEquals("Data structures", text(row(more, 0), R.id.tvTitle));
        // The view count is polled until the server has it at 111. The try block turns the checked
        // exception into an AssertionError, because the wait condition cannot throw it.
        waitUntil(() -> {
            try {
                return totalViews("11").equals("111");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Tapping a related video starts a player for id 9 and finishes the current one instead of
        // stacking players.
        row(more, 0).findViewById(R.id.lnrVideoPlay).performClick();
        assertEquals("9", shadowOf(p).getNextStartedActivity().getStringExtra("id"));
        assertTrue(p.isFinishing());
    }

    @Test
    public void favouriteTogglesOnServerAndShareSendsLink() throws Exception {
        YoutubePlayerActivity p = play(0);
        LikeButton like = p.findViewById(R.id.icFavorite);
        assertFalse(like.isLiked());
        like.performClick();
        // Each tap on the heart is confirmed on the server's favourite list, first added and then
        // removed.
        waitUntil(() -> favourites().contains("Youth festival"));
        like.performClick();
        waitUntil(() -> !favourites().contains("Youth festival"));
        p.findViewById(R.id.ivShare).performClick();
        Intent share = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing sends plain text that ends in the video's youtu.be link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://youtu.be/vid00000012"));
    }

    private static String favourites() {
        return server("dislpayFavouriteVideo", "user_id", "1").toString();
    }

    @Test
    public void adminPlayerListsTheNextVideosOfTheCategory() {
        signInAdmin();
        // The admin player needs these extras. Even with an empty "Title", the header shows
        // "YourTube".
        Intent i = new Intent().putExtra("video_id", "vid00000009").putExtra("Title", "")
                .putExtra("VTitle", "Data structures").putExtra("Desc", "Video: data structures.")
                .putExtra("cid", "1").putExtra("id", "9");
        YoutubePlayerActivityAdmin p = start(YoutubePlayerActivityAdmin.class, i);
        View root = p.findViewById(android.R.id.content);
        RecyclerView more = list(root, R.id.rvVideos, 4);
        assertEquals("YourTube", text(root, R.id.tvName));
        assertEquals("Calculus lecture 1", text(row(more, 1), R.id.tvTitle));
        root.findViewById(R.id.ivShare).performClick();
        assertTrue(shadowOf(p).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("youtu.be/vid00000009"));
    }

    @Test
    public void adminPlayerEditMenuNeitherCrashesNorOpensPlayer() {
        signInAdmin();
        Intent i = new Intent().putExtra("video_id", "vid00000009").putExtra("Title", "")
                .putExtra("VTitle", "Data structures").putExtra("Desc", "").putExtra("cid", "1").putExtra("id", "9");
        YoutubePlayerActivityAdmin p = start(YoutubePlayerActivityAdmin.class, i);
        RecyclerView more = list(p.findViewById(android.R.id.content), R.id.rvVideos, 4);
        View play = row(more, 0).findViewById(R.id.lnrVideoPlay);
        // A long press on a related video returns true and opens a popup menu.
        assertTrue(play.performLongClick());
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // The edit item's listener is invoked directly, and the check is that no activity is
        // started as a result.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.edit));
        assertEquals(null, shadowOf(p).getNextStartedActivity());
    }
}
