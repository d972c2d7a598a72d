/*
 * Exercises the account screens through inherited helpers. start builds an activity, click and
 * type act on views by id, and nextScreen, next, toast and dialogMessage read what the app did.
 * Most tests sign in first. The server helper sends a request straight to the backend, so a test
 * can confirm that a change reached it, such as a new password now logging in or a deleted account
 * having no profile.
 */
package com.ixdatix.spucommunicator;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixdatix.preference.LoginPreference;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten and changed passwords, the profile views, the settings page and its links. */
public class AccountScreensTest extends ShellTestBase {

    @Test
    public void forgotPasswordMailsKnownEmailOnly() {
        ForgotStudentActivity a = start(ForgotStudentActivity.class);
        // Clicking with the field empty sets the enter_email string as the field's error.
        click(a, R.id.tvFForgot);
        assertEquals(a.getString(R.string.enter_email), ((EditText) a.findViewById(R.id.etForget)).getError());
        type(a, R.id.etForget, "nobody@spu.example");
        click(a, R.id.tvFForgot);
        // The server refuses an unknown address and the app shows it in a dialog; waitUntil polls
        // because the reply arrives asynchronously.
        waitUntil(() -> dialogMessage().equals("Your Email-id not exists"));
        type(a, R.id.etForget, "student@spu.example");
        click(a, R.id.tvFForgot);
        assertEquals("LoginSDPActivity", nextScreen());
        assertEquals("Please check your email", toast());
    }

    @Test
    public void changePasswordChecksThenSignsOut() throws Exception {
        signInStudent();
        ChangePasswordActivity a = start(ChangePasswordActivity.class);
        // The email field comes prefilled with the signed-in account's address.
        assertEquals("student@spu.example", text(a, R.id.etEmail));
        type(a, R.id.etOPassword, "nope");
        type(a, R.id.etNPassword, "new123");
        type(a, R.id.etCPassword, "new123");
        click(a, R.id.btnReset);
        // A wrong old password is reported even though the new pair matches.
        assertEquals("Old password not matched", toast());
        type(a, R.id.etOPassword, "student123");
        type(a, R.id.etCPassword, "new124");
        click(a, R.id.btnReset);
        // With the right old password, a confirmation that differs from the new one is refused
        // next.
        assertEquals("New password not matched", toast());
        type(a, R.id.etCPassword, "new123");
        click(a, R.id.btnReset);
        Intent login = next();
        assertEquals(LoginSDPActivity.class.getName(), login.getComponent().getClassName());
        // The login intent clears the task, so Back cannot return to signed-in screens, and the
        // saved session is gone.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(new LoginPreference(app()).isLogin());
        // Asks the server directly whether the new password now logs in; "1" is its success value.
        assertEquals("1", server("login_sp", "email", "student@spu.example", "password", "new123",
                "device_id", "").getString("Success"));
    }

    @Test
    public void viewProfileShowsServerProfile() {
        signInStudent();
        ViewProfileActivity a = start(ViewProfileActivity.class);
        // Waits for the profile reply to fill the name, then checks the other fields.
        waitUntil(() -> text(a, R.id.tvName).equals("Ravi Patel"));
        assertEquals("15-07-2001", text(a, R.id.tvBOD));
        assertEquals("Science", text(a, R.id.tvStream));
        assertEquals("Government Science College", text(a, R.id.tvCollegeName));
        click(a, R.id.ivedit);
        assertEquals("ProfileActivity", nextScreen());
    }

    @Test
    public void settingsLinksOpenTheirScreens() {
        signInStudent();
        ProfilenewActivity a = start(ProfilenewActivity.class);
        assertEquals("Ravi Patel", text(a, R.id.tvName));
        // ids and screens are parallel arrays: the link at index i must open screens[i]. The names
        // are relative to the com.ixdatix.spucommunicator package, as nextScreen reports them.
        int[] ids = {R.id.card_viewprofile, R.id.lnr_post, R.id.lnr_video, R.id.lnr_setting, R.id.lnr_change_password,
                R.id.lnr_privacy_policy, R.id.lnr_term_condition, R.id.lnr_company_details};
        String[] screens = {"ViewProfileActivity", "FavoritePostActivity", "FavoriteVideoTActivity",
                "mydiary.activity.NotiSettingsActivity", "ChangePasswordActivity", "PrivacyPolicyActivity",
                "TermConditionActivity", "CompanyDetailActivity"};
        for (int i = 0; i < ids.length; i++) {
            click(a, ids[i]);
            assertEquals(screens[i], nextScreen());
        }
        // The expected title keeps its trailing space, matching the screen's text exactly.
        assertEquals("Terms & Condition ", text(start(TermConditionActivity.class), R.id.tvToolbarTitle));
        // Only checks that the company details screen builds without throwing.
        start(CompanyDetailActivity.class);
    }

    @Test
    public void privacyPolicyShowsServerText() {
        PrivacyPolicyActivity a = start(PrivacyPolicyActivity.class);
        waitUntil(() -> !text(a, R.id.tvPrivacyPolicy).isEmpty());
        assertTrue(text(a, R.id.tvPrivacyPolicy).contains("Your data is not shared with others."));
    }

    @Test
    public void logoutFromSettingsClearsSessionAndTask() {
        signInStudent();
        ProfilenewActivity a = start(ProfilenewActivity.class);
        click(a, R.id.lnr_logout);
        // Logout asks for confirmation first; the session is cleared only after OK is tapped.
        assertEquals(a.getString(R.string.logout_msg), dialogMessage());
        clickInDialog(R.id.tvDialogok);
        Intent login = next();
        assertEquals(LoginSDPActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(new LoginPreference(app()).isLogin());
    }

    @Test
    public void deleteAccountRemovesUser() throws Exception {
        signInStudent();
        ProfilenewActivity a = start(ProfilenewActivity.class);
        click(a, R.id.lnr_delete_account);
        assertEquals("Are you sure you want to Delete Account?", dialogMessage());
        clickInDialog(R.id.tvDialogok);
        assertEquals("LoginSDPActivity", nextScreen());
        assertEquals("Account deleted", toast());
        // "0" from display_profile for user 1 shows the account is gone on the server, not just on
        // the device.
        assertEquals("0", server("display_profile", "user_id", "1").getString("Success"));
    }

    @Test
    public void webViewLoadsGivenPage() {
        WebVeiwActivity a = start(WebVeiwActivity.class, new Intent().putExtra("url", "https://news.example/today"));
        // The url extra is loaded as given, read back through the WebView's shadow.
        assertEquals("https://news.example/today", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
