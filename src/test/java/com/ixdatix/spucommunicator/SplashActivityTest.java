/*
 * Covers the choices the launcher screen makes: it asks for permissions, then for drawing over
 * other apps, then sends the user to sign-in, to the main screen or to the alumni question. Most
 * tests grant what allowAll() lists before the screen starts. After later(3) they read which
 * screen was started next. The stored session decides the route: none, a current one, one whose
 * password no longer matches, one missing profile fields, or any session when the network or
 * server cannot be reached.
 */
package com.ixdatix.spucommunicator;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.ixdatix.action.Webservice;
import com.ixdatix.preference.LoginPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher screen: permissions, then sign-in, the signed-in path, the alumni question, offline. */
public class SplashActivityTest extends ShellTestBase {

    @Test
    public void asksPermissionsThenOverlayThenSendsNewUserToSignIn() {
        // With nothing granted, setup requests a permission right away.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(shadowOf(c.get()).getLastRequestedPermission());
        allowAll();
        // Permissions are granted but drawing over apps is not. The next resume therefore opens
        // the overlay settings screen.
        ShadowSettings.setCanDrawOverlays(false);
        c.pause().resume();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next().getAction());
        c.pause().resume();
        later(3);
        assertEquals("LoginSDPActivity", nextScreen());
    }

    @Test
    public void signedInUserIsSignedInAgainWithFreshSession() {
        signInStudent();
        // A stale name is stored first. After the splash it reads "Ravi Patel" again, showing that
        // the session was fetched from the server and rewritten.
        new LoginPreference(app()).setName("Old name");
        allowAll();
        start(SplashActivity.class);
        later(3);
        assertEquals("AllMainActivity", nextScreen());
        assertEquals("Ravi Patel", new LoginPreference(app()).getFull_name());
    }

    @Test
    public void passwordChangedElsewhereSignsOut() {
        signInStudent();
        // The stored password no longer matches the server's. The splash signs the user out and
        // opens sign-in.
        new LoginPreference(app()).setSession("1", "student@spu.example", "old-password", "Ravi Patel", "", "", "1",
                "", "", "5", "0", "1", "", "", "0");
        allowAll();
        start(SplashActivity.class);
        later(3);
        assertEquals("LoginSDPActivity", nextScreen());
        assertFalse(new LoginPreference(app()).isLogin());
    }

    @Test
    public void alumniQuestionAnsweredNo() throws Exception {
        // User 3 has a session whose profile fields are all empty, which leads to the alumni
        // question.
        new LoginPreference(app()).setSession("3", "alumni@spu.example", "alumni123", "", "", "", "", "", "", "", "",
                "", "", "", "");
        allowAll();
        start(SplashActivity.class);
        later(3);
        waitUntil(() -> dialogMessage().equals("Are you an Alumni Student ? "));
        // Cancel answers no. The main screen opens and the server records "false" for alu.
        clickInDialog(R.id.tvDialogCancel);
        assertEquals("AllMainActivity", nextScreen());
        assertEquals("false", user("3").getString("alu"));
    }

    @Test
    public void offlineOpensMainScreenWithStoredSession() {
        signInStudent();
        allowAll();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the stored session is used as it is. The main screen receives the
        // stored email.
        shadowOf(cm).setActiveNetworkInfo(null);
        start(SplashActivity.class);
        later(3);
        assertEquals("student@spu.example", next().getStringExtra("email"));
    }

    @Test
    public void signedInUserGoesOnWhenTheServerCannotBeReached() {
        signInStudent();
        allowAll();
        String url = Webservice.URL;
        // Port 1 on the local host refuses the connection, so the sign-in call fails. The previous
        // URL is put back in finally, so later tests are not affected.
        Webservice.URL = "http://127.0.0.1:1/WebService.asmx";
        try {
            start(SplashActivity.class);
            later(3);
            assertEquals("student@spu.example", next(AllMainActivity.class).getStringExtra("email"));
        } finally {
            Webservice.URL = url;
        }
    }
}
