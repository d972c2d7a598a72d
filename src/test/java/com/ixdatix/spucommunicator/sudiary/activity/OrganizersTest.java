/*
 * Opens the Organizers menu from the directory's home and walks its expandable list to each screen
 * it leads to. Each test checks the seeded rows, sometimes after changing the stub server's store
 * first, then exercises search, member dialogs and call icons. A call either starts a dial intent
 * at once or, for several numbers, opens a numbers dialog whose rows dial on tap.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.app.Activity;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;

import org.junit.Test;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** Organizers: the menu and the lists it opens. */
public class OrganizersTest extends DiaryTestBase {

    /**
     * Starting point for every test in this class; each call opens a fresh menu activity from a
     * fresh home.
     */
    static OrganizersActivity organizers() {
        return open(home(), R.id.organizers, OrganizersActivity.class);
    }

    /** Taps a child of the menu and starts the screen it opens. */
    static <T extends Activity> T child(OrganizersActivity a, int group, int child, Class<T> expected) {
        ExpandableListView lv = a.findViewById(R.id.lvExp);
        lv.expandGroup(group);
        // The group must be expanded first, or the child has no flat position. The packed
        // group/child position is turned into the flat index the click needs, and the started
        // screen is then taken from the next intent by follow().
        lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        return follow(expected);
    }

    @Test
    public void viceChancellors() {
        OrganizersActivity o = organizers();
        // The menu has three groups; the tests below use group 0 (children 0 and 1), group 1
        // (children 0 to 2) and group 2 (children 0 and 1).
        assertEquals(3, ((ExpandableListView) o.findViewById(R.id.lvExp)).getExpandableListAdapter().getGroupCount());
        OtherChancellorsActivity a = child(o, 0, 0, OtherChancellorsActivity.class);
        RecyclerView rv = rows(a);
        assertEquals("Dr. Ramesh Acharya|Dr. Usha Kapadia", texts(rv, R.id.tvName));
        search(a, "usha");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        // After the filter, row 0 is the only match, so its duration belongs to the searched
        // person.
        assertEquals("1974 - 1980", text(row(rv, 0), R.id.tvDuration));
    }

    @Test
    public void proViceChancellors() {
        RecyclerView rv = rows(child(organizers(), 0, 1, ProViceChancellorsActivity.class));
        assertEquals("Dr. Bharat Rathod|Dr. Kavita Jadeja", texts(rv, R.id.tvName));
        assertEquals("2015 - 2018", text(row(rv, 0), R.id.tvDuration));
    }

    @Test
    public void syndicateMembers() {
        // a member without a photo
        StubServer.store().update("dir_syndicate", Store.row("syndicate_image", ""), "syndicate_id", "1");
        // The store is changed before the screen opens, so its first load already reads the member
        // with an empty photo.
        SyndicateMembersActivity a = child(organizers(), 1, 0, SyndicateMembersActivity.class);
        RecyclerView rv = rows(a);
        assertEquals("Dr. Anil Mehta|Dr. Paresh Kothari", texts(rv, R.id.tvName));
        // The first member has one number and dials at once.
        row(rv, 0).findViewById(R.id.iv_call1).performClick();
        assertEquals("tel:9825000001", next().getData().toString());
        row(rv, 1).findViewById(R.id.iv_call1).performClick();
        // The second member has two numbers, so a dialog lists them instead.
        assertEquals("02812440021|9825500002", texts(dialogRows(R.id.rvNumbers), R.id.tvNumbers));
    }

    @Test
    public void financeCommittee() {
        FinanceActivity a = child(organizers(), 1, 1, FinanceActivity.class);
        RecyclerView rv = rows(a);
        assertEquals("Shri Kiran Joshi|CA Mitesh Ganatra", texts(rv, R.id.tvName));
        search(a, "ganatra");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.iv_call1).performClick();
        assertEquals("tel:9825700002", next().getData().toString());
    }

    @Test
    public void facultiesAndTheirMembers() {
        FacultyListActivity a = child(organizers(), 1, 2, FacultyListActivity.class);
        RecyclerView rv = rows(a);
        assertEquals("Faculty of Science|Faculty of Commerce", texts(rv, R.id.tvName));
        row(rv, 0).performClick();
        assertEquals("Dr. Ravi Bhatt", text(row(dialogRows(R.id.rvDetails), 0), R.id.tvName));
        // Back closes the dialog; the next faculty opens
        dialog().cancel();
        row(rv, 1).performClick();
        // dialog() returns the latest dialog, which is the cancelled one until the second tap
        // shows a new one. Waiting on isShowing keeps the next lookup from reading the closed
        // dialog.
        waitUntil(() -> dialog().isShowing());
        assertEquals("Dr. Jignesh Mehta", text(row(dialogRows(R.id.rvDetails), 0), R.id.tvName));
    }

    @Test
    public void ministersAndSecretaries() {
        MinistersActivity a = child(organizers(), 2, 0, MinistersActivity.class);
        RecyclerView rv = rows(a);
        assertEquals("Minister of Education|University Grants Commission", texts(rv, R.id.tvName));
        row(rv, 0).performClick();
        // A tapped row opens a people dialog. Its call icon then opens a numbers dialog on top,
        // which dialogRows finds as the latest.
        RecyclerView people = dialogRows(R.id.rvDetails);
        assertEquals("Shri Pradip Chavda|Shri Hemant Barot", texts(people, R.id.tvTeacher));
        row(people, 0).findViewById(R.id.iv_call1).performClick();
        RecyclerView numbers = dialogRows(R.id.rvNumbers);
        assertEquals("079-23250001|9825600001", texts(numbers, R.id.tvNumbers));
        // Tapping a row of the numbers dialog dials that row's number, here the second one.
        row(numbers, 1).performClick();
        assertEquals("tel:9825600001", next().getData().toString());
    }

    @Test
    public void commissioners() {
        CommissionerActivity a = child(organizers(), 2, 1, CommissionerActivity.class);
        RecyclerView rv = rows(a);
        assertEquals("Shri Alok Nayak", text(row(rv, 0), R.id.tvName));
        row(rv, 0).findViewById(R.id.iv_call1).performClick();
        // The commissioner has a single number, so the icon dials directly without a dialog.
        assertEquals("tel:07923252001", next().getData().toString());
    }
}
