/*
 * Walks the university results path from the academic screen: the exam list, the totals summary
 * with practical marks, the marksheet with its PDF download, and a student with no results.
 * summary() is the path shared by the first two tests. It opens the result list from the academic
 * screen's lnr_result, expects two exams, opens the first and waits until the student's name is
 * filled in. The third test sets its own session instead of signing in the default student.
 */
package com.ixdatix.spucommunicator;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;
import com.ixdatix.preference.LoginPreference;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** University results: exam list (SOAP 1.2 GetResult), summary with practical marks, marksheet, download. */
public class ResultsTest extends AcademicTestBase {

    private UniResultTotalActivity summary() {
        AcademicActivity academic = start(AcademicActivity.class);
        ResActivity res = open(academic.findViewById(R.id.lnr_result), ResActivity.class);
        // The exam list is expected to hold two rows. Its first is the SEM-5 October exam that the
        // summary opens.
        RecyclerView exams = list(res, R.id.rv_Result, 2);
        assertEquals("B.Sc. SEM-5 (OCTOBER-2026)", text(row(exams, 0), R.id.tvExamTitle));
        UniResultTotalActivity total = open(row(exams, 0), UniResultTotalActivity.class);
        waitUntil(() -> text(total, R.id.txt_name).equals("Ravi Patel"));
        return total;
    }

    @Test
    public void summaryShowsTotalsAndPracticalMarks() {
        UniResultTotalActivity total = summary();
        // The summary shows the semester SGPA as sent, to two decimals.
        assertEquals("7.85", text(total, R.id.txt_sgpa));
        // (117+2) + 70 + 119 of 150 + 100 + 150
        assertEquals("308/400", text(total, R.id.txt_total));
        RecyclerView subjects = list(total, R.id.rvDisplayResult, 3);
        assertEquals("119", text(row(subjects, 0), R.id.tv_mark));
        // Practical marks come as a separate two-row list beside the three subject rows. Its
        // second row is Chemistry with 38.
        RecyclerView practical = list(total, R.id.rvPractical, 2);
        assertEquals("Chemistry", text(row(practical, 1), R.id.tv_subject));
        assertEquals("38", text(row(practical, 1), R.id.tv_mark));
    }

    @Test
    public void marksheetShowsHeadsAndDownloadsResultPdf() {
        UniResultTotalActivity total = summary();
        UniversityResultDisplay sheet = open(total.findViewById(R.id.btn_view_result), UniversityResultDisplay.class);
        waitUntil(() -> text(sheet, R.id.txt_name).equals("Ravi Patel"));
        // On the marksheet each subject row splits the mark into theory (tv_th) and practical
        // (tv_pr) columns. The obtained total is shown against the subject's maximum of 150.
        View physics = row(list(sheet, R.id.rvDisplayResult, 3), 0);
        assertEquals("54", text(physics, R.id.tv_th));
        assertEquals("41", text(physics, R.id.tv_pr));
        assertEquals("60/150", text(physics, R.id.tv_obt_total));
        View practical = row(list(sheet, R.id.rvPractical, 2), 0);
        assertEquals("20/50", text(practical, R.id.tv_obt_total));
        assertEquals("A", text(practical, R.id.tv_grade));

        // The download starts a chooser whose wrapped EXTRA_INTENT views the file as
        // application/pdf.
        sheet.findViewById(R.id.ivResultDownload).performClick();
        Intent view = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        // The file lands in the "p" folder that Webservice.createFolders returns. It must be the
        // only file there, carry a name ending with this result name and be over 1000 bytes, which
        // rules out an empty or failed download.
        File[] files = Webservice.createFolders(sheet, "p").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith("result_spu2021001_2026105501.pdf"));
        assertTrue(files[0].length() > 1000);
    }

    @Test
    public void studentWithoutResultsSeesNoDataImage() {
        // Signs in user 2, who has no results. The screen then shows ivNoDataFound and never sets
        // an adapter on rv_Result.
        new LoginPreference(app()).setSession("2", "pending@spu.example", "pending123",
                "Meera Shah", "9876543211", "", "2", "Commerce", "SPU2022002", "3", "0", "2", "Shree Commerce College", "", "0");
        ResActivity res = start(ResActivity.class);
        waitUntil(() -> res.findViewById(R.id.ivNoDataFound).getVisibility() == View.VISIBLE);
        assertEquals(null, ((RecyclerView) res.findViewById(R.id.rv_Result)).getAdapter());
    }
}
