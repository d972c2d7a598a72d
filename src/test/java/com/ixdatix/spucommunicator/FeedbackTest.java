/*
 * Tests of the Feedback tab (index 5) of the main screen and of FeedbackReplyActivity run against
 * the test server. They cover listing feedback, adding feedback for a teacher picked from
 * suggestions, editing and deleting it, and the reply thread with its two sides. They also cover
 * editing and deleting a reply, an edit left open in one reply screen not carrying into the next,
 * and a pull to refresh while offline. Row actions go through the popup helper menu, confirmations
 * through yes, and thread reads the server copy of feedback 1.
 */
package com.ixdatix.spucommunicator;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Feedback tab (index 5), the add/edit popup of the main screen and FeedbackReplyActivity. */
public class FeedbackTest extends VideosTestBase {

    /**
     * Clicks the settings icon, then calls the menu listener directly for each item whose title
     * equals the given text. idle() is run afterwards so the action's effects happen before the
     * test continues.
     */
    private static void menu(View setting, String title) {
        setting.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
        idle();
    }

    /**
     * Presses the positive button of the latest AlertDialog, the confirmation shown after Delete.
     */
    private static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String thread() {
        // Returns the whole server response for feedback 1 as a string, so tests check for a reply
        // by substring.
        return server("DISPLAY_FEEDBACK_REPLAY", "f_id", "1").toString();
    }

    @Test
    public void feedbackTabListsAndAddsFeedbackForPickedTeacher() {
        AllMainActivity a = startMain();
        // The tab starts with exactly one feedback entry.
        RecyclerView rv = list(tab(a, 5), R.id.rvData, 1);
        assertEquals("Please add more lab sessions.", text(row(rv, 0), R.id.txt_feedback_view));
        assertEquals("Dr. Anil Mehta", text(row(rv, 0), R.id.txt_student_name));
        View decor = a.getWindow().getDecorView();
        // The add form and its fields belong to the main activity's window rather than to the tab
        // page, so they are looked up from the decor view.
        View fab = mainView(decor, R.id.fbCategory);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        waitUntil(() -> mainView(decor, R.id.lnrAddFeedback).getVisibility() == View.VISIBLE);
        assertEquals("Add Feedback", text(decor, R.id.tvFPopupTitle));
        AutoCompleteTextView teacher = mainView(decor, R.id.actTeacher);
        // The arrow opens the teacher suggestions. The popup list is read from the private mPopup
        // field of the AutoCompleteTextView, and the item at position 1 picks Prof. Bina Desai.
        mainView(decor, R.id.ivArrow).performClick();
        idle();
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(teacher, "mPopup")).getListView();
        suggestions.performItemClick(suggestions.getChildAt(1), 1, 1);
        assertEquals("Prof. Bina Desai", teacher.getText().toString());
        ((EditText) mainView(decor, R.id.etFeedback)).setText("More sports events");
        mainView(decor, R.id.tvAddFeedback).performClick();
        // The new feedback appears first in the list under the picked teacher, and the form is
        // hidden.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("Prof. Bina Desai", text(row(rv, 0), R.id.txt_student_name));
        assertEquals(View.GONE, mainView(decor, R.id.lnrAddFeedback).getVisibility());
    }

    @Test
    public void feedbackIsEditedThenDeleted() {
        AllMainActivity a = startMain();
        RecyclerView rv = list(tab(a, 5), R.id.rvData, 1);
        // Edit fills the form with the current text, and saving updates row 0 in place. Delete
        // then asks for confirmation and empties the list.
        menu(row(rv, 0).findViewById(R.id.iv_setting), "Edit");
        View decor = a.getWindow().getDecorView();
        waitUntil(() -> mainView(decor, R.id.lnrAddFeedback).getVisibility() == View.VISIBLE);
        assertEquals("Please add more lab sessions.", text(decor, R.id.etFeedback));
        ((EditText) mainView(decor, R.id.etFeedback)).setText("Please add two lab sessions.");
        mainView(decor, R.id.tvAddFeedback).performClick();
        waitUntil(() -> text(row(rv, 0), R.id.txt_feedback_view).equals("Please add two lab sessions."));
        menu(row(rv, 0).findViewById(R.id.iv_setting), "Delete");
        yes();
        waitUntil(() -> rv.getAdapter().getItemCount() == 0);
    }

    /** The reply screen as a feedback row opens it. */
    private static FeedbackReplyActivity openThread() {
        AllMainActivity a = startMain();
        RecyclerView rv = list(tab(a, 5), R.id.rvData, 1);
        // Clicking the feedback row starts the reply screen, which follow returns.
        row(rv, 0).performClick();
        return follow(FeedbackReplyActivity.class);
    }

    @Test
    public void replyThreadShowsBothSidesAndSendsReply() {
        FeedbackReplyActivity r = openThread();
        View root = r.findViewById(android.R.id.content);
        assertEquals("Please add more lab sessions.", text(root, R.id.feedback_admin));
        RecyclerView rv = list(root, R.id.rvData, 2);
        // A reply from the other side is shown in the left layout with txt_feedback_view. The
        // student's own reply uses txt_feedback_view1.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.lnrLeft).getVisibility());
        assertEquals("We will add a session on Fridays.", text(row(rv, 0), R.id.txt_feedback_view));
        assertEquals("Thank you!", text(row(rv, 1), R.id.txt_feedback_view1));
        ((EditText) root.findViewById(R.id.txt_insert_admin_reply)).setText("See you on Friday");
        // The sent reply is added at the end of the list, as the third row.
        root.findViewById(R.id.btn_insert_admin_reply).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("See you on Friday", text(row(rv, 2), R.id.txt_feedback_view1));
    }

    @Test
    public void ownReplyIsEditedThenDeleted() {
        FeedbackReplyActivity r = openThread();
        View root = r.findViewById(android.R.id.content);
        RecyclerView rv = list(root, R.id.rvData, 2);
        // Edit copies the reply text into the input, and sending updates row 1 and the server
        // thread. Delete followed by yes removes the reply from the server.
        menu(row(rv, 1).findViewById(R.id.iv_setting1), "Edit");
        assertEquals("Thank you!", text(root, R.id.txt_insert_admin_reply));
        ((EditText) root.findViewById(R.id.txt_insert_admin_reply)).setText("Thank you very much!");
        root.findViewById(R.id.btn_insert_admin_reply).performClick();
        waitUntil(() -> text(row(rv, 1), R.id.txt_feedback_view1).equals("Thank you very much!"));
        assertTrue(thread().contains("Thank you very much!"));
        menu(row(rv, 1).findViewById(R.id.iv_setting1), "Delete");
        yes();
        waitUntil(() -> !thread().contains("Thank you very much!"));
    }

    @Test
    public void editLeftUnfinishedDoesNotTurnNextThreadsReplyIntoUpdate() {
        FeedbackReplyActivity first = openThread();
        RecyclerView rv = list(first.findViewById(android.R.id.content), R.id.rvData, 2);
        // The first screen is finished while its Edit is still pending. A reply sent from a second
        // screen must reach the server as a new reply. The old "Thank you!" must still be in the
        // thread, which rules out the send having updated it.
        menu(row(rv, 1).findViewById(R.id.iv_setting1), "Edit");
        first.finish();
        FeedbackReplyActivity second = openThread();
        View root = second.findViewById(android.R.id.content);
        list(root, R.id.rvData, 2);
        ((EditText) root.findViewById(R.id.txt_insert_admin_reply)).setText("One more thing");
        root.findViewById(R.id.btn_insert_admin_reply).performClick();
        waitUntil(() -> thread().contains("One more thing"));
        assertTrue(thread().contains("Thank you!"));
    }

    @Test
    public void offlinePullStopsTheSpinner() throws Exception {
        AllMainActivity a = startMain();
        View page = tab(a, 5);
        list(page, R.id.rvData, 1);
        // With no active network, pulling the list must end with the spinner off rather than left
        // refreshing.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeList);
        swipe.setRefreshing(true);
        pull(swipe);
        assertFalse(swipe.isRefreshing());
    }
}
