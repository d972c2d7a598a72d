package com.ixdatix.database;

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

        assertEquals("BSc Sem 5", db.getExam().get(0).getSem());
        assertEquals(2, db.getsubject("BSc Sem 5").size());
        assertEquals(0, db.getsubject("BCom Sem 1").size());
    }
}
