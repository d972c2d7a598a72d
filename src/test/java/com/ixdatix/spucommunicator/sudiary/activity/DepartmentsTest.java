/*
 * Tests the department and section-head directories. A department row opens a dialog of its staff;
 * a staff member's call icon lists that person's numbers in a second dialog, and a department
 * without staff gives "No data found". Section heads can be filtered, and each lists its members.
 * The last test writes section detail rows through DBConnector and reads them back by section id,
 * without any screen.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.bean.Section;
import com.ixdatix.spucommunicator.sudiary.database.DBConnector;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** Departments and their staff; Deans of Faculties and their members. */
public class DepartmentsTest extends DiaryTestBase {

    @Test
    public void departmentStaffAndRangeNumbers() {
        DepartmentsActivity a = open(home(), R.id.departments, DepartmentsActivity.class);
        RecyclerView rv = rows(a);
        assertEquals("Department of Physics|Department of Chemistry|Department of Mathematics", texts(rv, R.id.tvName));
        row(rv, 0).performClick();
        RecyclerView staff = dialogRows(R.id.rvDetails);
        android.app.Dialog dept = dialog();
        assertEquals("Dr. Ravi Bhatt|Dr. Sejal Pandya", texts(staff, R.id.tvTeacher));
        assertEquals("sejal@su.example", text(row(staff, 1), R.id.tvEmail));
        row(staff, 1).findViewById(R.id.iv_call1).performClick();
        // The second staff member's two numbers appear in the picker as separate rows.
        assertEquals("2345678|2345679", texts(dialogRows(R.id.rvNumbers), R.id.tvNumbers));
        dialog().cancel();
        // The static Webservice.open_su_dialog reads 1 while the department dialog is still open.
        // After the staff-less department is tapped it drops to 0, and the message dialog appears
        // instead.
        assertEquals(1, Webservice.open_su_dialog);
        dept.findViewById(R.id.ivClose).performClick();
        // a department without staff
        row(rv, 2).performClick();
        waitUntil(() -> Webservice.open_su_dialog == 0);
        assertEquals("No data found", ((TextView) dialog().findViewById(R.id.tvDialogMessage)).getText().toString());
    }

    @Test
    public void sectionHeadMembers() {
        SectionHeadsActivity a = open(home(), R.id.section_heads, SectionHeadsActivity.class);
        RecyclerView rv = rows(a);
        assertEquals("Faculty of Science|Faculty of Arts", texts(rv, R.id.tvName));
        // Searching "arts" leaves only Faculty of Arts. Filtering completes asynchronously, so the
        // test waits for the count.
        search(a, "arts");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).performClick();
        RecyclerView members = dialogRows(R.id.rvDetails);
        assertEquals("Dr. Leena Oza", text(row(members, 0), R.id.tvName));
        row(members, 0).findViewById(R.id.iv_call1).performClick();
        assertEquals("9824000031|9824000032", texts(dialogRows(R.id.rvNumbers), R.id.tvNumbers));
    }

    @Test
    public void sectionDetailsAreStoredUnderTheirSection() {
        Section member = new Section();
        member.setS_id(31);
        member.setName("Dr. Leena Oza");
        DBConnector db = new DBConnector(app());
        // Writes one member under section "2" with one DBConnector instance and reads it back
        // through a new one, so the row is shown to be stored in the database rather than held by
        // the instance.
        db.addAllSectionDeatilData(Collections.singletonList(member), "2");
        assertEquals("Dr. Leena Oza", new DBConnector(app()).getAllSectionDeatilData("2").get(0).getName());
    }
}
