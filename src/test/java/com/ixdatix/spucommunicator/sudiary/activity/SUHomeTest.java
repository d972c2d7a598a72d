/*
 * Opens the university's own home from the directory's footer logo and follows its tiles. The
 * tiles lead to the VC and Registrar message screens, the ex-VC list and the college directory.
 * The college tests drive one shared picker panel for district, city and college type, plus the
 * reset and search controls. Each choice is checked through the college rows and the footer count.
 * A college's detail screen is also opened, and its icons are checked for the toast shown when
 * data is missing and for the dial intent.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The university's own home (from the directory's footer logo): VC and Registrar, ex-VCs, all colleges. */
public class SUHomeTest extends DiaryTestBase {

    /**
     * Each call builds a new home and taps its footer logo, so every test starts from a fresh
     * university home.
     */
    static SUHomeActivity suHome() {
        return open(home(), R.id.iv_footerlogo, SUHomeActivity.class);
    }

    /** Taps until the screen has what the tap needs and starts the activity it opens. */
    static VCRegistrarDetailActivity message(SUHomeActivity a, int id) {
        // Each poll taps the view again until an activity start is pending, since a tap before the
        // screen has loaded its data starts nothing. Peeking leaves the intent in place for
        // follow() to take.
        waitUntil(() -> {
            a.findViewById(id).performClick();
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        return follow(VCRegistrarDetailActivity.class);
    }

    @Test
    public void vcAndRegistrarMessages() {
        SUHomeActivity a = suHome();
        VCRegistrarDetailActivity vc = message(a, R.id.lnrVC);
        // Fields are read from the whole window of the started detail screen.
        assertEquals("Dr. Anil Mehta", text(vc.getWindow().getDecorView(), R.id.tvName));
        assertEquals("Vice Chancellor", text(vc.getWindow().getDecorView(), R.id.tvPost));
        // Compared after trim so only the message's words count.
        assertEquals("Welcome to Saurashtra University.", text(vc.getWindow().getDecorView(), R.id.tvMsg).trim());
        // The Registrar tile is tapped on the same home activity after the VC screen was followed.
        VCRegistrarDetailActivity rg = message(a, R.id.lnrRegistrar);
        assertEquals("Shri Kiran Joshi", text(rg.getWindow().getDecorView(), R.id.tvName));
    }

    @Test
    public void exViceChancellors() {
        ExVCActivity a = open(suHome(), R.id.lnrExVc, ExVCActivity.class);
        RecyclerView rv = rows(a);
        assertEquals("Dr. Ramesh Acharya|Dr. Usha Kapadia", texts(rv, R.id.tvName));
        assertEquals("01-06-1974", text(row(rv, 1), R.id.tvFromDate));
        search(a, "rames");
        // A partial name still narrows the list to one row.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void collegesByDistrictCityAndType() {
        AllHeadActivity a = open(suHome(), R.id.govt_colleges, AllHeadActivity.class);
        RecyclerView rv = rows(a.findViewById(R.id.rvData));
        // rvData holds the colleges; rvList is the single picker panel that the district, city and
        // type headers all fill.
        RecyclerView picker = rows(a.findViewById(R.id.rvList));
        assertEquals("4 Colleges", text(a.getWindow().getDecorView(), R.id.tvFooterCount));
        a.findViewById(R.id.lnrCity).performClick();
        // Choosing a city before any district only shows this toast.
        assertEquals("Please Select District", toast());
        a.findViewById(R.id.lnrDistrict).performClick();
        ((EditText) a.findViewById(R.id.etSearchLayout)).setText("jam");
        // The search box of the panel filters the picker to one district before it is tapped.
        waitUntil(() -> picker.getAdapter().getItemCount() == 1);
        row(picker, 0).performClick();
        // Each name row is built as an index, the college name and its city in parentheses; rows
        // are joined with | here.
        assertEquals("1.  Jamnagar Commerce College -  (Jamnagar ) |2.  Dhrol Science College -  (Dhrol ) ", texts(rv, R.id.tvName));
        // another district after the first
        pick(a, R.id.lnrDistrict, picker, 0);
        // Picking row 0 of the district panel leaves two colleges.
        assertEquals("2 Colleges", text(a.getWindow().getDecorView(), R.id.tvFooterCount));
        pick(a, R.id.lnrCity, picker, 1);
        // Picking city row 1 then narrows to one college.
        assertEquals("1.  Gondal Arts College -  (Gondal ) ", texts(rv, R.id.tvName));
        // Reset loads colleges and districts again
        a.findViewById(R.id.tvReset).performClick();
        // Reset installs new adapters, so waiting until both lists hold different adapter objects
        // shows both have reloaded.
        Object shown = rv.getAdapter(), panel = picker.getAdapter();
        waitUntil(() -> rv.getAdapter() != shown && picker.getAdapter() != panel);
        assertEquals("4 Colleges", text(a.getWindow().getDecorView(), R.id.tvFooterCount));
        // After the reset, the college type filter alone gives two colleges.
        pick(a, R.id.lnrCollegeType, picker, 0);
        assertEquals("Government", text(a.getWindow().getDecorView(), R.id.tvCollegeType));
        assertEquals("2 Colleges", text(a.getWindow().getDecorView(), R.id.tvFooterCount));
    }

    /** Opens a picker panel and taps one of its rows. */
    static void pick(AllHeadActivity a, int picker, RecyclerView list, int pos) {
        a.findViewById(picker).performClick();
        // The panel opens when its header is tapped and closes once a row is chosen, which both
        // asserts check.
        assertEquals(View.VISIBLE, a.findViewById(R.id.lnrList).getVisibility());
        // rows() waits until the picker has been filled for this header before the tap.
        row(rows(list), pos).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.lnrList).getVisibility());
    }

    @Test
    public void searchCollegesAndOpenOne() {
        AllHeadActivity a = open(suHome(), R.id.govt_colleges, AllHeadActivity.class);
        RecyclerView rv = rows(a.findViewById(R.id.rvData));
        a.findViewById(R.id.ivSearch).performClick();
        ((EditText) a.findViewById(R.id.etSearch)).setText("gondal");
        // The footer count updates right after the text is set, with no wait.
        assertEquals("1 Colleges", text(a.getWindow().getDecorView(), R.id.tvFooterCount));
        row(rv, 0).findViewById(R.id.ivWebsite).performClick();
        // A college with no website gives this toast and starts nothing.
        assertEquals("Website not found!", toast());
        // Tapping the row itself, not an icon, opens the college's detail screen.
        CollegeViewActivity c = open(row(rv, 0), CollegeViewActivity.class);
        assertEquals("Gondal Arts College", text(c.getWindow().getDecorView(), R.id.tvCollegeName));
        assertEquals("Shri Vijay Patel", text(c.getWindow().getDecorView(), R.id.tvCollegeTrusteeName));
        c.findViewById(R.id.ivCollegeWhatsapp).performClick();
        // With no WhatsApp number, the icon only shows this toast.
        assertEquals("Number not found!", toast());
        c.findViewById(R.id.ivPrincipalCall).performClick();
        Intent dial = next();
        assertEquals("tel:9825110012", dial.getData().toString());
    }
}
