/*
 * Opens the first private job's detail from page 1 of the job list and checks its fields, the
 * favourite toggle and the storage permission requested when a résumé is attached. The tap on the
 * row only records the intent, so openFirstJob() checks the job id and starts the detail from that
 * intent itself. It then waits for the title, because the detail loads after the screen opens.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.JobTest;
import com.like.LikeButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A private job's detail, opened from its row: the fields, the favourite toggle and the résumé permission. */
public class JobDetailTest extends JobTest {

    private static JobDetailActivity openFirstJob() {
        JobListActivity a = start(JobListActivity.class);
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        RecyclerView rv = a.findViewById(R.id.rv_jobList);
        waitForCount(rv, 10);
        tap(row(rv, 0).findViewById(R.id.lnrMore));
        Intent i = next(JobDetailActivity.class);
        assertEquals("12", i.getStringExtra("job_id"));
        // Starts the detail from the recorded intent, because tapping the row does not run it.
        JobDetailActivity d = start(JobDetailActivity.class, i);
        waitUntil(() -> "Project Manager".equals(text(d.getWindow().getDecorView(), R.id.tvPost)));
        return d;
    }

    @Test
    public void detailShowsTheJobAndTogglesFavourite() {
        JobDetailActivity d = openFirstJob();
        View v = d.getWindow().getDecorView();
        assertEquals("60000 to 90000", text(v, R.id.tvSalary));
        assertEquals("8-15", text(v, R.id.tvExperience));
        assertEquals("Apply", text(v, R.id.tvApply));
        LikeButton heart = d.findViewById(R.id.icFavorite);
        assertTrue(!heart.isLiked());
        tap(heart);
        // The favourite tap is complete once the REFRESH_SELECT broadcast is sent.
        waitUntil(() -> shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(b -> "com.ixdatix.spucommunicator.REFRESH_SELECT".equals(b.getAction())));
        // Reopening the detail with the same intent shows the heart as liked, which proves the
        // favourite was stored and not just shown.
        JobDetailActivity again = start(JobDetailActivity.class, d.getIntent());
        waitUntil(() -> ((LikeButton) again.findViewById(R.id.icFavorite)).isLiked());
    }

    @Test
    public void attachingAResumeAsksForStorage() {
        JobDetailActivity d = openFirstJob();
        tap(d, R.id.tvApply);
        // Apply opens a dialog. Its attachment option requests WRITE_EXTERNAL_STORAGE under
        // RC_FILE_PICKER_PERM before any file can be picked.
        tap(dialog().findViewById(R.id.tvAttachment));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(d).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(JobDetailActivity.RC_FILE_PICKER_PERM, shadowOf(d).getLastRequestedPermission().requestCode);
    }
}
