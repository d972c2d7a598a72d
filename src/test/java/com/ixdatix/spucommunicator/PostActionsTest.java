/*
 * Exercises the actions on main-screen post cards, each test starting the main screen and taking a
 * feed tab through feed. Most checks pair what the card shows at once with what the server later
 * holds, read back through serverPost or through the screens that list it. The comment panel,
 * likers panel and dialogs sit on the main activity, so they are found with mainView and dialog
 * rather than on the card.
 */
package com.ixdatix.spucommunicator;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.bean.SDPBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Likes, favourites, likers, comments, read more and sharing on the post cards of the main screen. */
public class PostActionsTest extends PostsTestBase {

    @Test
    public void likeThenUnlikeIsCountedAndKeptByTheServer() throws Exception {
        RecyclerView rv = feed(startMain(), 0);
        View card = row(rv, 0);
        // The card shows the like at once; waitUntil then polls the server's record of post 12
        // until the like is kept there.
        card.findViewById(R.id.star_button).performClick();
        assertEquals("1", text(card, R.id.tvTlike));
        assertEquals("Liked", text(card, R.id.tvLike));
        waitUntil(() -> serverPost("12", "u").optString("like").equals("1"));
        // Tapping the count on a liked post removes the like, both on the card and on the server.
        card.findViewById(R.id.tvTlike).performClick();
        assertEquals("0", text(card, R.id.tvTlike));
        assertEquals("Like", text(card, R.id.tvLike));
        waitUntil(() -> serverPost("12", "u").optString("total_like").equals("0"));
    }

    @Test
    public void favouriteShowsInMyFavourites() {
        AllMainActivity a = startMain();
        RecyclerView rv = feed(a, 0);
        row(rv, 0).findViewById(R.id.icFavorite).performClick();
        waitUntil(() -> serverPost("12", "u").optString("fav").equals("1"));
        a.findViewById(R.id.tvFavorite).performClick();
        // My Favourites lists 4 posts once its adapter is set; the checked title is at row 1.
        FavoritePostActivity fav = follow(FavoritePostActivity.class);
        RecyclerView list = fav.findViewById(R.id.rvData);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals("Welcome to the new term", text(row(list, 1), R.id.tvTitle));
    }

    @Test
    public void likersListOpensInPanel() {
        AllMainActivity a = startMain();
        RecyclerView rv = feed(a, 0);
        row(rv, 0).findViewById(R.id.lnrLikeVIew).performClick();
        // Row 0's post has no likes, so only a toast appears. The row that indexOf finds for "9"
        // opens the panel with two likers.
        assertEquals("Not any like", toast());
        row(rv, indexOf(rv, "9")).findViewById(R.id.tvLike).performClick();
        RecyclerView likers = mainView(a, R.id.rvPostLike);
        waitUntil(() -> likers.getAdapter() != null && likers.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, mainView(a, R.id.cvLike).getVisibility());
        assertEquals("Meera Shah", text(row(likers, 0), R.id.tvName));
    }

    @Test
    public void commentAddEditDeleteOnCollegeTab() {
        AllMainActivity a = startMain();
        RecyclerView rv = feed(a, 1);
        View card = row(rv, 0);
        card.findViewById(R.id.lnrComment).performClick();
        View panel = mainView(a, R.id.cvComment);
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        EditText et = mainView(a, R.id.etComment);
        // A comment of spaces counts as empty and sets the enter_comment error.
        et.setText("   ");
        mainView(a, R.id.ivSend).performClick();
        assertEquals(a.getString(R.string.enter_comment), et.getError().toString());
        et.setText("See you there");
        mainView(a, R.id.ivSend).performClick();
        // A sent comment raises the count to 1 and closes the panel.
        waitUntil(() -> "1".equals(text(row(rv, 0), R.id.tvcCom)));
        assertEquals(View.GONE, panel.getVisibility());

        row(rv, 0).findViewById(R.id.lnrComment).performClick();
        RecyclerView comments = mainView(a, R.id.rvPostComment);
        waitUntil(() -> panel.getVisibility() == View.VISIBLE && comments.getAdapter().getItemCount() == 1);
        // The edit dialog changes the comment, and the post bean behind the card then holds the
        // new text as its last comment.
        row(comments, 0).findViewById(R.id.tvEdit).performClick();
        Dialog edit = dialog();
        ((EditText) edit.findViewById(R.id.etEdit)).setText("See you at 10");
        edit.findViewById(R.id.tvOk).performClick();
        waitUntil(() -> "Comment updated".equals(toast()));
        SDPBean post = posts(rv).get(0);
        assertEquals("See you at 10", post.getLast_comment());

        // Delete asks for confirmation; afterwards the count is 0 and the last comment is empty.
        row(comments, 0).findViewById(R.id.tvDelete).performClick();
        dialog().findViewById(R.id.tvDialogok).performClick();
        waitUntil(() -> "Comment deleted".equals(toast()));
        assertEquals("0", text(row(rv, 0), R.id.tvcCom));
        assertEquals("", posts(rv).get(0).getLast_comment());
    }

    @Test
    public void readMoreAndReadLess() {
        RecyclerView rv = feed(startMain(), 0);
        View card = row(rv, 0);
        TextView more = card.findViewById(R.id.tvMore);
        // Collapsed, the description is its first 150 characters plus "...", rendered from HTML.
        // Read More shows the full text ending "first week.", and Read Less brings back the cut.
        assertEquals(View.VISIBLE, more.getVisibility());
        assertTrue(text(card, R.id.tvDesc).endsWith("..."));
        more.performClick();
        assertEquals("Read Less", more.getText().toString());
        assertTrue(text(card, R.id.tvDesc).endsWith("first week."));
        more.performClick();
        assertEquals("Read More", more.getText().toString());
        String desc = posts(rv).get(0).getDesc();
        assertEquals(Html.fromHtml(desc.substring(0, 150) + "...").toString(), text(card, R.id.tvDesc));
    }

    @Test
    public void shareTextPost() {
        AllMainActivity a = startMain();
        RecyclerView rv = feed(a, 0);
        row(rv, 0).findViewById(R.id.lnrShare).performClick();
        // A text-only post is shared as a plain ACTION_SEND, with the title after "Post Name:-".
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Post Name:-Welcome to the new term"));
    }
}
