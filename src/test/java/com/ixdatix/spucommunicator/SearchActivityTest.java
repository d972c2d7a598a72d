/*
 * Checks the search screen: the typed text plus a type tab queries the server, and tapping a
 * result finishes the screen with a result intent for the main screen. search() types the text,
 * clicks the tab, waits for an adapter and builds row 0. That way getChildAt(0) has a view to
 * click.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search: a type tab searches, a tapped row goes back to the main screen. */
public class SearchActivityTest extends ShellTestBase {

    private static RecyclerView search(SearchActivity a, String text, int tab) {
        type(a, R.id.etSearch, text);
        click(a, tab);
        RecyclerView rv = a.findViewById(R.id.RvSearch);
        waitUntil(() -> rv.getAdapter() != null);
        row(rv, 0);
        return rv;
    }

    @Test
    public void postResultReturnsPostIdAndType() throws Exception {
        signInStudent();
        SearchActivity a = start(SearchActivity.class);
        click(a, R.id.tvPost);
        // Clicking a tab with the field empty only sets this error on the field.
        assertEquals("Enter someting", ((EditText) a.findViewById(R.id.etSearch)).getError());
        RecyclerView rv = search(a, "exam", R.id.tvPost);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Tapping the post's text ends the screen with RESULT_OK. The reply carries action "post",
        // type "u" and the last_id of the first "p" result the server returns for "exam".
        rv.getChildAt(0).findViewById(R.id.tvComm).performClick();
        assertTrue(a.isFinishing());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("post", r.getStringExtra("action"));
        assertEquals(server("globalSearch", "college_id", "1", "search", "exam", "type", "p").getJSONArray("result")
                .getJSONObject(0).getString("last_id"), r.getStringExtra("id"));
        assertEquals("u", r.getStringExtra("type"));
    }

    @Test
    public void liveResultReturnsChannelUrl() {
        signInStudent();
        SearchActivity a = start(SearchActivity.class);
        RecyclerView rv = search(a, "radio", R.id.tvLive);
        assertEquals(1, rv.getAdapter().getItemCount());
        // A live result is tapped on its image. Its reply names the action "channel" and the
        // channel's title.
        rv.getChildAt(0).findViewById(R.id.ivImage).performClick();
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("channel", r.getStringExtra("action"));
        assertEquals("Campus Radio Live", r.getStringExtra("title"));
    }
}
