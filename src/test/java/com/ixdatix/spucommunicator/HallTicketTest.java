/*
 * Walks from the academic screen to the hall-ticket list, opens its only row and checks the
 * ticket's header fields and subject rows. It then taps the download icon and reads the chooser
 * intent. Last, it looks for the saved PDF in the folder that Webservice.createFolders returns for
 * "p".
 */
package com.ixdatix.spucommunicator;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Hall tickets: the list, one ticket with its subjects, and its download. */
public class HallTicketTest extends AcademicTestBase {

    @Test
    public void showsTicketAndDownloadsIt() {
        AcademicActivity academic = start(AcademicActivity.class);
        HallTicketActivity tickets = open(academic.findViewById(R.id.lnr_hall_ticket), HallTicketActivity.class);
        RecyclerView rv = list(tickets, R.id.rv_hall_ticket, 1);
        DisplayHallTicket ticket = open(row(rv, 0), DisplayHallTicket.class);
        assertEquals("511234", text(ticket, R.id.txt_seat_no));
        assertEquals("Kundaliya College", text(ticket, R.id.txt_college));
        // The expected date keeps its trailing space, so trimming the shown text would fail this
        // check.
        assertEquals("NOVEMBER-2026 ", text(ticket, R.id.txt_date));
        RecyclerView subjects = list(ticket, R.id.rv_ticket, 3);
        assertEquals("Mathematics", text(row(subjects, 1), R.id.txt_subject));
        // Row 1 hides its notice and row 2 shows one, so both states of a subject row are covered.
        assertEquals(View.GONE, row(subjects, 1).findViewById(R.id.txt_notice).getVisibility());
        assertEquals(View.VISIBLE, row(subjects, 2).findViewById(R.id.txt_notice).getVisibility());

        View download = ticket.findViewById(R.id.ivResultDownload);
        // The icon is clicked only once it is visible.
        waitUntil(() -> download.getVisibility() == View.VISIBLE);
        download.performClick();
        // The started intent wraps a viewer intent, and that inner intent carries the PDF type.
        Intent view = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        File[] files = Webservice.createFolders(ticket, "p").listFiles();
        // files[0] is expected to be the downloaded ticket, whose name ends with the seat number
        // checked above.
        assertTrue(files[0].getName().endsWith("hallticket_spu2021001_511234.pdf"));
    }
}
