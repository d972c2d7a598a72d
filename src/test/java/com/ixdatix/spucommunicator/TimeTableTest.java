/*
 * Opens the time table screen from the academic menu and checks the exam picker, which lists 2
 * exams. Picking an exam reloads its subjects, and the download button saves the time table as a
 * PDF and opens it.
 */
package com.ixdatix.spucommunicator;

import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Time table: exam picker, subjects of the picked exam, download. */
public class TimeTableTest extends AcademicTestBase {

    @Test
    public void picksExamAndDownloadsTimeTable() {
        AcademicActivity academic = start(AcademicActivity.class);
        TimeTableActivity tt = open(academic.findViewById(R.id.lnr_timetable), TimeTableActivity.class);
        Spinner exams = tt.findViewById(R.id.sp_exam);
        waitUntil(() -> exams.getAdapter() != null && exams.getAdapter().getCount() == 2);
        // The first exam is selected by default, so its 3 subjects load without touching the
        // spinner.
        RecyclerView rv = list(tt, R.id.rvdata, 3);
        assertEquals("Chemistry", text(row(rv, 2), R.id.tvsub));
        // The date and time are shown on two lines, joined by a newline.
        assertEquals("05/03/2027\n03:00 PM", text(row(rv, 2), R.id.tvdate));

        // Selecting the second exam reloads the list, which then holds 1 subject.
        exams.setSelection(1);
        list(tt, R.id.rvdata, 1);
        assertEquals("Statistics", text(row((RecyclerView) tt.findViewById(R.id.rvdata), 0), R.id.tvsub));

        tt.findViewById(R.id.ivResultDownload).performClick();
        // The activity started is a chooser, so the actual view intent is read from its
        // EXTRA_INTENT.
        Intent view = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        // The file is written to the folder createFolders makes for "p", under a name built from
        // the course, semester and exam.
        assertTrue(Webservice.createFolders(tt, "p").listFiles()[0].getName().endsWith("timetable_b_sc_sem_4_march_2027_.pdf"));
    }
}
