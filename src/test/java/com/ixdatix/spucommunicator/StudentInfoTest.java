/*
 * Opens the student information screen from the academic menu, waits for the signed-in student's
 * record to load, and then checks the collapsed fields and both read-more toggles. The address and
 * the college each have their own toggle.
 */
package com.ixdatix.spucommunicator;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Student information, with the read-more toggles of address and college. */
public class StudentInfoTest extends AcademicTestBase {

    @Test
    public void showsRecordAndExpandsAddress() {
        AcademicActivity academic = start(AcademicActivity.class);
        StudentInfoActivity info = open(academic.findViewById(R.id.lnr_student_info), StudentInfoActivity.class);
        // The record arrives after the screen opens, so the test waits for the name first and
        // reads the other fields only after that.
        waitUntil(() -> text(info, R.id.tv_name).equals("Ravi Patel"));
        assertEquals("SPU2021001", text(info, R.id.tv_enroll));
        assertEquals("HSC Science", text(info, R.id.tv_pre_stream));
        assertNotNull(((ImageView) info.findViewById(R.id.iv_profile)).getDrawable());
        assertEquals("12, Shanti Nagar", text(info, R.id.tv_address));
        // The college starts cut short with a trailing "..." and shows in full only after its own
        // toggle is tapped.
        assertEquals("Government Science C...", text(info, R.id.tv_college));

        // The first tap expands the address to all three lines and relabels the toggle "Read
        // Less". The second tap collapses it back to the first line.
        info.findViewById(R.id.tvViewMore).performClick();
        assertEquals("12, Shanti Nagar\nUniversity Road\nRajkot 360005", text(info, R.id.tv_address));
        assertEquals("Read Less", text(info, R.id.tvViewMore));
        info.findViewById(R.id.tvViewMore).performClick();
        assertEquals("12, Shanti Nagar", text(info, R.id.tv_address));
        info.findViewById(R.id.tvViewMoreCollege).performClick();
        assertEquals("Government Science College, Rajkot", text(info, R.id.tv_college));
        assertEquals(View.VISIBLE, info.findViewById(R.id.lnrMain).getVisibility());
    }
}
