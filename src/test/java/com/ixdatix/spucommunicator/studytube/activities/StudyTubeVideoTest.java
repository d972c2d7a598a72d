/*
 * Tests paging on the StudyTube video list. The first page holds ten rows; bringing row 9 into
 * view shows the pvProcess spinner and appends two more, and a further load returns nothing and
 * hides the spinner. A row opens the YouTube player with its video id. The offline test removes
 * the active network so that paging shows a connection dialog instead, then restores it and
 * scrolls away and back to load again.
 */
package com.ixdatix.spucommunicator.studytube.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.ixdatix.spucommunicator.AcademicTestBase;
import com.ixdatix.spucommunicator.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** StudyTube videos: first page, the next page at the end of the list, a video opens in the player. */
public class StudyTubeVideoTest extends AcademicTestBase {

    @Test
    public void pagesAndOpensPlayer() {
        StudyTubeVideoActivity videos = start(StudyTubeVideoActivity.class);
        RecyclerView rv = list(videos, R.id.rvData, 10);
        assertEquals("Chemistry lecture 4", text(row(rv, 0), R.id.tvTitle));
        assertEquals("Chemistry • Dr. A. Mehta", text(row(rv, 0), R.id.tvUploadby));

        // Reaching row 9, the last one, is what triggers the next page fetch. The spinner is
        // visible at once, and later(5) lets the load finish.
        row(rv, 9);
        View spinner = videos.findViewById(R.id.pvProcess);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        later(5);
        list(videos, R.id.rvData, 12);
        assertEquals("Physics lecture 1", text(row(rv, 11), R.id.tvTitle));
        // at the end again: the next page is empty, the spinner goes away
        later(5);
        waitUntil(() -> spinner.getVisibility() == View.GONE);
        // The count stays at 12, so the empty page appends no rows.
        assertEquals(12, rv.getAdapter().getItemCount());

        StudytubeYoutubePlayerActivity player = open(row(rv, 11), StudytubeYoutubePlayerActivity.class);
        idle();
        // The last row, Physics lecture 1, opens the player with video id spuStudy001.
        assertEquals("spuStudy001", ((YouTubePlayerView) player.findViewById(R.id.youtube_view)).getVideoId());
    }

    @Test
    public void pagingTriesAgainAfterBeingOffline() {
        StudyTubeVideoActivity videos = start(StudyTubeVideoActivity.class);
        RecyclerView rv = list(videos, R.id.rvData, 10);
        ConnectivityManager cm = (ConnectivityManager) videos.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the paging attempt shows the connection message, leaves the
        // spinner hidden and loads nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        row(rv, 9);
        assertEquals("Please check your internet connection and try again.", dialogMessage());
        assertEquals(View.GONE, videos.findViewById(R.id.pvProcess).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Scrolling back to row 0 before row 9 again makes the list ask for the next page a second
        // time, now that the network is restored.
        row(rv, 0);
        row(rv, 9);
        later(5);
        list(videos, R.id.rvData, 12);
    }

    /**
     * Reads the message text of the dialog that is currently shown.
     */
    private static String dialogMessage() {
        return ((TextView) dialog().findViewById(R.id.tvDialogMessage)).getText().toString();
    }
}
