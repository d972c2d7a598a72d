/*
 * Drives the sign-in screen through signInAs and checks where each case leads. A valid student
 * reaches the main screen, with the session stored in LoginPreference. Empty input, a wrong
 * password and an unapproved account end in errors or dialogs. An alumni account is asked for a
 * year before continuing, and the sign-up and forgot-password links open their screens.
 */
package com.ixdatix.spucommunicator;

import com.ixdatix.preference.LoginPreference;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The sign-in screen. */
public class LoginSDPActivityTest extends ShellTestBase {

    @Test
    public void signInStoresSessionAndOpensMainScreen() {
        // The id and college name checked below are read from the session that sign-in stored.
        LoginSDPActivity a = signInAs("student@spu.example", "student123");
        assertEquals("AllMainActivity", nextScreen());
        LoginPreference p = new LoginPreference(app());
        assertTrue(p.isLogin());
        assertEquals("1", p.getId());
        assertEquals("Government Science College", p.getCollege_name());
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAndUnapprovedUser() {
        // An empty email sets the enter_email string as the field error.
        LoginSDPActivity a = signInAs("", "x");
        assertEquals(a.getString(R.string.enter_email), ((android.widget.EditText) a.findViewById(R.id.etEmail)).getError());
        signInAs("student@spu.example", "wrong");
        waitUntil(() -> dialogMessage().equals("Invalid Login"));
        signInAs("pending@spu.example", "pending123");
        waitUntil(() -> dialogMessage().equals("You're not approved from management"));
        // Neither the wrong password nor the unapproved account leaves a stored session.
        assertFalse(new LoginPreference(app()).isLogin());
    }

    @Test
    public void alumniAnswersYesWithYear() throws Exception {
        signInAs("alumni@spu.example", "alumni123");
        waitUntil(() -> dialogMessage().equals("Are you an Alumni Student ? "));
        // Answering yes opens the year form; submitting it empty first sets the year field error.
        clickInDialog(R.id.tvDialogok);
        clickInDialog(R.id.tvSubmit);
        assertEquals("Enter Alumini Year", ((android.widget.EditText) dialog().findViewById(R.id.etAluminiYear)).getError());
        ((android.widget.EditText) dialog().findViewById(R.id.etAluminiYear)).setText("2019");
        clickInDialog(R.id.tvSubmit);
        assertEquals("AllMainActivity", nextScreen());
        // The flag and the year are read from the server's record for user 3, not from the screen.
        assertEquals("true", user("3").getString("alu"));
        assertEquals("2019", user("3").getString("year"));
    }

    @Test
    public void leadsToRegistrationAndForgottenPassword() {
        click(start(LoginSDPActivity.class), R.id.tvSignup);
        assertEquals("NewUserActivity", nextScreen());
        click(start(LoginSDPActivity.class), R.id.tvForgot);
        assertEquals("ForgotStudentActivity", nextScreen());
    }
}
