/*
 * Signs in as an admin, opens the video manager from the main screen's side panel item, and drives
 * its list. The tests cover adding and validating links, editing and deleting through a long-press
 * popup, filtering by category, searching and paging. Each test first calls start, which keeps the
 * ActivityController so the paging test can pause and resume the same activity. fill submits the
 * add or edit form, and menu picks an item from a row's popup.
 */
package com.ixdatix.spucommunicator;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The admin video manager, opened from the main screen: list, add, edit, delete, category filter, search. */
public class HomeVideosActivityTest extends VideosTestBase {

    /**
     * Set by start and used only by the paging test to pause and resume the manager.
     */
    private ActivityController<HomeVideosActivity> controller;

    /** The teacher signs in and opens the video manager from the main screen's side panel. */
    private View start() {
        signInAdmin();
        View item = startMain().findViewById(R.id.tvManageVideos);
        assertEquals(View.VISIBLE, item.getVisibility());
        item.performClick();
        // The manager is built from the intent that the side panel item started.
        controller = Robolectric.buildActivity(HomeVideosActivity.class, next(HomeVideosActivity.class)).setup();
        // Views are looked up under the content root, which holds the list, the add form and the
        // category panel.
        return controller.get().findViewById(android.R.id.content);
    }

    /**
     * Submits the add or edit form; category is a spinner position, not an id.
     */
    private static void fill(View root, int category, String title, String link) {
        ((Spinner) root.findViewById(R.id.spCat)).setSelection(category);
        // An idle step sits between choosing the category and typing, so work posted by the
        // selection has run before OK is pressed.
        idle();
        ((EditText) root.findViewById(R.id.etTitel)).setText(title);
        ((EditText) root.findViewById(R.id.etLink)).setText(link);
        root.findViewById(R.id.tvOk).performClick();
    }

    /**
     * Long-presses the row's play area and answers the latest popup through its shadow's listener;
     * item is a menu id such as R.id.edit or R.id.delete.
     */
    private static void menu(RecyclerView rv, int pos, int item) {
        row(rv, pos).findViewById(R.id.lnrVideoPlay).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    @Test
    public void addsVideoFromForm() {
        View root = start();
        RecyclerView rv = list(root, R.id.rvVideos, 10);
        root.findViewById(R.id.ivAdd).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.lnrFeed).getVisibility());
        // An empty title sets the error on the title field and leaves the form open; the same link
        // is then sent again with a title.
        fill(root, 1, "", "https://youtu.be/optics00001");
        assertEquals("Enter title", ((EditText) root.findViewById(R.id.etTitel)).getError().toString());
        fill(root, 1, "Optics lecture", "https://youtu.be/optics00001");
        waitUntil(() -> text(row(rv, 0), R.id.tvTitle).equals("Optics lecture"));
        assertEquals(View.GONE, root.findViewById(R.id.lnrFeed).getVisibility());
    }

    @Test
    public void shareLinkWithQueryIsAccepted() {
        View root = start();
        RecyclerView rv = list(root, R.id.rvVideos, 10);
        root.findViewById(R.id.ivAdd).performClick();
        // A share link with a query after the eleven-character id passes validation and sets no
        // link error.
        fill(root, 1, "Optics lecture", "https://youtu.be/optics00001?si=abc");
        assertNull(((EditText) root.findViewById(R.id.etLink)).getError());
        waitUntil(() -> text(row(rv, 0), R.id.tvTitle).equals("Optics lecture"));
        assertEquals(View.GONE, root.findViewById(R.id.lnrFeed).getVisibility());
    }

    @Test
    public void studentSignInShowsNoVideoManager() {
        signIn("student@spu.example", "student123");
        assertEquals(View.GONE, startMain().findViewById(R.id.tvManageVideos).getVisibility());
    }

    @Test
    public void linkWithoutElevenCharacterIdIsRefused() {
        View root = start();
        list(root, R.id.rvVideos, 10);
        root.findViewById(R.id.ivAdd).performClick();
        // The id "short" has five characters, so the link error is set and the form stays visible.
        fill(root, 1, "Optics lecture", "https://youtu.be/short");
        assertEquals("Enter valid youtube video", ((EditText) root.findViewById(R.id.etLink)).getError().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.lnrFeed).getVisibility());
    }

    @Test
    public void editsOwnVideo() {
        View root = start();
        RecyclerView rv = list(root, R.id.rvVideos, 10);
        // Edit on row 0 preloads the form with that video's title and spinner position 2.
        menu(rv, 0, R.id.edit);
        assertEquals("Youth festival", text(root, R.id.etTitel));
        assertEquals(2, ((Spinner) root.findViewById(R.id.spCat)).getSelectedItemPosition());
        // The watch?v= form of link is accepted as well as the youtu.be form.
        fill(root, 2, "Youth festival 2024", "https://www.youtube.com/watch?v=vid00000012");
        waitUntil(() -> text(row(rv, 0), R.id.tvTitle).equals("Youth festival 2024"));
    }

    @Test
    public void deletesOwnVideoAfterConfirmation() throws Exception {
        View root = start();
        RecyclerView rv = list(root, R.id.rvVideos, 10);
        menu(rv, 0, R.id.delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 9);
        // The server's admin listing is read directly to show the video is gone there too, not
        // only from the adapter.
        assertFalse(server("displayVideoForAdmin", "last_id", "0", "cat_id", "0", "user_id", "1").toString().contains("Youth festival"));
    }

    @Test
    public void categoryPanelFiltersAndSearchNarrowsList() {
        View root = start();
        RecyclerView rv = list(root, R.id.rvVideos, 10);
        root.findViewById(R.id.ivCategory).performClick();
        // The category panel is the list inside cvLike. Picking row 1 narrows 10 videos to 6 and
        // puts "Campus" in tvTitle.
        RecyclerView cats = list(root.findViewById(R.id.cvLike), R.id.rvPostLike, 2);
        row(cats, 1).findViewById(R.id.tvCategory).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 6);
        assertEquals("Campus", text(root, R.id.tvTitle));
        root.findViewById(R.id.ivSearch).performClick();
        ((EditText) root.findViewById(R.id.etSearch)).setText("tour");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Campus tour", text(row(rv, 0), R.id.tvTitle));
    }

    @Test
    public void pagingResumesAfterNoMoreReplyOnceListIsReloaded() {
        View root = start();
        RecyclerView rv = list(root, R.id.rvVideos, 10);
        // Reaching row 9, the last of the first ten, followed by later(6), grows the list to 12.
        row(rv, 9);
        later(6);
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        // Row 11 is now the last row, so the next request gets the no-more reply named in the
        // test.
        row(rv, 11);
        later(6);
        idle();
        // After pause and resume, the list still holds 12 rows.
        controller.pause().resume();
        RecyclerView again = list(root, R.id.rvVideos, 12);
        row(again, 11);
        later(6);
        // The home icon reloads the first page, back to 10 rows. Reaching row 9 must then load the
        // next page again, so the no-more reply must not stop paging for good.
        root.findViewById(R.id.ivHome).performClick();
        waitUntil(() -> again.getAdapter().getItemCount() == 10);
        row(again, 9);
        later(6);
        waitUntil(() -> again.getAdapter().getItemCount() == 12);
    }
}
