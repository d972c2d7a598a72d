/*
 * Tests of FavoritePostActivity, reached from the side menu entry tvFavorite of the main screen,
 * check the list of three favourite posts and search filtering. They also cover removing a
 * favourite, the likers panel, and the comment panel with its empty-input error, adding and
 * deleting. open sets the shared fav and list fields, so it must run first in each test.
 */
package com.ixdatix.spucommunicator;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** My Favourite Post, opened from the side menu of the main screen. */
public class FavoritePostActivityTest extends PostsTestBase {

    private FavoritePostActivity fav;
    private RecyclerView list;

    /**
     * Waits until the adapter exists and holds all three favourites, so that later row lookups see
     * the full list.
     */
    private void open() {
        AllMainActivity a = startMain();
        a.findViewById(R.id.tvFavorite).performClick();
        fav = follow(FavoritePostActivity.class);
        list = fav.findViewById(R.id.rvData);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    }

    private String title(int pos) {
        return ((TextView) row(list, pos).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void listsFavouritesAndSearchFiltersThem() {
        open();
        assertEquals("College notice 1", title(0));
        // Search shows lrOpen and filters by text: "fee" matches only "Circular on fees". Back
        // hides the search bar and restores the three posts.
        fav.findViewById(R.id.ivSearch).performClick();
        assertEquals(View.VISIBLE, fav.findViewById(R.id.lrOpen).getVisibility());
        ((EditText) fav.findViewById(R.id.etSearch)).setText("fee");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Circular on fees", title(0));
        fav.onBackPressed();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, fav.findViewById(R.id.lrOpen).getVisibility());
    }

    @Test
    public void unfavouriteRemovesThePost() {
        open();
        // Unfavouriting row 1 removes it from the list, so the former row 2, Convocation photos,
        // moves up to index 1.
        row(list, 1).findViewById(R.id.icFavorite).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Convocation photos", title(1));
    }

    @Test
    public void likersAndCommentPanels() {
        open();
        row(list, 0).findViewById(R.id.lnrLikeVIew).performClick();
        RecyclerView likers = fav.findViewById(R.id.rvPostLike);
        waitUntil(() -> fav.findViewById(R.id.cvLike).getVisibility() == View.VISIBLE);
        assertEquals(2, likers.getAdapter().getItemCount());
        fav.findViewById(R.id.ivCloseLike).performClick();

        ((EditText) fav.findViewById(R.id.etComment)).setText("");
        fav.findViewById(R.id.ivSend).performClick();
        assertEquals(fav.getString(R.string.enter_comment), ((EditText) fav.findViewById(R.id.etComment)).getError().toString());
        row(list, 0).findViewById(R.id.lnrComment).performClick();
        RecyclerView comments = fav.findViewById(R.id.rvPostComment);
        waitUntil(() -> fav.findViewById(R.id.cvComment).getVisibility() == View.VISIBLE);
        assertEquals(2, comments.getAdapter().getItemCount());
        ((EditText) fav.findViewById(R.id.etComment)).setText("Thank you");
        // A sent comment closes the panel and raises the count on row 0 from 2 to 3.
        fav.findViewById(R.id.ivSend).performClick();
        waitUntil(() -> fav.findViewById(R.id.cvComment).getVisibility() == View.GONE);
        assertEquals("3", ((TextView) row(list, 0).findViewById(R.id.tvcCom)).getText().toString());

        row(list, 0).findViewById(R.id.lnrComment).performClick();
        waitUntil(() -> fav.findViewById(R.id.cvComment).getVisibility() == View.VISIBLE
                && comments.getAdapter().getItemCount() == 3);
        // own comments offer edit/delete, the teacher's does not
        assertEquals(View.GONE, row(comments, 1).findViewById(R.id.tvDelete).getVisibility());
        // Deleting the student's own comment at row 0, after OK in the dialog, shows the toast and
        // lowers both the row count and the server total of post 13 to 2.
        row(comments, 0).findViewById(R.id.tvDelete).performClick();
        dialog().findViewById(R.id.tvDialogok).performClick();
        waitUntil(() -> "Comment deleted".equals(toast()));
        assertEquals("2", ((TextView) row(list, 0).findViewById(R.id.tvcCom)).getText().toString());
        assertEquals("2", serverPost("13", "c").optString("total_comment"));
    }
}
