/*
 * Walks the app from launch under Robolectric. It grants the permissions the app uses, builds
 * SplashActivity with a MAIN intent, then follows the chain of started activities, building each
 * next screen from the intent the last one fired. Each screen's class, title and tabs are printed,
 * as is any showing dialog's message. When the email system property is set, the login screen's
 * fields are filled and its login view is clicked. The walk ends after six screens, or as soon as
 * a screen starts nothing that can be built.
 */
package com.ixdatix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ixdatix.spucommunicator.LoginSDPActivity;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.SplashActivity;
import com.ixdatix.testutil.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app here: the server stand-in (AppTest), then SplashActivity as the launcher would, following each
 * screen the app opens. With -Demail=... -Dpassword=... (a seeded account, e.g. student@spu.example/student123)
 * it signs in on LoginSDPActivity. Not a test (surefire's default includes skip it); run it with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Prints the spu.server system property so the output records which server the run used.
        System.out.println("server stand-in: " + System.getProperty("spu.server"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.VIBRATE);
        // Lets any overlay permission check in the app pass under Robolectric.
        ShadowSettings.setCanDrawOverlays(true);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Caps the walk at six screens, so a cycle of screens cannot run forever.
        for (int i = 0; i < 6; i++) {
            show(screen);
            if (screen instanceof LoginSDPActivity && System.getProperty("email") != null) {
                ((TextView) screen.findViewById(R.id.etEmail)).setText(System.getProperty("email"));
                ((TextView) screen.findViewById(R.id.etPassword)).setText(System.getProperty("password", ""));
                screen.findViewById(R.id.tvLogin).performClick();
                System.out.println("  signing in as " + System.getProperty("email"));
            }
            // Advances the main looper's clock three seconds, so delayed posts due in that window
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Then polls up to 200 times, 50 ms apart (about 10 s), for a started activity, idling
            // the main looper so work posted from other threads gets handled.
            for (int t = 0; t < 200 && shadowOf(app).peekNextStartedActivity() == null; t++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // Takes the intent off the queue, so the next round's peek sees only activities
            // started later.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                TextView m = ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogMessage);
                if (m != null) System.out.println("  dialog: " + m.getText());
            }
            // An intent with no component names no class to build, so the walk stops.
            if (next == null || next.getComponent() == null) {
                break;
            }
            screen = Robolectric.buildActivity(getClass(next), next).setup().get();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> getClass(Intent i) {
        try {
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints the screen, its title and tabs. */
    private static void show(Activity a) {
        // Views absent from a screen's layout come back null and are skipped.
        TextView title = a.findViewById(R.id.tvCname);
        System.out.println("screen: " + a.getClass().getSimpleName() + (title == null ? "" : " - " + title.getText()));
        TabLayout tabs = a.findViewById(R.id.tabs);
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            System.out.println("  tab " + i + ": " + tabs.getTabAt(i).getText());
        }
    }
}
