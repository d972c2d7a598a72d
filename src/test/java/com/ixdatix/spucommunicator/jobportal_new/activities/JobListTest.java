/*
 * Exercises the job list's two pages against the stub server. The government page covers paging,
 * the web link, the detail screen and its PDF download. The private page covers paging, title
 * search, the filter screen and the apply sheet. Screens opened for a result are built from the
 * intent the list started, and their result is delivered back by hand. privateTab is the starting
 * point for the private-job tests.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.WebVeiwActivity;
import com.ixdatix.spucommunicator.jobportal_new.JobTest;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import droidninja.filepicker.FilePickerActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job list behind the gate: government and private jobs, the filter and applying with a résumé. */
public class JobListTest extends JobTest {

    /**
     * Switches the pager to its second page, the private jobs, and waits until the first ten rows
     * have loaded.
     */
    private static JobListActivity privateTab() {
        JobListActivity a = start(JobListActivity.class);
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        waitForCount(a.findViewById(R.id.rv_jobList), 10);
        return a;
    }

    /**
     * Collects each row's post title in list order, so a search result can be compared as one
     * array.
     */
    private static String[] titles(RecyclerView rv) {
        String[] t = new String[count(rv)];
        for (int i = 0; i < t.length; i++) t[i] = text(row(rv, i), R.id.txtPost);
        return t;
    }

    @Test
    public void governmentJobsPageVisitAndDownloadPdf() throws Exception {
        JobListActivity a = start(JobListActivity.class);
        RecyclerView rv = a.findViewById(R.id.rvData);
        waitForCount(rv, 10);
        assertEquals("Postal Assistant Recruitment 2025", text(row(rv, 0), R.id.txtJob));
        // Asking for the tenth row, the last of the first page, brings the list's end into reach;
        // the second page then raises the count from 10 to 12.
        row(rv, 9);
        later(3);
        waitForCount(rv, 12);

        tap(row(rv, 1).findViewById(R.id.tvVisitWebsite));
        assertEquals("https://gov.example/jobs/11", next(WebVeiwActivity.class).getStringExtra("url"));

        tap(row(rv, 0));
        GovernmentJobDetailActivity d = follow(GovernmentJobDetailActivity.class);
        assertEquals("Postal Assistant Recruitment 2025", text(d.getWindow().getDecorView(), R.id.tvPost));
        assertEquals(View.GONE, d.findViewById(R.id.tvVisitWebsite).getVisibility());
        tap(d, R.id.tvDownloadPDF);
        waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        // The download ends in a chooser whose EXTRA_INTENT holds the view intent; its last path
        // segment names the saved file in the folder made under "p".
        Intent view = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        File pdf = new File(Webservice.createFolders(d, "p"), view.getData().getLastPathSegment());
        assertTrue(pdf.getName().endsWith("gov_job_notice.pdf"));
        // A PDF file starts with the bytes %PDF, so the first four bytes show a real PDF was
        // written.
        assertEquals("%PDF", new String(Arrays.copyOf(Files.readAllBytes(pdf.toPath()), 4)));
    }

    @Test
    public void privateJobsPageAndSearchByTitle() {
        JobListActivity a = privateTab();
        RecyclerView rv = a.findViewById(R.id.rv_jobList);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cardSearch).getVisibility());
        assertEquals("Project Manager", text(row(rv, 0), R.id.txtPost));
        row(rv, 9);
        later(3);
        waitForCount(rv, 12);
        // Row 10 comes from the second page, so the applied label must also show on paged-in rows.
        assertEquals("Applied", text(row(rv, 10), R.id.txt_apply));
        type(a.getWindow().getDecorView(), R.id.etSearch, "ACCOUNT");
        settle();
        // Upper-case ACCOUNT still matches Junior Accountant, so the search ignores case.
        assertArrayEquals(new String[]{"Junior Accountant"}, titles(rv));
        type(a.getWindow().getDecorView(), R.id.etSearch, "");
        settle();
        // Clearing the search brings back all 12 loaded rows, not only the first page.
        assertEquals(12, count(rv));
    }

    @Test
    public void filterChoicesReachTheList() {
        JobListActivity a = privateTab();
        tap(a, R.id.lnrFilterJob);
        // The filter screen is built from the very intent the list started, so it gets the same
        // extras.
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        JobFilterActivity f = start(JobFilterActivity.class, open);
        RecyclerView choices = f.findViewById(R.id.rvData);
        waitForCount(choices, 4);
        tap(row(choices, 2).findViewById(R.id.cbCheck));                 // Accounts
        // lnr_salary swaps the choice list to salary ranges; row 2 there is ticked next and must
        // stay ticked.
        tap(f, R.id.lnr_salary);
        tap(row(choices, 2).findViewById(R.id.cbCheck));                 // 15,000 - 20,000
        assertTrue(((CheckBox) row(choices, 2).findViewById(R.id.cbCheck)).isChecked());
        tap(f, R.id.tvApply);
        // Only one private job matches both the category and the salary choice.
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, shadowOf(f).getResultIntent());
        RecyclerView rv = a.findViewById(R.id.rv_jobList);
        waitForCount(rv, 1);
        assertEquals("Tax Assistant", text(row(rv, 0), R.id.txtPost));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvReset).getVisibility());
        // Reset drops the filter and reloads the first page of ten.
        tap(a, R.id.tvReset);
        waitForCount(rv, 10);
    }

    @Test
    public void applyWithResumeUploadsTheFile() throws Exception {
        JobListActivity a = privateTab();
        RecyclerView rv = a.findViewById(R.id.rv_jobList);
        tap(row(rv, 0).findViewById(R.id.txt_apply));
        Dialog sheet = dialog();
        View s = sheet.getWindow().getDecorView();
        assertEquals("9876543210", text(s, R.id.et_PhoneNo));
        // Five digits fail the mobile check before the resume is looked at.
        type(s, R.id.et_PhoneNo, "98765");
        tap(s.findViewById(R.id.tvApply));
        assertEquals("Enter valid mobile no.", toast());
        type(s, R.id.et_PhoneNo, "9876543210");
        tap(s.findViewById(R.id.tvApply));
        assertEquals("select your resume", toast());

        byte[] cv = "my resume".getBytes();
        // The file is written to external storage and the write permission granted, so the picker
        // has a document to list.
        Files.write(new File(Environment.getExternalStorageDirectory(), "cv.pdf").toPath(), cv);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(s.findViewById(R.id.tvAttachment));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        FilePickerActivity picker = start(FilePickerActivity.class, pick);
        // Polls until the picker closes, tapping its first document once one is listed.
        waitUntil(() -> picker.isFinishing() || pickFirst(picker));
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        assertEquals("cv.pdf", text(s, R.id.tvAttachment));
        tap(s.findViewById(R.id.tvApply));
        waitUntil(() -> "Job Applied".equals(toast()));
        waitUntil(() -> "Applied".equals(text(row(rv, 0), R.id.txt_apply)));
        // The upload is read back from the stub server and must match the written bytes exactly.
        try (InputStream in = new URL(StubServer.base() + "/files/resume_12_1_cv.pdf").openStream()) {
            assertArrayEquals(cv, in.readAllBytes());
        }
    }

    @Test
    public void applySheetAcceptsAnEmailWithASubdomain() {
        JobListActivity a = privateTab();
        RecyclerView rv = a.findViewById(R.id.rv_jobList);
        tap(row(rv, 0).findViewById(R.id.txt_apply));
        View s = dialog().getWindow().getDecorView();
        type(s, R.id.et_Email, "jdoe@mail.spu.example");
        type(s, R.id.et_PhoneNo, "9876543210");
        tap(s.findViewById(R.id.tvApply));
        // the email passes; only the missing resume stops the application
        assertEquals("select your resume", toast());
    }

    /** Taps the first document the picker stand-in lists, once it has listed one. */
    private static boolean pickFirst(FilePickerActivity picker) {
        // Position 1 is clicked, so at least two rows must be listed; until then this returns
        // false and the caller's wait polls again.
        ListView list = findList(picker.getWindow().getDecorView());
        if (list == null || list.getCount() < 2) return false;
        list.performItemClick(null, 1, 1);
        return picker.isFinishing();
    }

    /**
     * Depth-first search of the view tree: returns the first ListView met in pre-order, or null
     * when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
