package com.ixdatix.spucommunicator.sudiary.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.testutil.AppTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the directory ("SPU Diary") tests: opening screens from the ones the app opens them from. */
public abstract class DiaryTestBase extends AppTest {

    @Before
    public void freeDialogFlag() {
        // process-wide flag of the directory's detail dialogs; a fresh app starts at 0
        Webservice.open_su_dialog = 0;
    }

    /** The directory's home, as the main screen's SPU Diary tile opens it. */
    static HomeScreen home() {
        return Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    /** Taps a view of a screen and starts the activity it opens, with the intent it sent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, View tap, Class<T> expected) {
        tap.performClick();
        Intent i = started(from);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(expected, i).setup().get();
    }

    static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        return open(from, from.findViewById(id), expected);
    }

    /** The next activity the screen starts. */
    static Intent started(Activity a) {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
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

    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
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
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return rows(ShadowDialog.getLatestDialog().findViewById(id));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Network on or off, as ConnectionDetector sees it. */
    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The server stand-in's data of this test (reset before each test). */
    static Store server() throws Exception {
        Field f = StubServer.class.getDeclaredField("store");
        f.setAccessible(true);
        return (Store) f.get(null);
    }
}
