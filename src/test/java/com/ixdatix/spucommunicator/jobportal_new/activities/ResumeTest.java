/*
 * Walks the resume builder under Robolectric: the options screen's completeness checks and
 * progress figure, each section's screen, and the PDF export of both templates. The sections share
 * data through the static Global fields, the default shared preferences and a DBConnector
 * database, with list rows stored under user "1". freshResume blanks the statics before each test.
 * Most section screens go through section, which adds, edits and deletes one entry and checks the
 * on-screen list and the stored rows. options reopens the options screen and waits for it to load.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.JobTest;
import com.ixdatix.spucommunicator.jobportal_new.beans.education;
import com.ixdatix.spucommunicator.jobportal_new.beans.skill;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;
import com.ixdatix.spucommunicator.jobportal_new.other.Global;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The resume builder: the completeness checks, every section screen and both templates' PDFs. */
public class ResumeTest extends JobTest {

    @Before
    public void freshResume() {
        // Global's fields are static and outlive each test, so they are blanked before any screen
        // reads them.
        Global.Title = Global.Name = Global.Email = Global.Contact = Global.DOB = Global.Gender = "";
        Global.MaritalStatus = Global.KnownLanguages = Global.Nationality = "";
        Global.Declaration = Global.Date = Global.Place = "";
        Global.Profimage = null;
        // the job list sets this before it opens the resume screens
        pref().edit().putString("EditResume", "1").commit();
    }

    private static android.content.SharedPreferences pref() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /**
     * A new connector on each call, so each check reads the database as the screens left it.
     */
    private static DBConnector db() {
        return new DBConnector(app());
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static ResumeOptionsActivity options() {
        return loaded(start(ResumeOptionsActivity.class));
    }

    /** Waits for the screen's last load of the saved resume (its progress dialog closes). */
    private static ResumeOptionsActivity loaded(ResumeOptionsActivity o) {
        // The progress dialog is taken as the screen starts, then polled until it closes.
        Dialog progress = dialog();
        waitUntil(() -> !progress.isShowing());
        return o;
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8 by 8 bitmap encoded as PNG gives valid image bytes; PNG is lossless, so the quality
        // argument has no effect.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void basicDetailsAreCheckedFirstThenSaved() {
        JobListActivity list = start(JobListActivity.class);
        tap(list, R.id.lnrResume);
        ResumeOptionsActivity o = loaded(follow(ResumeOptionsActivity.class));
        // Creating a resume is refused while the basic details are empty.
        tap(o, R.id.tvCreateResume);
        assertEquals("Please Fill Your Basic Details", toast());

        tap(o, R.id.cvBasicDetails);
        ResumeBasicDetailsActivity b = follow(ResumeBasicDetailsActivity.class);
        type(root(b), R.id.et_Title, "Android Developer");
        type(root(b), R.id.et_Name, "Ravi Patel");
        type(root(b), R.id.et_Email, "ravi@spu.example");
        type(root(b), R.id.et_Mobile, "9876543210");
        tap(b, R.id.et_DOB);
        DatePickerDialog date = (DatePickerDialog) dialog();
        // DatePickerDialog months start at 0, so month 6 shows as 07 in the field.
        date.updateDate(2001, 6, 15);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("15-07-2001", text(root(b), R.id.et_DOB));
        // Gender is chosen with the group's first button, which the stored value below expects to
        // be Male.
        tap(((android.widget.RadioGroup) b.findViewById(R.id.rgGender)).getChildAt(0));
        tap(b, R.id.tvChoosePhoto);
        Intent pick = shadowOf(b).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The chosen photo's uri is given PNG bytes, so the screen can read the image it gets
        // back.
        shadowOf(b.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png()));
        shadowOf(b).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        tap(b, R.id.tv_next);
        assertTrue(b.isFinishing());
        assertEquals("Male", pref().getString("Gender", ""));
        assertEquals("9876543210", pref().getString("Mobile", ""));
        // The photo is stored in the TBL_PROFILEPIC table under user "1".
        assertNotNull(db().getUserImage("TBL_PROFILEPIC", "1"));

        ResumeOptionsActivity back = options();
        assertEquals(View.VISIBLE, back.findViewById(R.id.ivBasicDetailsOk).getVisibility());
        // One filled section gives 12 %, and the next create attempt stops at the personal
        // details, so the checks go section by section.
        assertEquals("12 %", text(root(back), R.id.tvProgress));
        tap(back, R.id.tvCreateResume);
        assertEquals("Please Fill Your Personal Details", toast());
    }

    @Test
    public void personalAndDeclarationDetailsAreSaved() {
        ResumePersonalDetailsActivity p = start(ResumePersonalDetailsActivity.class);
        type(root(p), R.id.et_Marital_status, "Single");
        type(root(p), R.id.et_Languages, "Gujarati, English");
        // The trailing space must be gone from the stored nationality.
        type(root(p), R.id.et_Nationality, "Indian ");
        tap(p, R.id.tv_next);
        assertTrue(p.isFinishing());
        assertEquals("Indian", pref().getString("Nationality", ""));

        ResumeDeclarationDetailsActivity d = start(ResumeDeclarationDetailsActivity.class);
        type(root(d), R.id.et_Declaration, "All of the above is true.");
        tap(d, R.id.et_Date);
        DatePickerDialog date = (DatePickerDialog) dialog();
        date.updateDate(2025, 0, 5);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        type(root(d), R.id.et_Place, "Rajkot");
        tap(d, R.id.tv_next);
        // Month 0 is January, so the date is stored with month 01.
        assertEquals("05-01-2025", pref().getString("Date", ""));
        assertEquals("Rajkot", pref().getString("Place", ""));

        ResumeOptionsActivity o = options();
        assertEquals(View.VISIBLE, o.findViewById(R.id.ivPersonalDetailsOk).getVisibility());
        assertEquals(View.VISIBLE, o.findViewById(R.id.ivDeclarationOk).getVisibility());
        // Only personal and declaration details are filled here, two sections, so the figure is 25
        // %, twice the 12 % that one section gave.
        assertEquals("25 %", text(root(o), R.id.tvProgress));
    }

    @Test
    public void educationAddEditDelete() {
        ResumeEducationDetailsActivity e = start(ResumeEducationDetailsActivity.class);
        type(root(e), R.id.et_Qualification, "B.Sc.");
        type(root(e), R.id.et_Institute, "SPU");
        tap(e, R.id.et_PassingYr);
        NumberPicker year = dialog().findViewById(R.id.numberPicker1);
        // The passing-year picker opens on 2015; 2021 is chosen instead.
        assertEquals(2015, year.getValue());
        year.setValue(2021);
        tap(dialog().findViewById(R.id.button1));
        tap(e, R.id.tv_Save);
        RecyclerView rv = e.findViewById(R.id.rl_education);
        assertEquals(1, count(rv));
        // Only a passing year was chosen, so the From part of the line stays blank.
        assertEquals("From    To  2021", text(row(rv, 0), R.id.tvFromToYr));
        section(e, R.id.rl_education, R.id.et_Qualification, "Enter Your Qualification", "HSC", "HSC Science",
                d -> d.getAllEducationData("1"), x -> ((education) x).getQualification());
    }

    @Test
    public void experienceAddEditDelete() {
        ResumeExperianceDetailActivity x = start(ResumeExperianceDetailActivity.class);
        // The experience fields stay hidden until the experienced option is chosen.
        assertEquals(View.GONE, x.findViewById(R.id.lnrExperience).getVisibility());
        tap(x, R.id.rbExperience);
        assertEquals(View.VISIBLE, x.findViewById(R.id.lnrExperience).getVisibility());
        type(root(x), R.id.et_JobTitle, "Intern");
        tap(x, R.id.et_FromWork);
        ((NumberPicker) dialog().findViewById(R.id.numberPickermonth)).setValue(2);
        ((NumberPicker) dialog().findViewById(R.id.numberPickerYr)).setValue(2015);
        tap(dialog().findViewById(R.id.button1));
        // Still working replaces the end date, so the row reads To Working.
        tap(x, R.id.chk_stillWorking);
        tap(x, R.id.tv_Save);
        RecyclerView rv = x.findViewById(R.id.rl_Work);
        // Month picker value 2 shows as March, so the month values start at 0 for January.
        assertEquals("From  March  2015  To  Working", text(row(rv, 0), R.id.tvFromToYr));
        // the edit sheet's month and year pickers open on the current month and year
        tap(row(rv, 0).findViewById(R.id.iv_Edit));
        tap(dialog().findViewById(R.id.et_FromWork));
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), ((NumberPicker) dialog().findViewById(R.id.numberPickerYr)).getValue());
        tap(dialog().findViewById(R.id.button2));
        tap(row(rv, 0).findViewById(R.id.iv_Delete));
        // Deleting the only row leaves nothing stored for user "1".
        assertEquals(0, db().getAllWorkData("1").size());
        section(x, R.id.rl_Work, R.id.et_JobTitle, "Enter JobTitle", "Tester", "Senior Tester",
                d -> d.getAllWorkData("1"), w -> ((com.ixdatix.spucommunicator.jobportal_new.beans.Work) w).getJobTitle());
    }

    @Test
    public void secondSheetEntryWithEndDateIsNotStillWorking() {
        ResumeExperianceDetailActivity x = start(ResumeExperianceDetailActivity.class);
        // Two entries are added through separate add-more sheets; the first sheet's still-working
        // tick must not carry into the second.
        tap(x, R.id.lnrAddMore);
        Dialog first = dialog();
        ((EditText) first.findViewById(R.id.et_JobTitle)).setText("Tester");
        tap(first.findViewById(R.id.chk_stillWorking));
        tap(first.findViewById(R.id.tv_Save));
        tap(x, R.id.lnrAddMore);
        Dialog second = dialog();
        ((EditText) second.findViewById(R.id.et_JobTitle)).setText("Intern");
        tap(second.findViewById(R.id.et_ToWork));
        ((NumberPicker) dialog().findViewById(R.id.numberPickermonth)).setValue(2);
        ((NumberPicker) dialog().findViewById(R.id.numberPickerYr)).setValue(2020);
        tap(dialog().findViewById(R.id.button1));
        tap(second.findViewById(R.id.tv_Save));
        List<com.ixdatix.spucommunicator.jobportal_new.beans.Work> stored = db().getAllWorkData("1");
        // The last two stored rows are the two sheets' entries in order: the first still working,
        // the second ending in March with the tick unset.
        assertEquals("true", stored.get(stored.size() - 2).getStillWorking());
        assertEquals("Mar  2020", stored.get(stored.size() - 1).getToWork());
        assertEquals("false", stored.get(stored.size() - 1).getStillWorking());
    }

    @Test
    public void projectsAddEditDelete() {
        ResumeProjectDetailActivity p = start(ResumeProjectDetailActivity.class);
        section(p, R.id.rl_project, R.id.et_ProjectName, "Enter your projectname", "Library app", "Library system",
                d -> d.getAllProjectData("1"), x -> ((com.ixdatix.spucommunicator.jobportal_new.beans.project) x).getProjectName());
    }

    @Test
    public void skillsAddEditDelete() {
        ResumeTechnicalSkillsDetailsActivity s = start(ResumeTechnicalSkillsDetailsActivity.class);
        section(s, R.id.rl_Skill, R.id.et_title, "Enter title", "Java", "Java 17",
                d -> d.getAllSkillData("1"), x -> ((skill) x).gettitle());
    }

    @Test
    public void referencesAddEditDelete() {
        ResumeRefferanceDetailsActivity r = start(ResumeRefferanceDetailsActivity.class);
        section(r, R.id.rl_Referance, R.id.et_RefName, "Enter name", "Dr. Shah", "Dr. N. Shah",
                d -> d.getAllReferanceData("1"), x -> ((com.ixdatix.spucommunicator.jobportal_new.beans.referance) x).getName());
    }

    /**
     * Adds an entry through the "add more" sheet (after its required-field check), edits it and deletes
     * it, checking the list and the stored rows each time.
     */
    private static void section(Activity a, int rvId, int field, String missing, String added, String edited,
                                Function<DBConnector, List<?>> stored, Function<Object, String> name) {
        tap(a, R.id.lnrAddMore);
        Dialog s = dialog();
        // Saving the empty sheet must show the section's required-field message and add nothing.
        tap(s.findViewById(R.id.tv_Save));
        assertEquals(missing, toast());
        ((EditText) s.findViewById(field)).setText(added);
        tap(s.findViewById(R.id.tv_Save));
        RecyclerView rv = a.findViewById(rvId);
        // The new entry is the last row, and the same index is used in the stored list, so screen
        // order and stored order must agree.
        int last = count(rv) - 1;
        assertEquals(added, text(row(rv, last), R.id.tvQualification));
        tap(row(rv, last).findViewById(R.id.iv_Edit));
        Dialog e = dialog();
        assertEquals(added, ((EditText) e.findViewById(field)).getText().toString());
        ((EditText) e.findViewById(field)).setText(edited);
        tap(e.findViewById(R.id.tv_Save));
        assertEquals("Edit Successfully.", toast());
        // The edit changes the row in place, so the same index shows the new text on screen and in
        // storage.
        assertEquals(edited, text(row(rv, last), R.id.tvQualification));
        assertEquals(edited, name.apply(stored.apply(db()).get(last)));
        tap(row(rv, last).findViewById(R.id.iv_Delete));
        // After the delete, both counts fall back to the index the entry had.
        assertEquals(last, count(rv));
        assertEquals(last, stored.apply(db()).size());
    }

    @Test
    public void completeResumeWritesTemplatePdfs() throws Exception {
        // Basic, personal and declaration details go straight into the preferences, without their
        // screens.
        pref().edit().putString("Title", "Developer").putString("Name", "Ravi Patel").putString("Email", "ravi@spu.example")
                .putString("Mobile", "9876543210").putString("DOB", "15-07-2001").putString("Gender", "Male")
                .putString("MaritalStatus", "Single").putString("KnownLanguages", "Gujarati").putString("Nationality", "Indian")
                .putString("Declaration", "True.").putString("Date", "05-01-2025").putString("Place", "Rajkot").commit();
        education edu = new education();
        edu.setQualification("B.Sc.");
        skill sk = new skill();
        sk.settitle("Java");
        // One education row, one skill row and the profile photo are stored under user "1".
        db().addEducationInfo(new ArrayList<>(Arrays.asList(edu)), "1");
        db().addSkillInfo(new ArrayList<>(Arrays.asList(sk)), "1");
        db().insert1Image(png(), "1");

        // Both storage permissions are granted before either template writes its PDF.
        shadowOf(app()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResumeOptionsActivity o = options();
        // Five of the eight section screens are filled (basic, personal, declaration, education,
        // skills), so the figure reads 62 %, the same eighth-per-section step that gave 12 % and
        // 25 %.
        assertEquals("62 %", text(root(o), R.id.tvProgress));
        tap(o, R.id.tvCreateResume);
        ResumeTemlateOptionActivity t = follow(ResumeTemlateOptionActivity.class);

        tap(t, R.id.template1);
        FirstResumeTemplateActivity one = follow(FirstResumeTemplateActivity.class);
        // The first template's export button opens a viewer on the written PDF, whose uri
        // assertPdf checks.
        tap(one, R.id.ivEvent);
        waitUntil(() -> shadowOf(one).peekNextStartedActivity() != null);
        assertPdf(shadowOf(one).getNextStartedActivity().getData());

        tap(t, R.id.template2);
        SecondResumeTemplateActivity two = follow(SecondResumeTemplateActivity.class);
        // The second template shows the stored photo and the name from the preferences.
        assertNotNull(((android.widget.ImageView) two.findViewById(R.id.ivImage)).getDrawable());
        assertEquals("Ravi Patel", text(root(two), R.id.tv_name));
        // Robolectric has no PdfDocument, so template 2's export is checked from the written file on:
        // the viewer gets a content uri it may read
        File pdf = new File(Webservice.createFolders(two, "re"), "Developer_1.pdf");
        // The file holds only a PDF header line, which is enough for openPdf to share and for
        // assertPdf to read.
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        two.openPdf(pdf.getName());
        Intent view = shadowOf(two).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The viewer must be granted read access to the content uri.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertPdf(view.getData());
    }

    /** The content uri is the app's file provider's, over a PDF under external storage. */
    private static void assertPdf(Uri uri) throws Exception {
        // The uri must come from the app's file provider, not point straight at the file.
        assertEquals("content", uri.getScheme());
        assertEquals("com.ixdatix.spucommunicator.provider", uri.getAuthority());
        // Stripping the /external_files/ prefix from the uri path gives the file's place under the
        // external storage root.
        File f = new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external_files/".length()));
        // The file name must start with the resume title, Developer, and an underscore.
        assertTrue(f.getName(), f.getName().startsWith("Developer_"));
        assertEquals("%PDF", new String(Arrays.copyOf(Files.readAllBytes(f.toPath()), 4)));
    }
}
