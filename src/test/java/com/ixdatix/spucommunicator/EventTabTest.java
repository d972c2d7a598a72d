/*
 * Tests of the Event tab (pager index 4) and the StudyTube tab (index 3) of the main screen run
 * against the test server. Event tests compare what the list shows with the interest count the
 * server reports through count. They cover the interested toggle, a double tap on the picture, the
 * going panel, a search result narrowed to one event and an event intent. The last test checks
 * which screen each StudyTube tile starts.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdatix.spucommunicator.studytube.activities.StudyTubeExamMaterialActivity;
import com.ixdatix.spucommunicator.studytube.activities.StudyTubeOldPaperActivity;
import com.ixdatix.spucommunicator.studytube.activities.StudyTubeVideoActivity;

import org.json.JSONArray;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Event tab (EventFragment) and the StudyTube tab tiles of the main screen. */
public class EventTabTest extends VideosTestBase {

    /** The interest count of an event as the server now gives it to the student. */
    private static String count(String eventId) {
        // Asks the server for the events of user 1 in college 1 and scans the result array for the
        // matching event_id. A missing event fails the test instead of returning a default.
        JSONArray l = server("disUserWiseEvent", "user_id", "1", "college_id", "1").optJSONArray("result");
        for (int i = 0; i < l.length(); i++) {
            if (l.optJSONObject(i).optString("event_id").equals(eventId)) return l.optJSONObject(i).optString("count");
        }
        throw new AssertionError("no event " + eventId);
    }

    @Test
    public void eventsListAndInterestedNotInterestedToggle() {
        RecyclerView rv = list(tab(startMain(), 4), R.id.rcvEvent, 4);
        View first = row(rv, 0);
        assertEquals("Career Guidance Seminar", text(first, R.id.tvTitle));
        assertEquals("University Event", text(first, R.id.tvCName));
        assertEquals("College Event", text(row(rv, 2), R.id.tvCName));
        // Marking interest shows 1 on the row and swaps the button for Not Interested. The server
        // count for event 5 follows later, so it is awaited.
        row(rv, 0).findViewById(R.id.tvIntersted).performClick();
        assertEquals("1", text(row(rv, 0), R.id.tvInter));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tvNotIntersted).getVisibility());
        waitUntil(() -> count("5").equals("1"));
        // Not Interested brings both the server count and the row back to 0 and shows the
        // Interested button again.
        row(rv, 0).findViewById(R.id.tvNotIntersted).performClick();
        waitUntil(() -> count("5").equals("0"));
        waitUntil(() -> text(row(rv, 0), R.id.tvInter).equals("0"));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tvIntersted).getVisibility());
    }

    @Test
    public void doubleTapOnEventPictureMarksInterested() {
        RecyclerView rv = list(tab(startMain(), 4), R.id.rcvEvent, 4);
        View logo = row(rv, 0).findViewById(R.id.ivEventLogo);
        // Two clicks in a row on the picture count as a double tap and mark interest, with the
        // same result as the Interested button.
        logo.performClick();
        logo.performClick();
        assertEquals("1", text(row(rv, 0), R.id.tvInter));
        waitUntil(() -> count("5").equals("1"));
    }

    @Test
    public void goingListOpensAndBackClosesIt() {
        AllMainActivity a = startMain();
        View page = tab(a, 4);
        RecyclerView rv = list(page, R.id.rcvEvent, 4);
        // Tapping the interest count of row 3 opens the going panel cvLike with two names. Back
        // then hides the panel.
        row(rv, 3).findViewById(R.id.tvInter).performClick();
        RecyclerView going = list(page, R.id.rcGoing, 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.cvLike).getVisibility());
        assertEquals("Meera Shah", text(row(going, 0), R.id.tvName));
        a.onBackPressed();
        assertEquals(View.GONE, page.findViewById(R.id.cvLike).getVisibility());
    }

    @Test
    public void eventChosenInSearchShowsOnlyThatEvent() {
        AllMainActivity a = startMain();
        a.findViewById(R.id.IvSearch).performClick();
        // The search screen is started for a result. A result with action "event" and id 2 moves
        // the pager to index 4 and leaves one event in the list.
        Intent search = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("action", "event").putExtra("id", "2"));
        assertEquals(4, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView rv = list(fragment(a, 4).getView(), R.id.rcvEvent, 1);
        assertEquals("Science Exhibition", text(row(rv, 0), R.id.tvTitle));
    }

    @Test
    public void eventNotificationOpensEventTab() {
        // Only the "event" extra is set. The tab opens at index 4 and still lists all four events.
        Intent i = new Intent(app(), AllMainActivity.class)
                .putExtra("event", "e");
        AllMainActivity a = start(AllMainActivity.class, i);
        assertEquals(4, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        list(fragment(a, 4).getView(), R.id.rcvEvent, 4);
    }

    @Test
    public void studyTubeTilesOpenTheirScreens() {
        AllMainActivity a = startMain();
        View page = tab(a, 3);
        page.findViewById(R.id.lnr_Video).performClick();
        // Each tile click starts one StudyTube activity, checked by class name in the order video,
        // exam material, old papers.
        assertEquals(StudyTubeVideoActivity.class.getName(), next().getComponent().getClassName());
        page.findViewById(R.id.lnr_ExamMertial).performClick();
        assertEquals(StudyTubeExamMaterialActivity.class.getName(), next().getComponent().getClassName());
        page.findViewById(R.id.lnr_oldpaper).performClick();
        assertEquals(StudyTubeOldPaperActivity.class.getName(), next().getComponent().getClassName());
    }
}
