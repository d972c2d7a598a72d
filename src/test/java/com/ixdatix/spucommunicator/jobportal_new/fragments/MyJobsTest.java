/*
 * Checks the student's applied-jobs and favourite-jobs screens against the stub server's data. The
 * applied list is checked for its row fields, its search panel, back handling and the link to job
 * details. The favourites screen is checked for removing a job by unliking it.
 */
package com.ixdatix.spucommunicator.jobportal_new.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.JobTest;
import com.ixdatix.spucommunicator.jobportal_new.activities.JobDetailActivity;
import com.like.LikeButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The student's applied and favourite jobs (activities despite their names). */
public class MyJobsTest extends JobTest {

    @Test
    public void appliedJobsListAndSearch() {
        AppliedJoblistFragment a = start(AppliedJoblistFragment.class);
        RecyclerView rv = a.findViewById(R.id.rv_jobList);
        waitForCount(rv, 1);
        View r = row(rv, 0);
        assertEquals("Junior Accountant", text(r, R.id.txtPost));
        assertEquals("10-01-2025", text(r, R.id.txt_job_posted_by));
        assertEquals("• Ahmedabad", text(r, R.id.txt_job_location));
        tap(a, R.id.ivSearch);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lrOpen).getVisibility());
        type(a.getWindow().getDecorView(), R.id.etSearch, "teacher");
        // No applied job matches teacher, so the list empties while searching.
        assertEquals(0, count(rv));
        // Back first closes the open search panel instead of finishing the screen.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.lrOpen).getVisibility());
        assertFalse(a.isFinishing());
        type(a.getWindow().getDecorView(), R.id.etSearch, "");
        tap(row(rv, 0).findViewById(R.id.lnrMore));
        // More on the remaining row opens the job's details with its id, 2, as the job_id extra.
        assertEquals("2", next(JobDetailActivity.class).getStringExtra("job_id"));
    }

    @Test
    public void unlikingAFavouriteRemovesIt() {
        FavouriteJoblistFragment a = start(FavouriteJoblistFragment.class);
        RecyclerView rv = a.findViewById(R.id.rv_jobList);
        waitForCount(rv, 1);
        LikeButton heart = row(rv, 0).findViewById(R.id.icFavorite);
        assertEquals("Mathematics Teacher", text(row(rv, 0), R.id.txtPost));
        assertTrue(heart.isLiked());
        // Unliking removes the row at once. A fresh screen then shows the no-data image, so the
        // removal was stored, not only hidden.
        tap(heart);
        waitForCount(rv, 0);
        FavouriteJoblistFragment again = start(FavouriteJoblistFragment.class);
        waitUntil(() -> again.findViewById(R.id.ivNoDataFound).getVisibility() == View.VISIBLE);
    }
}
