/*
 * Shows a resume built from the static fields and lists in Global, and turns the same data into a
 * PDF on request. onCreate binds the views, copies the Global fields into them and hides each
 * section whose list is empty. The download icon runs generateAndOpenPDF on a background thread.
 * That task writes the data as an HTML table, renders it through the iText XMLWorker pipeline into
 * an A4 file on external storage, and opens it through a FileProvider URI. A second path,
 * creatingPDF, draws the field bitmap_basic onto one screen-sized page and opens the result
 * through openPdf; bitmap_basic is filled from a gallery result in onActivityResult.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.codec.Base64;
import com.itextpdf.tool.xml.XMLWorker;
import com.itextpdf.tool.xml.XMLWorkerFontProvider;
import com.itextpdf.tool.xml.XMLWorkerHelper;
import com.itextpdf.tool.xml.html.CssAppliers;
import com.itextpdf.tool.xml.html.CssAppliersImpl;
import com.itextpdf.tool.xml.html.Tags;
import com.itextpdf.tool.xml.parser.XMLParser;
import com.itextpdf.tool.xml.pipeline.css.CSSResolver;
import com.itextpdf.tool.xml.pipeline.css.CssResolverPipeline;
import com.itextpdf.tool.xml.pipeline.end.PdfWriterPipeline;
import com.itextpdf.tool.xml.pipeline.html.AbstractImageProvider;
import com.itextpdf.tool.xml.pipeline.html.HtmlPipeline;
import com.itextpdf.tool.xml.pipeline.html.HtmlPipelineContext;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.beans.Work;
import com.ixdatix.spucommunicator.jobportal_new.beans.education;
import com.ixdatix.spucommunicator.jobportal_new.beans.project;
import com.ixdatix.spucommunicator.jobportal_new.beans.referance;
import com.ixdatix.spucommunicator.jobportal_new.beans.skill;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;
import com.ixdatix.spucommunicator.jobportal_new.other.Global;
import com.ixdatix.spucommunicator.jobportal_new.resumeadapter.ResEduAdapter;
import com.ixdatix.spucommunicator.jobportal_new.resumeadapter.ResProjectAdapter;
import com.ixdatix.spucommunicator.jobportal_new.resumeadapter.ResRefAdapter;
import com.ixdatix.spucommunicator.jobportal_new.resumeadapter.ResSkillAdapter;
import com.ixdatix.spucommunicator.jobportal_new.resumeadapter.ResWorkAdapter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The screen and the PDF task both read Global at the moment they run. The on-screen copy is taken
 * once in onCreate, while the PDF reflects Global at tap time.
 */
public class FirstResumeTemplateActivity extends AppCompatActivity {

    /**
     * Alias of this, used as the Context everywhere, including inside the inner AsyncTask classes,
     * which reach it through the outer instance.
     */
    private Activity activity = FirstResumeTemplateActivity.this;
    private DBConnector database;

    private ImageView ivBack, ivEvent;
    private TextView tvToolbarTitle, tv_name, tv_email, tv_contact, tv_dob, tv_gender, tv_declaration, tvdate, tv_place, tv_namesign, tvMaritalStatus, tvLanguages, tvNationality;
    private LinearLayout ll_firstres, ll_work, ll_project, ll_education, ll_skill, ll_referance;
    private RecyclerView rl_work, rl_project, rl_education, rl_skill, rl_referances;

    /**
     * Shared between the two halves of creatingPDF: onPreExecute creates and shows it, and
     * onPostExecute dismisses the same instance.
     */
    private ProgressDialog pDialog;
    private ResWorkAdapter resWorkAdapter;
    private ResProjectAdapter resProjectAdapter;
    private ResRefAdapter resRefAdapter;
    private ResEduAdapter resEduAdapter;
    private ResSkillAdapter resSkillAdapter;

    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");


    /**
     * Holds the default-locale date and time captured when the screen is created, for example a
     * string like "Jan 5, 2024 10:15:00 AM" in an English locale.
     */
    String Currentdate = "";
    boolean boolean_permission;
    /**
     * Permission request codes and activity request codes come back through separate callbacks, so
     * this value and GALLERY_PICTURE can share the number 1 without being confused.
     */
    public static final int REQUEST_PERMISSIONS = 1;
    public static final int GALLERY_PICTURE = 1;
    /**
     * Must hold a decoded image before creatingPDF runs, because that task scales it and fails on
     * null. The task replaces it with the scaled copy, so a second run starts from the already
     * scaled image.
     */
    Bitmap bitmap_basic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before any findViewById call below, since the lookups search this inflated
        // layout.
        setContentView(R.layout.activity_first_resume_template);

        database = new DBConnector(activity);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivEvent = (ImageView) findViewById(R.id.ivEvent);
        tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText("Resume");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivEvent.setVisibility(View.VISIBLE);
        ivEvent.setImageResource(R.drawable.ic_download_video);

        // Each tap starts a fresh generateAndOpenPDF task with its own dialog and its own
        // time-stamped file. Its non-cancelable dialog normally keeps the icon from being tapped
        // again while a task is running.
        ivEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapImgCreateFun();

            }
        });

        // The request is asynchronous: binding and display continue at once, without waiting for
        // the user's answer.
        fn_permission();

        ll_firstres = (LinearLayout) findViewById(R.id.ll_firstres);
        ll_work = (LinearLayout) findViewById(R.id.ll_work);
        ll_project = (LinearLayout) findViewById(R.id.ll_project);
        ll_education = (LinearLayout) findViewById(R.id.ll_education);
        ll_skill = (LinearLayout) findViewById(R.id.ll_skill);
        ll_referance = (LinearLayout) findViewById(R.id.ll_referance);

        rl_work = (RecyclerView) findViewById(R.id.rl_work);
        rl_project = (RecyclerView) findViewById(R.id.rl_project);
        rl_education = (RecyclerView) findViewById(R.id.rl_education);
        rl_skill = (RecyclerView) findViewById(R.id.rl_skill);
        rl_referances = (RecyclerView) findViewById(R.id.rl_referances);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_dob = (TextView) findViewById(R.id.tv_dob);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_declaration = (TextView) findViewById(R.id.tv_declaration);
        tvdate = (TextView) findViewById(R.id.tvdate);
        tv_place = (TextView) findViewById(R.id.tv_place);
        tv_namesign = (TextView) findViewById(R.id.tv_namesign);
        tvMaritalStatus = (TextView) findViewById(R.id.tvMaritalStatus);
        tvLanguages = (TextView) findViewById(R.id.tvLanguages);
        tvNationality = (TextView) findViewById(R.id.tvNationality);

        // Copied once. Changes made to Global after this point are not shown until the activity is
        // created again.
        tv_name.setText(Global.Name);
        tv_email.setText(Global.Email);
        tv_contact.setText(Global.Contact);
        // The ": " prefix joins each value to its label. A null field shows as ": null", because
        // Java string concatenation renders null as that text.
        tv_dob.setText(": " + Global.DOB);
        tv_gender.setText(": " + Global.Gender);
        tv_declaration.setText(Global.Declaration);
        tvdate.setText("Date : " + Global.Date);
        tv_place.setText("Place : " + Global.Place);
        tv_namesign.setText(Global.Name);
        tvMaritalStatus.setText(": " + Global.MaritalStatus);
        tvNationality.setText(": " + Global.Nationality);
        tvLanguages.setText(": " + Global.KnownLanguages);

        // DateFormat.getDateTimeInstance uses the default locale's medium style for both date and
        // time.
        Currentdate = DateFormat.getDateTimeInstance().format(new Date());

        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rl_work.setLayoutManager(linearLayoutManager4);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rl_education.setLayoutManager(linearLayoutManager1);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rl_project.setLayoutManager(linearLayoutManager2);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rl_skill.setLayoutManager(linearLayoutManager3);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rl_referances.setLayoutManager(linearLayoutManager);

        // A list with no entries hides its whole container, heading included, so no empty section
        // is shown. The lists must not be null, or size() throws here.
        if (Global.educationList.size() > 0) {
            ll_education.setVisibility(View.VISIBLE);
            resEduAdapter = new ResEduAdapter(activity, Global.educationList);
            rl_education.setAdapter(resEduAdapter);
        } else
            ll_education.setVisibility(View.GONE);

        if (Global.workList.size() > 0) {
            ll_work.setVisibility(View.VISIBLE);
            // Work and project adapters take an extra mode string. The other three adapters take
            // only the context and the list.
            resWorkAdapter = new ResWorkAdapter(activity, Global.workList,"horizontal");
            rl_work.setAdapter(resWorkAdapter);
        } else
            ll_work.setVisibility(View.GONE);

        if (Global.skillList.size() > 0) {
            ll_skill.setVisibility(View.VISIBLE);
            resSkillAdapter = new ResSkillAdapter(activity, Global.skillList);
            rl_skill.setAdapter(resSkillAdapter);
        } else
            ll_skill.setVisibility(View.GONE);

        if (Global.referanceList.size() > 0) {
            ll_referance.setVisibility(View.VISIBLE);
            resRefAdapter = new ResRefAdapter(activity, Global.referanceList);
            rl_referances.setAdapter(resRefAdapter);
        } else
            ll_referance.setVisibility(View.GONE);

        if (Global.projectList.size() > 0) {
            ll_project.setVisibility(View.VISIBLE);
            resProjectAdapter = new ResProjectAdapter(activity, Global.projectList,"horizontal");
            rl_project.setAdapter(resProjectAdapter);
        } else
            ll_project.setVisibility(View.GONE);

    }

    // PDF open methode
    void openPdf(String pdffilename) {
        // Resolves the name against the same folder that creatingPDF writes into, so the bare file
        // name that task returns points at the file it just wrote. If no such file exists, nothing
        // happens and no message is shown.
        File rFolder = Webservice.createFolders(activity, "re");
        File file = new File(rFolder, pdffilename);

        if (file.exists()) {
            try {
                Uri uri = Uri.fromFile(file);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Wrapping in a chooser lets the user pick among installed PDF viewers. If none
                // exists, the exception is only logged.
                startActivity(Intent.createChooser(intent, "select using"));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    // draws bitmap_basic onto a screen-sized pdf page and opens it
    public class creatingPDF extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread, because onPreExecute runs there before doInBackground
            // starts.
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Please Wait");
            pDialog.show();

        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected String doInBackground(String... strings) {
            // create a new document
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            // The page takes the display's pixel size as its size in PostScript points. For
            // example, a 1080 by 2280 pixel screen gives a 1080 by 2280 point page.
            wm.getDefaultDisplay();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            float hight = displaymetrics.heightPixels;
            float width = displaymetrics.widthPixels;

            int convertHighet = (int) hight, convertWidth = (int) width;
            PdfDocument document = new PdfDocument();
            // The page is numbered 1 and is the only page, so the whole image must fit on it.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHighet, 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            Canvas canvas = page.getCanvas();
            Paint paint = new Paint();
            // A new Paint is opaque black, so this fills the page black first. That black shows
            // only through transparent parts of the bitmap drawn on top.
            canvas.drawPaint(paint);
            // Stretches the image to exactly the page size without keeping its aspect ratio. For
            // example, a 1000 by 1000 image on a 1080 by 2280 page is stretched more than twice as
            // tall as it is wide.
            bitmap_basic = Bitmap.createScaledBitmap(bitmap_basic, convertWidth, convertHighet, true);
            paint.setColor(Color.BLUE);
            canvas.drawBitmap(bitmap_basic, 0, 0, null);
            document.finishPage(page);

            // Milliseconds since the epoch make each run's name distinct, giving names of the form
            // Name_<millis>.pdf in the shared folder.
            String facepath = String.valueOf(System.currentTimeMillis());
            File myFile = Webservice.createFolders(activity, "re");
            File file = new File(myFile, Global.Name + "_" + facepath + ".pdf");

            try {
                // A failure here is only logged. The FileOutputStream below then either creates
                // the file itself or throws into the next catch.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                document.writeTo(new FileOutputStream(file));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(FirstResumeTemplateActivity.this.activity, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
            }
            // close the document
            document.close();
            // Only the bare name is returned. openPdf rebuilds the full path from the same folder,
            // so both sides must keep using the same createFolders argument.
            String fPath = Global.Name + "_" + facepath + ".pdf";
            return fPath;
        }

        @Override
        protected void onPostExecute(String fs) {
            super.onPostExecute(fs);
            // A screen destroyed meanwhile (e.g. rotated) has lost the dialog's window.
            if (!isDestroyed()) pDialog.dismiss();
            openPdf(fs);
        }
    }


    /**
     * Starts the HTML-to-PDF task, not creatingPDF. Every call creates a new task instance, since
     * an AsyncTask can be executed only once.
     */
    public void BitmapImgCreateFun() {
        new generateAndOpenPDF().execute();
    }

    /**
     * Replaces & first so that the entities added for < and > are not escaped a second time. For
     * example, "R&D <QA>" becomes "R&amp;D &lt;QA&gt;". A null value becomes the text "null".
     */
    private static String escapeHtml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Builds the resume as HTML in the background, renders it to an A4 PDF and opens it in a
     * viewer. It returns the file on success and null on any failure.
     */
    public class generateAndOpenPDF extends AsyncTask<Void, Void, File> {

        ProgressDialog progressDialog;
        int fCount = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(FirstResumeTemplateActivity.this.activity);
            progressDialog.setMessage(FirstResumeTemplateActivity.this.activity.getString(R.string.please_wait));
            // Non-cancelable, so the dialog stays up until onPostExecute dismisses it once the
            // file is ready or the task has failed.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected File doInBackground(Void... voids) {
            BitmapFactory.decodeResource(FirstResumeTemplateActivity.this.activity.getResources(), R.drawable.ic_sdp);

            // Every section builder follows one pattern. The grey heading row is appended only
            // when i is 0, so an empty list adds an empty string and the section disappears from
            // the PDF. Three skills give one heading row plus three item rows.
            StringBuilder stringBuilderSkill = new StringBuilder();
            for (int i = 0; i < Global.skillList.size(); i++) {

                skill item = Global.skillList.get(i);

                if (i == 0)
                    stringBuilderSkill.append("<tr><td width='100%' style='background:#e0e0e0; padding:10px; font-size:20;' colspan='2'><b>Technical Skill</b></td></tr>");
                // Skill rows use two cells, title and description, split 30 to 70 percent.
                stringBuilderSkill.append("<tr><td width='30%' align='left' style='padding:7px; font-size:20;'>");
                stringBuilderSkill.append("\u2022 " + escapeHtml(item.gettitle()));
                stringBuilderSkill.append("</td>");
                stringBuilderSkill.append("   <td width='70%' align='left' style='padding:7px; font-size:20;'>");
                stringBuilderSkill.append(": " + escapeHtml(item.getDescription()));
                stringBuilderSkill.append("</td>");
                stringBuilderSkill.append("</tr>");
            }

            StringBuilder stringBuildereduc = new StringBuilder();
            for (int i = 0; i < Global.educationList.size(); i++) {

                education item = Global.educationList.get(i);

                if (i == 0)
                    stringBuildereduc.append("<tr><td width='100%' style='background:#e0e0e0; padding:10px; font-size:20;' colspan='2'><b>Education Detail</b></td></tr>");
                // Each education entry gives four single-cell rows: institute in bold with a
                // bullet, then qualification, score and passing year.
                stringBuildereduc.append("<tr> <td width='100%' align='left' style='padding:7px; font-size:20;'><b>");
                stringBuildereduc.append("\u2022 " + escapeHtml(item.getInstitude()));
                stringBuildereduc.append("</b></td>");
                stringBuildereduc.append("</tr><tr> <td width='100%' align='left' style='padding:7px; font-size:20;'>");
                stringBuildereduc.append(escapeHtml(item.getQualification()));
                stringBuildereduc.append("</td>");
                stringBuildereduc.append("</tr><tr> <td width='100%' align='left' style='padding:7px; font-size:20;'>");
                stringBuildereduc.append(escapeHtml(item.getPercentCGPA()));
                stringBuildereduc.append("</td>");
                stringBuildereduc.append("</tr><tr> <td width='100%' align='left' style='padding:7px; font-size:20;'>");
                stringBuildereduc.append(escapeHtml(item.getPassingYr()));
                stringBuildereduc.append("</td>");
                stringBuildereduc.append("</tr>");
            }

            StringBuilder stringBuilderProject = new StringBuilder();
            for (int i = 0; i < Global.projectList.size(); i++) {

                project item = Global.projectList.get(i);

                if (i == 0)
                    stringBuilderProject.append("<tr><td width='100%' style='background:#e0e0e0; padding:10px; font-size:20;' colspan='2'><b>Project Detail</b></td></tr>");
                // Project entries put the bold name and its duration side by side in a 60/40 row,
                // then detail, role and team size on rows of their own.
                stringBuilderProject.append("<tr><td width='60%' align='left' style='padding:7px; font-size:20;'><b>");
                stringBuilderProject.append("\u2022 " + escapeHtml(item.getProjectName()));
                stringBuilderProject.append("</b></td>");
                stringBuilderProject.append("   <td width='40%' align='right' style='padding:7px; font-size:20;'>");
                stringBuilderProject.append(escapeHtml(item.getDurationOfProject()));
                stringBuilderProject.append("</td>");
                stringBuilderProject.append("</tr><tr> <td width='100%' align='left' style='padding:7px; font-size:20;'>");
                stringBuilderProject.append(escapeHtml(item.getProjectDetail()));
                stringBuilderProject.append("</td>");
                stringBuilderProject.append("</tr><tr> <td width='100%' align='left' style='padding:7px; font-size:20;'>");
                stringBuilderProject.append(escapeHtml(item.getYourRole()));
                stringBuilderProject.append("</td>");
                stringBuilderProject.append("</tr><tr> <td width='100%' align='left' style='padding:7px; font-size:20;'>");
                stringBuilderProject.append(escapeHtml(item.getNoOfTeamMember()));
                stringBuilderProject.append("</td>");
                stringBuilderProject.append("</tr>");
            }


            StringBuilder stringBuilderWork = new StringBuilder();
            for (int i = 0; i < Global.workList.size(); i++) {

                Work w = Global.workList.get(i);

                if (i == 0)
                    stringBuilderWork.append("<tr><td width='100%' style='background:#e0e0e0; padding:10px;font-size:20;' colspan='2'><b>Experience Detail</b></td></tr>");
                stringBuilderWork.append("<tr><td width='60%' align='left' style='padding:7px; font-size:20;'><b>");
                stringBuilderWork.append("\u2022 " + escapeHtml(w.getCompanyName()));
                stringBuilderWork.append("</b></td>");
                stringBuilderWork.append("   <td width='40%' align='right' style='padding:7px; font-size:20;'>");
                // Prints the two work dates as "from To to". An empty date simply leaves that side
                // blank.
                stringBuilderWork.append(escapeHtml(w.getFromWork()) + " To " + escapeHtml(w.getToWork()));
                stringBuilderWork.append("</td>");
                stringBuilderWork.append("</tr><tr> <td width='100%' align='left' style='padding:7px; font-size:20;'>");
                stringBuilderWork.append(escapeHtml(w.getJobTitle()));
                stringBuilderWork.append("</td>");
                stringBuilderWork.append("</tr><tr> <td width='100%' align='left' style='padding:7px; font-size:20;'>");
                stringBuilderWork.append(escapeHtml(w.getJobDescription()));
                stringBuilderWork.append("</td>");
                stringBuilderWork.append("</tr>");
            }

            StringBuilder stringBuilderReference = new StringBuilder();
            for (int i = 0; i < Global.referanceList.size(); i++) {

                referance r = Global.referanceList.get(i);

                if (i == 0)
                    stringBuilderReference.append("<tr><td width='100%' style='background:#e0e0e0; padding:10px; font-size:20;' colspan='2'><b>Reference</b></td></tr>");
                stringBuilderReference.append("<tr><td width='100%' align='left' style='padding:7px; font-size:20;'><b>");
                // Prints the name and, in parentheses, the organization on one bold line.
                // Designation follows on its own row, then email and phone separated by a bar.
                stringBuilderReference.append("\u2022 " + escapeHtml(r.getName()) + " (" + escapeHtml(r.getOrgenization()) + ") ");
                stringBuilderReference.append("</b></td></tr>");
                stringBuilderReference.append("<tr><td width='100%' align='left' style='padding:7px; font-size:20;'>");
                stringBuilderReference.append(escapeHtml(r.getDesignation()));
                stringBuilderReference.append("</td>");
                stringBuilderReference.append("</tr><tr><td width='100%' align='left' style='padding:7px; font-size:20;'>" + escapeHtml(r.getEmail()) + " | " + escapeHtml(r.getPhoneNo()) + "</td></tr>");
            }


            // Global values are escaped and concatenated into the markup. A null field prints as
            // the text "null", because String.valueOf renders null that way.
            String htmlContent = "<html><body align=\"center\"><table width='100%' align='center'><tr><td  align='center' colspan='2' width='50%' style='padding:7px; font-size:28;'><b>" + escapeHtml(Global.Name) + "</b></td></tr>"
                    + "<tr><td width='50%' align='right' style='padding:7px; font-size:23;'>" + escapeHtml(Global.Contact) + "</td><td  width='50%' align='left' style='padding:7px; font-size:23;'> | " + escapeHtml(Global.Email) + "</td></tr>" +
                    "<tr><td width='100%' style='background:#e0e0e0; padding:10px; font-size:20;' colspan='2'><b>Personal Detail</b></td></tr><tr><td width='50%' align='left' style='padding:7px; font-size:20;'>\u2022 Date Of Birth</td><td width='50%' align='left' style='padding:7px; font-size:20;'>: " + escapeHtml(Global.DOB) + "</td></tr>" +
                    "<tr><td width='50%' align='left' style='padding:7px; font-size:20;'>\u2022 Gender</td><td width='50%' align='left' style='padding:7px; font-size:20;'>: " + escapeHtml(Global.Gender) + "</td></tr>" +
                    "<tr><td width='50%' align='left' style='padding:7px; font-size:20;'>\u2022 Marital Status</td><td width='50%' align='left' style='padding:7px; font-size:20;'>: " + escapeHtml(Global.MaritalStatus) + "</td></tr>" +
                    "<tr><td width='50%' align='left' style='padding:7px; font-size:20;'>\u2022 Languages Known</td><td width='50%' align='left' style='padding:7px; font-size:20;'>: " + escapeHtml(Global.KnownLanguages) + "</td></tr>" +
                    "<tr><td width='50%' align='left' style='padding:7px; font-size:20;'>\u2022 Nationality</td><td width='50%' align='left' style='padding:7px; font-size:20;'>: " + escapeHtml(Global.Nationality) + "</td></tr>" +
                    stringBuildereduc +
                    stringBuilderWork +
                    stringBuilderProject +
                    stringBuilderSkill +
                    stringBuilderReference +
                    "<tr><td width='100%' style='background:#e0e0e0; padding:10px; font-size:20;' colspan='2'><b>Declaration</b></td></tr><tr><td width='100%' style='padding:7px; font-size:20;'>Date : " + escapeHtml(Global.Date) + "</td></tr>" +
                    "<tr><td width='100%' style='padding:7px; font-size:20;'>Place : " + escapeHtml(Global.Place) + "</td></tr>" +
                    "<tr><td width='100%' align='right' colspan='2' style='padding:7px; font-size:20;'>" + escapeHtml(Global.Name) + "</td></tr>" +
                    "</table></body></html>";

            // Declared outside the try so the catch block can close the stream when any step after
            // opening it throws.
            FileOutputStream fos = null;
            try {
                // The PDF uses the A4 size. The screen's size plays no part here, unlike in
                // creatingPDF.
                Document document = new Document(PageSize.A4);
                InputStream is = new ByteArrayInputStream(htmlContent.getBytes("UTF-8"));

                // File to be opened
                File dir = new File(Environment.getExternalStorageDirectory() + File.separator + Webservice.db_name + File.separator + "Resume/");
                // The file goes under external storage, in db_name/Resume/, and its name is taken
                // from Global.Title plus a millisecond stamp, for example <Title>_<millis>.pdf.
                // Global.Name is not used here.
                File htmFile = new File(Environment.getExternalStorageDirectory() + File.separator + Webservice.db_name + File.separator + "Resume/" + Global.Title + "_" + System.currentTimeMillis() + ".pdf");
                // The folders must exist before createNewFile, which throws IOException when the
                // parent directory is missing.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (!htmFile.exists()) {
                    htmFile.createNewFile();
                }
                fos = new FileOutputStream(htmFile);
                // The writer must be tied to the document before document.open(), so that it
                // receives everything added once the document opens.
                PdfWriter pdfWriter = PdfWriter.getInstance(document, fos);
                pdfWriter.setRunDirection(2);
                document.open();

                XMLWorkerHelper worker = XMLWorkerHelper.getInstance();

                // The argument true makes the resolver start from XMLWorker's default CSS. The
                // inline style attributes in the markup are applied on top of it.
                CSSResolver cssResolver = worker.getDefaultCssResolver(true);

                XMLWorkerFontProvider fontProvider = new XMLWorkerFontProvider("\ufffc");
                CssAppliers cssAppliers = new CssAppliersImpl(fontProvider);

                // The context supplies the CSS appliers, the HTML tag handlers and the image
                // provider that the HTML stage of the pipeline uses.
                HtmlPipelineContext htmlContext = new HtmlPipelineContext(cssAppliers);
                htmlContext.setTagFactory(Tags.getHtmlTagProcessorFactory());
                // image
                htmlContext.setImageProvider(new Base64ImageProvider());

                // The pipeline is built back to front, because each stage wraps the next one.
                // Parsed elements flow from CSS resolution to HTML handling to the PDF writer.
                PdfWriterPipeline pdf = new PdfWriterPipeline(document, pdfWriter);
                HtmlPipeline html = new HtmlPipeline(htmlContext, pdf);
                CssResolverPipeline css = new CssResolverPipeline(cssResolver, html);

                // The true flag puts the worker in HTML mode, so HTML tags and attributes are
                // handled rather than plain XML.
                XMLWorker xmlWorker = new XMLWorker(css, true);
                XMLParser xmlParser = new XMLParser(xmlWorker);

                // The bytes are UTF-8 and parsed as UTF-8, so the bullet characters and any
                // non-ASCII user text reach the PDF unchanged.
                xmlParser.parse(new ByteArrayInputStream(htmlContent.getBytes("UTF-8")), Charset.forName("UTF-8"));
                // close the document
                document.close();
                is.close();
                // Returned only after the document has been closed, so onPostExecute opens a
                // finished file.
                return htmFile;


            } catch (Exception e) {
                e.printStackTrace();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);

            try {
                // The dialog is dismissed first, so it goes away whether the file opens, is null,
                // or the launch throws.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                if (file != null) {

                    // The authority must match a FileProvider declared in the manifest, and the
                    // file must lie under a path that provider exposes. Otherwise this throws
                    // IllegalArgumentException, which the generic catch below turns into a toast.
                    Uri mesUri = FileProvider.getUriForFile(FirstResumeTemplateActivity.this.activity, "com.ixdatix.spucommunicator.provider", file);
                    Intent pdfOpenIntent = new Intent(Intent.ACTION_VIEW);
                    pdfOpenIntent.setType("application/pdf");
                    pdfOpenIntent.setData(mesUri);
                    // The grant flags let the receiving viewer open the content URI, which it
                    // could not read otherwise.
                    pdfOpenIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    FirstResumeTemplateActivity.this.activity.startActivity(pdfOpenIntent);

                } else {
                    Toast.makeText(FirstResumeTemplateActivity.this.activity, "error", Toast.LENGTH_SHORT).show();
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(FirstResumeTemplateActivity.this.activity, "error", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } catch (Exception e) {
                Toast.makeText(FirstResumeTemplateActivity.this.activity, "error", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }
    }

    /**
     * Supplies images for img tags during HTML parsing. A data URI with a base64 part is decoded
     * in memory, and any other src is handed to iText as a path or URL. If loading fails, null is
     * returned, and that image is left out.
     */
    static class Base64ImageProvider extends AbstractImageProvider {
        @Override
        public String getImageRootPath() {
            // With a null root path, relative image sources are not resolved against any base
            // folder.
            return null;
        }

        @Override
        public Image retrieve(String src) {
            int pos = src.indexOf("base64,");
            try {
                // pos > 0 means the "base64," marker was found somewhere after the start. The
                // payload begins 7 characters later, just past the marker. For example, in
                // "data:image/png;base64,<data>" only <data> is decoded.
                if (src.startsWith("data") && pos > 0) {
                    byte[] img = Base64.decode(src.substring(pos + 7));
                    return Image.getInstance(img);
                } else {
                    return Image.getInstance(src);
                }
            } catch (BadElementException ex) {
                return null;
            } catch (IOException ex) {
                return null;
            }
        }
    }

    /**
     * Draws the view as currently laid out into a new bitmap of the given size. If creation fails,
     * for example for a zero or negative size, the error is logged and null is returned.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = null;
        try {
            b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.draw(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public static Bitmap loadBitmapFromView(View v) {
        // The size comes from layout params, so both must be explicit pixel values. MATCH_PARENT
        // and WRAP_CONTENT are negative constants, which createBitmap rejects.
        Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Re-applies the view's current bounds before drawing, so a view that is attached but not
        // yet laid out still has a frame to draw into.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * When either storage permission is missing, both are requested together; write alone is
     * requested only when a rationale is due for read.
     * boolean_permission becomes true only when both were already granted at the time of the call.
     */
    private void fn_permission() {
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

            if ((ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE))) {

            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);

            }
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE) || (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {

            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);

            }
        } else {
            boolean_permission = true;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reached only for a successful gallery pick. The returned URI is queried for its file
        // path column.
        if (requestCode == GALLERY_PICTURE && resultCode == Activity.RESULT_OK && resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();
            String[] projection = {MediaStore.MediaColumns.DATA};

            Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
            // The cursor must be non-null and hold a row. getColumnIndex returns -1 if the
            // provider lacks the path column.
            cursor.moveToFirst();

            //Link to the image
            final String imageFilePath = cursor.getString(cursor.getColumnIndex(projection[0]));
            cursor.close();
            // decodeFile returns null when the path cannot be decoded, which leaves bitmap_basic
            // null for creatingPDF.
            bitmap_basic = BitmapFactory.decodeFile(imageFilePath);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly, just like the toolbar back icon.
        finish();
    }
}
