/*
 * Tests cover FavoriteVideoTActivity with its category panel, search and back handling. They also
 * cover LiveTvActivity with its channel groups, followed by YoutubeLiveActivity started from the
 * intent that a channel click produces. Lists are read through the content root of each activity
 * using VideosTestBase helpers.
 */
package com.ixdatix.spucommunicator;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FavoriteVideoTActivity (from the side menu), LiveTvActivity (from the personal module) and the live player. */
public class FavoriteAndLiveTest extends VideosTestBase {

    @Test
    public void favouritesListFilterByCategoryAndSearch() {
        FavoriteVideoTActivity f = start(FavoriteVideoTActivity.class);
        View root = f.findViewById(android.R.id.content);
        RecyclerView rv = list(root, R.id.rvVideos, 2);
        assertEquals("Campus tour", text(row(rv, 0), R.id.tvTitle));
        // Picking the first category in the cvLike panel narrows the list to one video and puts
        // the category name in the title bar. ivHome brings back both favourites.
        root.findViewById(R.id.ivCategory).performClick();
        RecyclerView cats = list(root.findViewById(R.id.cvLike), R.id.rvPostLike, 2);
        row(cats, 0).findViewById(R.id.tvCategory).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Calculus lecture 1", text(row(rv, 0), R.id.tvTitle));
        assertEquals("Lectures", text(root, R.id.tvTitle));
        root.findViewById(R.id.ivHome).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        // Search filters while text is typed and ignores case here, since "campus" matches "Campus
        // tour".
        root.findViewById(R.id.ivSearch).performClick();
        ((EditText) root.findViewById(R.id.etSearch)).setText("campus");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Campus tour", text(row(rv, 0), R.id.tvTitle));
    }

    @Test
    public void backAfterClosingCategoryPanelLeaves() {
        FavoriteVideoTActivity f = start(FavoriteVideoTActivity.class);
        list(f.findViewById(android.R.id.content), R.id.rvVideos, 2);
        f.findViewById(R.id.ivCategory).performClick();
        // The first back closes the open category panel; the second back finishes the activity.
        f.onBackPressed();
        assertEquals(View.GONE, f.findViewById(R.id.cvLike).getVisibility());
        f.onBackPressed();
        assertTrue(f.isFinishing());
    }

    @Test
    public void liveTvGroupsChannelsByCategoryAndOpensLivePlayer() {
        LiveTvActivity tv = start(LiveTvActivity.class);
        RecyclerView rv = list(tv.findViewById(android.R.id.content), R.id.rvVideos, 2);
        View news = row(rv, 0);
        assertEquals("News", text(news, R.id.tvName));
        // Each category row shows its channel count as "N Channels" and holds a nested list of its
        // channels.
        assertEquals("2 Channels", text(news, R.id.tvCount));
        assertEquals("3 Channels", text(row(rv, 1), R.id.tvCount));
        RecyclerView channels = list(news, R.id.rvData, 2);
        // The intent from clicking the second channel carries its video id. It is passed unchanged
        // to start the player screen, which shows the channel name and loads that id.
        row(channels, 1).performClick();
        Intent i = shadowOf(tv).getNextStartedActivity();
        assertEquals("live0000002", i.getStringExtra("video_id"));
        YoutubeLiveActivity live = start(YoutubeLiveActivity.class, i);
        idle();
        assertEquals("Campus Radio Live", text(live.findViewById(android.R.id.content), R.id.tvName));
        assertEquals("live0000002", ((YouTubePlayerView) live.findViewById(R.id.youtube_view)).getVideoId());
    }
}
