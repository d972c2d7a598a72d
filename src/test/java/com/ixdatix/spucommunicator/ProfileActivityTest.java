/*
 * Tests the profile screen for the signed-in student: the edit form, a camera photo upload, the
 * theme colour picker and logout with its confirmation. open() returns only once the loaded
 * profile shows the student's name, so every test starts from a filled screen. Results are checked
 * in three places: the views, the user as the server keeps it through user(), and the values held
 * by LoginPreference and DesingPreference.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import com.ixdatix.preference.DesingPreference;
import com.ixdatix.preference.LoginPreference;
import com.rarepebble.colorpicker.ColorPickerView;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen: the profile, its edit form, the photo, the theme colours and logout. */
public class ProfileActivityTest extends ShellTestBase {

    /**
     * Signs in before starting, so the screen loads the student's profile. It blocks until tvName
     * shows that profile, meaning the fetch has finished.
     */
    private static ProfileActivity open() {
        signInStudent();
        ProfileActivity a = start(ProfileActivity.class);
        waitUntil(() -> text(a, R.id.tvName).equals("Ravi Patel"));
        return a;
    }

    @Test
    public void editChecksAndSavesWithoutSwappingTheBirthDate() throws Exception {
        ProfileActivity a = open();
        // The profile shows the birth date as day-month-year, while the edit form's tvNBode holds
        // it as month-day-year.
        assertEquals("15-07-2001", text(a, R.id.tvBirthdate));
        click(a, R.id.tvEdit);
        later(1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lnrDmain).getVisibility());
        assertEquals("07-15-2001", text(a, R.id.tvNBode));
        // A five-digit mobile number is refused with the enter_valid_mobile error on the field.
        // The ten-digit number entered next passes.
        type(a, R.id.etMobilee, "98765");
        click(a, R.id.btnSave);
        assertEquals(a.getString(R.string.enter_valid_mobile), ((EditText) a.findViewById(R.id.etMobilee)).getError());
        type(a, R.id.etMobilee, "9000000001");
        type(a, R.id.etFnamee, "Ravi K Patel");
        type(a, R.id.etCitye, "Gondal");
        click(a, R.id.btnSave);
        // A successful save finishes the screen with RESULT_OK.
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        JSONObject u = user("1");
        assertEquals("Ravi K Patel", u.getString("name"));
        assertEquals("Gondal", u.getString("city"));
        // The server keeps "07-15-2001", exactly as the form held it, so saving must not swap day
        // and month a second time. Fields the form did not touch, semester and college, stay as
        // they were.
        assertEquals("07-15-2001", u.getString("dob"));
        assertEquals("5", u.getString("sem"));
        assertEquals("1", u.getString("college_id"));
        // The stored session follows the edit: it now has the new full name, and emp_id stays "0".
        LoginPreference p = new LoginPreference(app());
        assertEquals("Ravi K Patel", p.getFull_name());
        assertEquals("0", p.getEmp_id());
    }

    @Test
    public void cameraPhotoIsUploaded() throws Exception {
        ProfileActivity a = open();
        click(a, R.id.lnrpEdit);
        // lnrpEdit opens a chooser dialog whose ivcemera starts the camera. The test answers that
        // request with a 32x32 bitmap under the "data" extra.
        clickInDialog(R.id.ivcemera);
        Intent camera = next();
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, data);
        // The upload is done once the stored image URL contains the user's "/files/user_1_" name.
        // The server copy must carry the same path.
        waitUntil(() -> new LoginPreference(app()).getImage().contains("/files/user_1_"));
        assertTrue(user("1").getString("image").contains("/files/user_1_"));
    }

    @Test
    public void themeColoursAreSavedOnDone() {
        ProfileActivity a = open();
        click(a, R.id.tvCColor);
        click(a, R.id.lnrColor1);
        ((ColorPickerView) dialog().findViewById(R.id.colorPicker)).setColor(Color.RED);
        clickInDialog(R.id.tvOk);
        // OK in the picker only tints the tvColor1 swatch. The preference stays "#ffffff" until
        // ivColorDone saves "#ffff0000" (alpha ff, red ff, green and blue 00) and hides the
        // cvColor panel.
        assertEquals(Color.RED, ((ColorDrawable) a.findViewById(R.id.tvColor1).getBackground()).getColor());
        assertEquals("#ffffff", new DesingPreference(app()).getColor1());
        click(a, R.id.ivColorDone);
        assertEquals("#ffff0000", new DesingPreference(app()).getColor1());
        assertEquals(View.GONE, a.findViewById(R.id.cvColor).getVisibility());
    }

    @Test
    public void almostTransparentThemeColourIsSavedOnDone() {
        ProfileActivity a = open();
        click(a, R.id.tvCColor);
        click(a, R.id.lnrColor1);
        ((ColorPickerView) dialog().findViewById(R.id.colorPicker)).setColor(Color.argb(8, 255, 0, 0));
        clickInDialog(R.id.tvOk);
        click(a, R.id.ivColorDone);
        // An alpha of 8 is written as the two digits "08", keeping the leading zero. So argb(8,
        // 255, 0, 0) is saved as "#08ff0000".
        assertEquals("#08ff0000", new DesingPreference(app()).getColor1());
    }

    @Test
    public void logoutAsksThenSignsOut() {
        ProfileActivity a = open();
        // Logout first shows the logout_msg dialog. Its OK button opens the sign-in screen and
        // clears the stored login flag.
        click(a, R.id.lnrLogout);
        assertEquals(a.getString(R.string.logout_msg), dialogMessage());
        clickInDialog(R.id.tvDialogok);
        assertEquals("LoginSDPActivity", nextScreen());
        assertFalse(new LoginPreference(app()).isLogin());
    }
}
