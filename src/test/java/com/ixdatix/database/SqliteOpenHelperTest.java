/*
 * Checks SqliteOpenHelper's two caches, built on the test application context. One holds timetable
 * rows, read back by exam; the other holds result marks, read back per subject for a student's
 * exam code. Each test makes its own helper and rows, inserts them, then reads them through the
 * query methods.
 */
package com.ixdatix.database;

import com.ixdatix.bean.ResultBean;
import com.ixdatix.bean.timetablebean;
import com.ixdatix.testutil.AppTest;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class SqliteOpenHelperTest extends AppTest {

    @Test
    public void timetableRowsAreCachedPerExam() {
        SqliteOpenHelper db = new SqliteOpenHelper(app());
        ArrayList<timetablebean> rows = new ArrayList<>();
        for (String subject : new String[]{"Physics", "Chemistry"}) {
            timetablebean row = new timetablebean();
            row.setSemester("BSc Sem 5");
            row.setSubject(subject);
            row.setDate_of_Exam("10-03-2026");
            row.setTime_of_Exam("10:00");
            rows.add(row);
        }
        db.insert(rows);

        // Both rows share one semester, so it comes back as the first exam. A semester with no
        // rows gives an empty list rather than null.
        assertEquals("BSc Sem 5", db.getExam().get(0).getSem());
        assertEquals(2, db.getsubject("BSc Sem 5").size());
        assertEquals(0, db.getsubject("BCom Sem 1").size());
    }

    @Test
    public void absentStudentsMarksDoNotHideTheResult() {
        SqliteOpenHelper db = new SqliteOpenHelper(app());
        ArrayList<ResultBean> rows = new ArrayList<>();
        // Each row is subject, passing short name, exam marks and grace marks. The two Physics
        // rows fold into one result, so three rows give two.
        String[][] marks = {{"Physics", "IN", "18", "2"}, {"Physics", "TH", "AB", "0"}, {"Chemistry", "TH", "", ""}};
        for (String[] m : marks) {
            ResultBean row = new ResultBean();
            row.setExamStudentDetailsCode("5501");
            row.setSubject(m[0]);
            row.setPassing_Short_Name(m[1]);
            row.setExam_Marks(m[2]);
            row.setGrace_Marks(m[3]);
            rows.add(row);
        }
        db.insertResult(rows);

        ArrayList<ResultBean> result = db.getSubject("5501");
        assertEquals(2, result.size());
        // Internal is marks plus grace: 18 + 2 = 20. An "AB" theory mark and an empty one both
        // read back as "-".
        assertEquals("20", result.get(0).getInternal());
        assertEquals("-", result.get(0).getTheory());
        assertEquals("-", result.get(1).getTheory());
    }

    @Test
    public void twoCharacterGradeIsShown() {
        SqliteOpenHelper db = new SqliteOpenHelper(app());
        ResultBean total = new ResultBean();
        total.setExamStudentDetailsCode("5502");
        total.setSubject("Physics");
        total.setPassing_Short_Name("TOTAL");
        total.setExam_Marks("80");
        total.setGrade_Letter("A+");
        ArrayList<ResultBean> rows = new ArrayList<>();
        rows.add(total);
        db.insertResult(rows);

        // A two-character grade on a TOTAL row comes back whole.
        assertEquals("A+", db.getSubject("5502").get(0).getGrade_Letter());
    }
}
