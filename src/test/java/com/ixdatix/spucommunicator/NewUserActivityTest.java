/*
 * Walks the four-step registration form. Each press of tvSign is checked against the toast for the
 * first field still missing. A photo is then picked through a faked content cursor, and the final
 * dialog is confirmed. The stored account is read back through the server's login_sp call. A
 * second test takes the alumni path, where a year replaces the semester, and a third keeps the
 * stream picker open while offline.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.fakes.BaseCursor;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration: four steps, each checked before the next, an optional photo, then userRegistration. */
public class NewUserActivityTest extends ShellTestBase {

    /**
     * Presses the step button; a toast id of 0 skips the toast check and is used where the step
     * should pass.
     */
    private static void nextStep(Activity a, int toast) {
        click(a, R.id.tvSign);
        if (toast != 0) assertEquals(a.getString(toast), toast());
    }

    /** Taps the row of a picker list. */
    private static void pick(Activity a, int list, int row, int view) {
        row(a.findViewById(list), row).findViewById(view).performClick();
    }

    @Test
    public void fourStepsWithPhotoRegisterTheUser() throws Exception {
        NewUserActivity a = start(NewUserActivity.class);
        // The empty first step reports the name first; each fix exposes the next missing field,
        // birthdate and then gender.
        nextStep(a, R.string.enter_name);
        type(a, R.id.etNname, "Asha Rao");
        type(a, R.id.etCity, "Rajkot");
        nextStep(a, R.string.enter_birthdate);
        // The date is typed with slashes; the server record later holds 02-28-2004 with dashes.
        type(a, R.id.etDob, "02/28/2004");
        nextStep(a, R.string.select_gender);
        ((RadioButton) a.findViewById(R.id.rbFemale)).setChecked(true);
        nextStep(a, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lnr2).getVisibility());

        // A five-digit mobile is refused and a ten-digit one passes; "asha@" is refused as an
        // email.
        type(a, R.id.etNMobi, "98765");
        nextStep(a, R.string.invalid_mobile);
        type(a, R.id.etNMobi, "9876500000");
        type(a, R.id.etNEmail, "asha@");
        nextStep(a, R.string.invalid_email);
        type(a, R.id.etNEmail, "asha@spu.example");
        nextStep(a, R.string.enter_password);
        type(a, R.id.etNPass, "asha123");
        nextStep(a, 0);

        // Step three checks college, stream, etNo and semester in that order, and each picker
        // opens when its field is tapped.
        nextStep(a, R.string.select_college);
        click(a, R.id.etCollege);
        // Picker row 1 gives the college that the server record later shows as college_id 2.
        pick(a, R.id.rvcategoryclg, 1, R.id.lvContactId);
        assertEquals("Shree Commerce College", text(a, R.id.etCollege));
        nextStep(a, R.string.select_stream);
        click(a, R.id.etStream);
        pick(a, R.id.rvcategory, 1, R.id.tvCategory);
        nextStep(a, R.string.enter_enr_no);
        type(a, R.id.etNo, "SPU2024009");
        nextStep(a, R.string.select_semester);
        click(a, R.id.spsem);
        // Semester row 2 is stored as sem 3.
        pick(a, R.id.rvcategorySem, 2, R.id.tvCategory);
        nextStep(a, 0);
        // Once all four steps pass, the button shows the done string.
        assertEquals(a.getString(R.string.done), text(a, R.id.tvSign));

        // The gallery pick is faked. A real PNG is written to the cache, and the cursor for the
        // content uri returns its path for any column, so the uri resolves to that file.
        File photo = new File(a.getCacheDir(), "me.png");
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        Uri uri = Uri.parse("content://gallery.example/photos/7");
        shadowOf(a.getContentResolver()).setCursor(uri, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String c) { return 0; }
            public String getString(int i) { return photo.getPath(); }
            public void close() { }
        });
        click(a, R.id.user_profileC);
        // The picker result is delivered against the intent that the photo tap started, with the
        // uri as its data.
        shadowOf(a).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(uri));

        // Done opens a confirmation dialog; its positive button completes the registration and
        // returns to the login screen.
        nextStep(a, 0);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("LoginSDPActivity", nextScreen());
        assertEquals(a.getString(R.string.registration_done), toast());

        // Signing in with the new account reads back what the server stored; image holds a path
        // containing /files/user_.
        JSONObject u = server("login_sp", "email", "asha@spu.example", "password", "asha123", "device_id", "")
                .getJSONArray("result").getJSONObject(0);
        assertEquals("2", u.getString("college_id"));
        assertEquals("2", u.getString("streem_id"));
        assertEquals("3", u.getString("sem"));
        assertEquals("02-28-2004", u.getString("dob"));
        assertEquals("false", u.getString("temp_status"));
        assertTrue(u.getString("image").contains("/files/user_"));
    }

    @Test
    public void alumniGivesYearInsteadOfSemester() throws Exception {
        NewUserActivity a = start(NewUserActivity.class);
        type(a, R.id.etNname, "Old Student");
        type(a, R.id.etCity, "Morbi");
        type(a, R.id.etDob, "01/01/1990");
        ((RadioButton) a.findViewById(R.id.rbMale)).setChecked(true);
        nextStep(a, 0);
        type(a, R.id.etNMobi, "9876500001");
        type(a, R.id.etNEmail, "old@spu.example");
        type(a, R.id.etNPass, "old123");
        nextStep(a, 0);
        click(a, R.id.etCollege);
        pick(a, R.id.rvcategoryclg, 0, R.id.lvContactId);
        click(a, R.id.etStream);
        pick(a, R.id.rvcategory, 0, R.id.tvCategory);
        type(a, R.id.etNo, "SPU1990001");
        // With alumni ticked, the year is asked for in place of a semester, so no semester is
        // picked here.
        click(a, R.id.chkAlumni);
        nextStep(a, 0);
        assertEquals("Enter Alumni Year", toast());
        type(a, R.id.etAlumniYear, "2012");
        // The first press passes the last step and the second reaches the confirmation dialog.
        nextStep(a, 0);
        nextStep(a, 0);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("LoginSDPActivity", nextScreen());
        JSONObject u = server("login_sp", "email", "old@spu.example", "password", "old123", "device_id", "")
                .getJSONArray("result").getJSONObject(0);
        assertEquals("true", u.getString("alu"));
        assertEquals("2012", u.getString("year"));
    }

    @Test
    public void searchingStreamsBeforeTheListLoadedKeepsThePickerOpen() {
        // With no active network, the stream tap shows the internet toast. Typing a search into
        // the picker that never loaded must leave it visible.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        NewUserActivity a = start(NewUserActivity.class);
        click(a, R.id.etStream);
        assertEquals("Please check internet connection", toast());
        type(a, R.id.etSearchLayout, "Sci");
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cvcategory).getVisibility());
    }
}
