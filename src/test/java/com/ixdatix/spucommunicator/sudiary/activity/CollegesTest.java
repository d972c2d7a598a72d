/*
 * Tests the university directory screens for government colleges, PG institutes, affiliated trusts
 * and self-finance colleges against the stub server. City lists load into a RecyclerView, the
 * search box filters them, and tapping a city opens a dialog of that city's colleges. Call and
 * message icons start dial and SMS intents. Several tests go offline with online(false) to show
 * that details fetched earlier are served from the DBConnector tables, and one removes a stub
 * resource to reach the empty state.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import stubserver.StubServer;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.database.DBConnector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** Government colleges and PG institutes by city, affiliated (trust) and self-finance colleges. */
public class CollegesTest extends DiaryTestBase {

    @Test
    public void governmentCollegesOfACity() {
        GovernmentActivity a = open(home(), R.id.govt_colleges, GovernmentActivity.class);
        RecyclerView rv = rows(a);
        assertEquals("Rajkot|Jamnagar|Morbi", texts(rv, R.id.tvName));
        // Searching "jam" narrows the three cities to Jamnagar. Filtering completes
        // asynchronously, so the test waits for the count to change.
        search(a, "jam");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).performClick();
        RecyclerView colleges = dialogRows(R.id.rvDetails);
        assertEquals("Government Commerce College", text(row(colleges, 0), R.id.tvName));
        // "9825100003\nFax. 0288-2550000": the fax part is dropped
        row(colleges, 0).findViewById(R.id.iv_call1).performClick();
        assertEquals("tel:9825100003", next().getData().toString());
        dialog().cancel();
        // Morbi has no government college
        a.findViewById(R.id.etClose).performClick();
        // Clearing the search brings back all three cities. Morbi, at index 2, only produces a "No
        // data available" toast.
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        row(rv, 2).performClick();
        waitUntil(() -> "No data available".equals(toast()));
    }

    @Test
    public void offlineCityTapShowsThatCitysCachedColleges() {
        GovernmentActivity a = open(home(), R.id.govt_colleges, GovernmentActivity.class);
        RecyclerView rv = rows(a);
        // Rajkot and Jamnagar are each opened once while online, which stores their colleges.
        // After going offline, tapping Rajkot lists its two colleges from that store.
        for (int city = 0; city < 2; city++) {
            row(rv, city).performClick();
            dialogRows(R.id.rvDetails);
            dialog().cancel();
        }
        online(false);
        row(rv, 0).performClick();
        assertEquals("Government Science College|Government Arts College", texts(dialogRows(R.id.rvDetails), R.id.tvName));
    }

    @Test
    public void cityTapsStillWorkAfterTheScreenIsRecreatedWithADialogOpen() {
        home().findViewById(R.id.govt_colleges).performClick();
        ActivityController<GovernmentActivity> c = Robolectric.buildActivity(GovernmentActivity.class, next(GovernmentActivity.class)).setup();
        row(rows(c.get()), 0).performClick();
        dialogRows(R.id.rvDetails);
        Dialog first = dialog();
        // The activity is recreated while the first city's dialog is still open. Tapping the
        // second city must still open a new dialog, which shows Jamnagar's commerce college.
        c.recreate();
        row(rows(c.get()), 1).performClick();
        waitUntil(() -> dialog() != first);
        assertEquals("Government Commerce College", text(row(dialogRows(R.id.rvDetails), 0), R.id.tvName));
    }

    @Test
    public void collegesOfACityAreCachedOnce() {
        GovernmentActivity a = open(home(), R.id.govt_colleges, GovernmentActivity.class);
        RecyclerView rv = rows(a);
        // Rajkot is opened twice. The detail table still holds 2 rows for parent id 1, not 4, and
        // the city table holds 3.
        for (int i = 0; i < 2; i++) {
            row(rv, 0).performClick();
            dialogRows(R.id.rvDetails);
            dialog().cancel();
        }
        Cursor c = new DBConnector(a).getReadableDatabase().rawQuery("SELECT * FROM " + DBConnector.TBL_GOVERMENTDETAILINFO
                + " WHERE " + DBConnector.GOVERMENTP_ID + "=?", new String[]{"1"});
        assertEquals(2, c.getCount());
        assertEquals(3, new DBConnector(a).getAllGovermentData().size());
    }

    @Test
    public void pgInstitutesOfACityShownOfflineFromTheCache() {
        PGInstitutesActivity a = open(home(), R.id.post_graduate_institutes, PGInstitutesActivity.class);
        RecyclerView rv = rows(a);
        assertEquals("Rajkot|Porbandar", texts(rv, R.id.tvName));
        row(rv, 1).performClick();
        assertEquals("Porbandar Institute of Education", text(row(dialogRows(R.id.rvDetails), 0), R.id.tvName));
        dialog().cancel();
        // Porbandar is opened once online, so that the offline tap below can list its institute
        // from the cache.
        online(false);
        row(rv, 1).performClick();
        assertEquals("Porbandar Institute of Education", text(row(dialogRows(R.id.rvDetails), 0), R.id.tvName));
    }

    @Test
    public void searchBeforeTheListsLoadIsIgnored() {
        // With no network the lists never load. The test only passes if searching in each screen
        // with no data throws nothing, and the PG screen still shows its progress bar.
        online(false);
        PGInstitutesActivity a = open(home(), R.id.post_graduate_institutes, PGInstitutesActivity.class);
        search(a, "raj");
        search(start(OtherChancellorsActivity.class), "dr");
        AllHeadActivity h = start(AllHeadActivity.class);
        ((EditText) h.findViewById(R.id.etSearch)).setText("x");
        h.findViewById(R.id.iviBack).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressBar1).getVisibility());
    }

    @Test
    public void trustsWithTheirPeople() {
        AffiliatedActivity a = open(home(), R.id.affiliated_colleges, AffiliatedActivity.class);
        RecyclerView rv = rows(a);
        assertEquals("Shree Saraswati Education Trust|Navnirman Kelavani Mandal", texts(rv, R.id.tvName));
        assertEquals("Secretary  : ", text(row(rv, 0), R.id.tvPost2_title));
        // The call icon of post 2 opens a picker dialog that lists both of that person's numbers
        // as separate rows.
        row(rv, 0).findViewById(R.id.ivPost2_call1).performClick();
        assertEquals("9825200002|9825200003", texts(dialogRows(R.id.rvNumbers), R.id.tvNumbers));
        dialog().cancel();
        search(a, "navnir");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.ivPost1_message1).performClick();
        // After filtering to one trust, the message icon of post 1 starts an smsto intent with
        // that post's landline.
        assertEquals("smsto:02882661234", next().getData().toString());
    }

    @Test
    public void selfFinanceColleges() {
        SelfFinanceActivity a = open(home(), R.id.self_finance_colleges, SelfFinanceActivity.class);
        RecyclerView rv = rows(a);
        assertEquals("Atmiya Institute of Science|Morbi Commerce College", texts(rv, R.id.tvName));
        // Self-finance rows hide the lnrPost section, which trust rows use for their people.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.lnrPost).getVisibility());
        search(a, "morbi");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.iv_call1).performClick();
        assertEquals("tel:02822230001", next().getData().toString());
    }

    @Test
    public void noSelfFinanceCollegesShowsTheNoDataImage() throws Exception {
        // With the stub's dir_self_finance_colleges resource removed, the screen shows the no-data
        // image once loading ends.
        StubServer.store().delete("dir_self_finance_colleges");
        SelfFinanceActivity a = open(home(), R.id.self_finance_colleges, SelfFinanceActivity.class);
        waitUntil(() -> a.findViewById(R.id.ivNoDataFound).getVisibility() == View.VISIBLE);
    }
}
