/*
 * Opens the videos screen from the job list and checks its paging, the category panel, playing a
 * video and reset against the stub server's videos.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.YoutubeLiveActivity;
import com.ixdatix.spucommunicator.jobportal_new.JobTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job videos: paging, the category panel, reset and playing a video. */
public class JobVideosTest extends JobTest {

    @Test
    public void videosPageFilterByCategoryAndPlay() {
        JobListActivity list = start(JobListActivity.class);
        tap(list, R.id.lnrVideos);
        JobYourtubeActivity a = follow(JobYourtubeActivity.class);
        RecyclerView rv = a.findViewById(R.id.rvVideos);
        waitForCount(rv, 10);
        // The tenth row ends the first page; the second page then brings the list to 12.
        row(rv, 9);
        later(6);
        waitForCount(rv, 12);

        tap(a, R.id.lnrSelectCategory);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lnrCategory).getVisibility());
        RecyclerView cats = a.findViewById(R.id.rvPostCat);
        assertEquals(3, count(cats));
        // Row 1 of the three categories is Accounts, and choosing it reloads the list with its
        // three videos.
        tap(row(cats, 1));
        waitForCount(rv, 3);
        assertEquals("Accounts", text(a.getWindow().getDecorView(), R.id.tvCategory));
        assertEquals("Excel shortcuts", text(row(rv, 0), R.id.tvTitle));
        tap(row(rv, 0));
        // The video's id and title reach the player as extras.
        Intent play = next(YoutubeLiveActivity.class);
        assertEquals("job00000012", play.getStringExtra("video_id"));
        assertEquals("Excel shortcuts", play.getStringExtra("VTitle"));

        // Reset returns to the unfiltered first page of ten and hides itself.
        tap(a, R.id.tvReset);
        waitForCount(rv, 10);
        assertEquals(View.GONE, a.findViewById(R.id.tvReset).getVisibility());
    }
}
