package com.ixdatix.spucommunicator;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** College results: exam list, one exam with its totals. */
public class CollegeResultTest extends AcademicTestBase {

    /** The totals row under the list (the rows use the same ids). */
    private static String total(CollegeResultViewActivity a, int id) {
        return text(((ViewGroup) a.findViewById(R.id.linear)).getChildAt(1), id);
    }

    @Test
    public void showsExamWithTotals() {
        AcademicActivity academic = start(AcademicActivity.class);
        CollegeResultActivity exams = open(academic.findViewById(R.id.lnr_college_result), CollegeResultActivity.class);
        RecyclerView rv = list(exams, R.id.rv_Result, 2);
        assertEquals("Prelim Exam", text(row(rv, 1), R.id.tvExamTitle));
        CollegeResultViewActivity exam = open(row(rv, 0), CollegeResultViewActivity.class);
        RecyclerView subjects = list(exam, R.id.rv_Result, 3);
        assertEquals("44", text(row(subjects, 2), R.id.tv_obtain));
        assertEquals("150", total(exam, R.id.tv_total));
        assertEquals("122", total(exam, R.id.tv_obtain));

        // rows bound again (a redraw) leave the totals as they are
        subjects.getAdapter().notifyDataSetChanged();
        row(subjects, 0);
        assertEquals("122", total(exam, R.id.tv_obtain));
        // (the PDF of the panel is made by android.graphics.pdf.PdfDocument, which has no native
        // part under Robolectric: not tested here)
    }

    @Test
    public void emptyMarkCountsAsZero() {
        AcademicActivity academic = start(AcademicActivity.class);
        CollegeResultActivity exams = open(academic.findViewById(R.id.lnr_college_result), CollegeResultActivity.class);
        CollegeResultViewActivity exam = open(row(list(exams, R.id.rv_Result, 2), 1), CollegeResultViewActivity.class);
        list(exam, R.id.rv_Result, 2);
        assertEquals("200", total(exam, R.id.tv_total));
        assertEquals("72", total(exam, R.id.tv_obtain));
    }
}
