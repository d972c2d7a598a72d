/*
 * Exercises the Universities screen: search with its close button, the members dialog a row tap
 * opens, and the VC and Registrar card a long press opens. Two tests change conditions first. One
 * turns the network off through the base class, which shows a no-connection dialog, then turns it
 * back on. The other inserts a member with no mobile into the stub server's store to check that
 * the call and SMS icons start nothing.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;

import org.junit.Test;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Universities: the list, its search, a university's members and its VC and Registrar card. */
public class UniversitiesTest extends DiaryTestBase {

    @Test
    public void searchAndMembersOfAUniversity() {
        UniversitiesActivity a = open(home(), R.id.universities, UniversitiesActivity.class);
        RecyclerView rv = rows(a);
        assertEquals("Saurashtra University|Gujarat University|Bhavnagar University", texts(rv, R.id.tvName));
        search(a, "guj");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        // The number column counts rows of the filtered list, so the single match reads 1.
        assertEquals("1", text(row(rv, 0), R.id.tvNumber));
        a.findViewById(R.id.etClose).performClick();
        // Closing the search restores all three universities.
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        row(rv, 0).performClick();
        RecyclerView members = dialogRows(R.id.rvDetails);
        // The members dialog is titled with the tapped university's name.
        assertEquals("Saurashtra University", ((TextView) dialog().findViewById(R.id.tvDialogTitle)).getText().toString());
        assertEquals("Dr. Anil Mehta|Shri Kiran Joshi", texts(members, R.id.tvTeacher));
        // "0281-2576347": an STD code and its number make one number
        row(members, 1).findViewById(R.id.iv_call1).performClick();
        assertEquals("tel:02812576347", next().getData().toString());
    }

    @Test
    public void longPressShowsVcAndRegistrarCard() {
        UniversitiesActivity a = open(home(), R.id.universities, UniversitiesActivity.class);
        RecyclerView rv = rows(a);
        // A long press starts the card activity; the test builds it from that exact intent.
        row(rv, 1).performLongClick();
        Intent i = next();
        DisplayUniversityDetailActivity card = start(DisplayUniversityDetailActivity.class, i);
        assertEquals("Gujarat University", text(card.getWindow().getDecorView(), R.id.tvUniName));
        assertEquals("Dr. Meena Shah", text(card.getWindow().getDecorView(), R.id.tvName));
        // A missing Registrar mobile is shown as "-".
        assertEquals("-", text(card.getWindow().getDecorView(), R.id.tvRMobile));
        card.findViewById(R.id.iv_callvc).performClick();
        // The VC's number is dialed with the +91 prefix.
        assertEquals("tel:+919825000011", next().getData().toString());
        card.findViewById(R.id.ivEmailR).performClick();
        assertEquals("Email not available!", toast());
        card.findViewById(R.id.iv_callR).performClick();
        // With no Registrar email or mobile, the icons show these toasts and start nothing.
        assertEquals("Mobile number not available!", toast());
    }

    @Test
    public void offlineTapWithNothingLoadedDoesNotBlockLaterTaps() {
        UniversitiesActivity a = open(home(), R.id.universities, UniversitiesActivity.class);
        RecyclerView rv = rows(a);
        // With no active network, the app reports being offline.
        online(false);
        row(rv, 0).performClick();
        // The row tap shows a dialog titled with the offline message instead of the members.
        assertEquals("No internet connection", ((TextView) dialog().findViewById(R.id.tvDialogTitle)).getText().toString());
        dialog().dismiss();
        online(true);
        row(rv, 0).performClick();
        // After the network returns, the same row loads its two members, so the offline tap left
        // nothing blocking it.
        assertEquals(2, dialogRows(R.id.rvDetails).getAdapter().getItemCount());
        dialog().cancel();
        // Cancelling closes the dialog that dialog() still returns as the latest.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void memberWithoutAMobileHasNothingToCallOrText() {
        // The member is inserted before the screen opens, with a name and post but no mobile
        // field.
        StubServer.store().insert("dir_university_members", "member_id",
                Store.row("university_id", "3", "member_name", "Shri Amit Dave", "member_post", "Registrar"));
        UniversitiesActivity a = open(home(), R.id.universities, UniversitiesActivity.class);
        // Row 2 is the university with id 3, and its dialog lists the new member first.
        row(rows(a), 2).performClick();
        RecyclerView members = dialogRows(R.id.rvDetails);
        row(members, 0).findViewById(R.id.iv_call1).performClick();
        row(members, 0).findViewById(R.id.iv_message1).performClick();
        // Neither the call nor the SMS tap started an activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
