package com.ixdatix.spucommunicator.studytube.activities;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.AcademicTestBase;
import com.ixdatix.spucommunicator.PdfViewer.activity.ViewerActivity;
import com.ixdatix.spucommunicator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** StudyTube exam material and old papers; a paper opens in the PDF viewer, which downloads it. */
public class StudyTubePapersTest extends AcademicTestBase {

    @Test
    public void examMaterialDownloadsForViewer() throws Exception {
        StudyTubeExamMaterialActivity material = start(StudyTubeExamMaterialActivity.class);
        RecyclerView rv = list(material, R.id.rvdata, 2);
        assertEquals("Physics • Dr. A. Mehta", text(row(rv, 0), R.id.tvUpload));
        row(rv, 0).performClick();
        Intent intent = next();
        assertEquals(ViewerActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer's download is run here by hand, and its result is not handed back: PdfRenderer
        // has no working native part under Robolectric, so the pages are not shown in this test.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ViewerActivity viewer = start(ViewerActivity.class, intent);
        ShadowPausedAsyncTask.overrideExecutor(null);
        assertEquals("Physics question bank", text(viewer, R.id.tvToolbarTitle));
        background.get(0).run();
        // saved under the name PdfPageAdapter opens: the URL's last segment without "11_"
        File pdf = new File(Webservice.createFolders(viewer, "d"), "physics_question_bank.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-"));
    }

    @Test
    public void oldPapersByYear() {
        StudyTubeOldPaperActivity years = start(StudyTubeOldPaperActivity.class);
        RecyclerView rv = list(years, R.id.rvdata, 2);
        assertEquals("2024", text(row(rv, 1), R.id.tvYear));
        StudyTubeOldPaperDataActivity papers = open(row(rv, 0), StudyTubeOldPaperDataActivity.class);
        assertEquals("Old Paper - 2025", text(papers, R.id.tvToolbarTitle));
        RecyclerView list = list(papers, R.id.rvdata, 2);
        row(list, 1).performClick();
        Intent viewer = next();
        assertEquals("Mathematics March 2025", viewer.getStringExtra("title"));
        assertTrue(viewer.getStringExtra("url").endsWith("/files/22_mathematics_march_2025.pdf"));
    }
}
