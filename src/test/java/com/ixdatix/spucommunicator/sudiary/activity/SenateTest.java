/*
 * Exercises the Members of the Senate screen from the directory's home. The tests cover group rows
 * with their member name and shortened address, the Read More toggle, and call and SMS icons that
 * start intents only when there is a mobile number. One test edits a seeded address in the stub
 * server's store before the screen loads, to check that a short address with line breaks expands
 * and collapses.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;

import org.junit.Test;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Members of the Senate: rows, search, Read More, call and SMS. */
public class SenateTest extends DiaryTestBase {

    @Test
    public void membersReadMoreCallAndSms() {
        MembersSenateActivity a = open(home(), R.id.members_senate, MembersSenateActivity.class);
        RecyclerView rv = rows(a);
        // tvName holds each row's group heading and tvusername the member's name.
        assertEquals("Ex-Officio Member|Elected Member|Nominated Member", texts(rv, R.id.tvName));
        assertEquals("Dr. Anil Mehta", text(row(rv, 0), R.id.tvusername));
        // A long address is cut and ends in "..." until Read More is tapped.
        assertEquals("Vice Chancellor's Bungalow, University Campus, Kal...", text(row(rv, 0), R.id.tvAddress));
        row(rv, 0).findViewById(R.id.tvMore).performClick();
        // The same toggle then reads Read Less, and the full address is shown.
        assertEquals("Read Less", text(row(rv, 0), R.id.tvMore));
        assertEquals("Vice Chancellor's Bungalow, University Campus, Kalavad Road, Rajkot 360005, Gujarat", text(row(rv, 0), R.id.tvAddress));
        // "O. 0281-2440001\nR. 9898000002": the call icon keeps the plain line only
        row(rv, 1).findViewById(R.id.iv_call1).performClick();
        assertEquals("tel:9898000002", next().getData().toString());
        // The SMS icon sends ACTION_SENDTO with an smsto: URI of the member's number.
        row(rv, 0).findViewById(R.id.iv_message1).performClick();
        Intent sms = next();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:9825000001", sms.getData().toString());
        search(a, "nomin");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        // no mobile number: nothing to call
        row(rv, 0).findViewById(R.id.iv_call1).performClick();
        // next() already took the earlier intents, so null here means this tap started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void shortAddressWithLineBreaksCollapsesAgain() {
        // 49 characters, 55 once its line breaks are <br>
        StubServer.store().update("dir_senate", Store.row("senate_member_address", "Flat 12, Shanti Niketan\nNear Bus Stand\nMorbi 3636"),
                "senate_member_id", "3");
        // The store was edited before this open, so the first load shows the changed address.
        RecyclerView rv = rows(open(home(), R.id.members_senate, MembersSenateActivity.class));
        row(rv, 2).findViewById(R.id.tvMore).performClick();
        // The first tap shows the address with its line breaks kept as newlines.
        assertEquals("Flat 12, Shanti Niketan\nNear Bus Stand\nMorbi 3636", text(row(rv, 2), R.id.tvAddress));
        row(rv, 2).findViewById(R.id.tvMore).performClick();
        // A second tap collapses it again, and the label returns to Read More.
        assertEquals("Read More", text(row(rv, 2), R.id.tvMore));
    }
}
