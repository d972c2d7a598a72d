package com.ixdatix.spucommunicator;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.ixdatix.testutil.AppTest;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowSettings;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the start, sign-in, account and main-screen tests. */
public abstract class ShellTestBase extends AppTest {

    /** The device as the splash screen wants it: permissions granted, drawing over apps allowed. */
    static void allowAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.VIBRATE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    static String nextScreen() {
        return next().getComponent().getShortClassName().replaceFirst("^\\.", "");
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The message of the latest dialog of the dialog_design / custom_exit kind. */
    static String dialogMessage() {
        TextView t = dialog() == null ? null : dialog().findViewById(R.id.tvDialogMessage);
        return t == null ? "" : t.getText().toString();
    }

    static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    /** A user as the server keeps it. */
    static JSONObject user(String id) throws Exception {
        return server("display_profile", "user_id", id).getJSONArray("result").getJSONObject(0);
    }
}
