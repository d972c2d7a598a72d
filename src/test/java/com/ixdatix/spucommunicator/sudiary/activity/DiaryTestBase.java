package com.ixdatix.spucommunicator.sudiary.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.testutil.AppTest;

import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the directory ("SPU Diary") tests: opening screens from the ones the app opens them from. */
public abstract class DiaryTestBase extends AppTest {

    /** The directory's home, as the main screen's SPU Diary tile opens it. */
    static HomeScreen home() {
        return start(HomeScreen.class);
    }

    /** Taps a view of a screen and starts the activity it opens, with the intent it sent. */
    static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        return open(from.findViewById(id), expected);
    }

    /** A list once it shows rows. */
    static RecyclerView rows(View list) {
        RecyclerView rv = (RecyclerView) list;
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    static RecyclerView rows(Activity a) {
        return rows(a.findViewById(R.id.recyclerView1));
    }

    /** Texts of a view id in every row, in order. */
    static String texts(RecyclerView rv, int id) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) b.append(i == 0 ? "" : "|").append(text(row(rv, i), id));
        return b.toString();
    }

    /** Opens the search bar of a list screen and types a query. */
    static void search(Activity a, String query) {
        a.findViewById(R.id.ivSearch).performClick();
        ((EditText) a.findViewById(R.id.etSearch)).setText(query);
    }

    /** The list of the latest dialog, once it shows rows. */
    static RecyclerView dialogRows(int id) {
        waitUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(id) != null);
        return rows(dialog().findViewById(id));
    }

    /** Network on or off, as ConnectionDetector sees it. */
    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
