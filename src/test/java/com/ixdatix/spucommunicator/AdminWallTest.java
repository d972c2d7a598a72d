/*
 * Robolectric tests drive MainActivity as a signed-in teacher against the test server. The first
 * test checks the ten posts of the first page, a like and a comment that both reach the server
 * record of post 23, and the loading of a second page. The second test checks that posts loaded
 * online are shown again once the ConnectivityManager reports no active network.
 */
package com.ixdatix.spucommunicator;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The admin wall (MainActivity), which a pushed notification opens for an employee. */
public class AdminWallTest extends PostsTestBase {

    @Test
    public void wallListsOwnPostsPagesLikesAndComments() {
        signInTeacher();
        MainActivity m = start(MainActivity.class);
        assertEquals("Wall Post", ((TextView) m.findViewById(R.id.tvNameApp)).getText().toString());
        RecyclerView rv = m.findViewById(R.id.rvData);
        // The first page holds exactly ten posts; the eleventh, asserted further down, arrives
        // only after the list is paged further.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);

        View card = row(rv, 0);
        assertEquals("College notice 11", ((TextView) card.findViewById(R.id.tvTitle)).getText().toString());
        // The card shows the new like count of 1 at once. The server copy of post 23 (type "c") is
        // updated later, so it is awaited rather than asserted.
        card.findViewById(R.id.star_button).performClick();
        assertEquals("1", ((TextView) card.findViewById(R.id.tvTlike)).getText().toString());
        waitUntil(() -> serverPost("23", "c").optString("total_like").equals("1"));

        card.findViewById(R.id.lnrComment).performClick();
        waitUntil(() -> m.findViewById(R.id.cvComment).getVisibility() == View.VISIBLE);
        ((EditText) m.findViewById(R.id.etMsgC)).setText("Forms are in the office");
        m.findViewById(R.id.ivSendC).performClick();
        // row(rv, 0) is looked up again inside the condition, because the comment count must be
        // read from the row as it is bound after sending.
        waitUntil(() -> "1".equals(((TextView) row(rv, 0).findViewById(R.id.tvcCom)).getText().toString()));
        assertEquals("Anil Mehta (Admin)", serverPost("23", "c").optString("last_cooment_user"));

        // Binding row 9, the last of the first page, and then later(6) bring in the next page. The
        // list then holds 11 posts, with the oldest notice last.
        row(rv, 9);
        later(6);
        waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals("College notice 1", ((TextView) row(rv, 10).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void wallLoadedOnlineIsShownOffline() {
        signInTeacher();
        RecyclerView online = start(MainActivity.class).findViewById(R.id.rvData);
        waitUntil(() -> online.getAdapter() != null && online.getAdapter().getItemCount() == 10);
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        RecyclerView offline = start(MainActivity.class).findViewById(R.id.rvData);
        assertEquals(10, offline.getAdapter().getItemCount());
        assertEquals("College notice 11", ((TextView) row(offline, 0).findViewById(R.id.tvTitle)).getText().toString());
    }
}
