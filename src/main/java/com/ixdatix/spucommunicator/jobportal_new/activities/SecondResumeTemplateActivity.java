/*
 * Displays a resume assembled from static fields and lists in Global, and turns it into a PDF when
 * the toolbar download icon is tapped. onCreate fills the text views and profile image from
 * Global. It shows each of the education, work, skill, reference and project sections only when
 * its list has entries. BitmapImgCreateFun draws the ll_firstres container into bitmap_basic on
 * the UI thread, then starts creatingPDF, which scales that bitmap onto a single screen-sized page
 * and writes it into the folder returned by Webservice.createFolders. The task then hands the file
 * name to openPdf, which rebuilds the path in that same folder and offers a viewer chooser.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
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

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;
import com.ixdatix.spucommunicator.jobportal_new.other.Global;
import com.ixdatix.spucommunicator.jobportal_new.resumeadapter.ResEduAdapter;
import com.ixdatix.spucommunicator.jobportal_new.resumeadapter.ResProjectAdapter;
import com.ixdatix.spucommunicator.jobportal_new.resumeadapter.ResRefAdapter;
import com.ixdatix.spucommunicator.jobportal_new.resumeadapter.ResSkillAdapter;
import com.ixdatix.spucommunicator.jobportal_new.resumeadapter.ResWorkAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SecondResumeTemplateActivity extends AppCompatActivity
{
    /**
     * Context for views, adapters, the progress dialog and FileProvider; it is also used from the
     * inner task class.
     */
    private Activity activity = this;
    private ImageView ivBack,ivEvent;

    private DBConnector database;
    private TextView tvToolbarTitle;
    private ImageView ivImage;
    private TextView tvMaritalStatus, tvNationality, tvLanguages;

    private LinearLayout ll_work;
    private LinearLayout ll_project;
    private LinearLayout ll_education;
    private LinearLayout ll_skill;
    private LinearLayout ll_referance;
    private RecyclerView rl_work;
    private RecyclerView rl_project;
    private RecyclerView rl_education;
    private RecyclerView rl_skill;
    private RecyclerView rl_referances;
    private ResWorkAdapter resWorkAdapter;
    private ResProjectAdapter resProjectAdapter;
    private ResEduAdapter resEduAdapter;
    private ResSkillAdapter resSkillAdapter;
    private ResRefAdapter resRefAdapter;

    private TextView tv_name,tv_email,tv_contact,tv_dob,tv_gender,tv_declaration;
    private TextView tvdate,tv_place,tv_namesign;
    private ProgressDialog pDialog;
    /**
     * Filled by BitmapImgCreateFun with the captured resume, or by onActivityResult with a gallery
     * image, and replaced by its scaled copy inside doInBackground.
     */
    private Bitmap bitmap_basic;
    String Currentdate = "";

    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

    private LinearLayout ll_firstres;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_resume_template);
        database = new DBConnector(activity);
        ivBack = (ImageView)findViewById(R.id.ivBack);
        ivEvent = (ImageView)findViewById(R.id.ivEvent);
        tvToolbarTitle = (TextView)findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText("Resume");


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        ivEvent.setVisibility(View.VISIBLE);
        ivEvent.setImageResource(R.drawable.ic_download_video);


        // Export starts from here, so the content captured is whatever the screen shows at the
        // moment of the tap.
        ivEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BitmapImgCreateFun();
            }
        });


        // Asks for storage permissions at screen start, ahead of any export; this call only issues
        // the request and does not wait for the answer.
        fn_permission();

        //************** INITIALIZE LAYOUTS *******************//

        ll_firstres = (LinearLayout)findViewById(R.id.ll_firstres);
        ll_work = (LinearLayout)findViewById(R.id.ll_work);
        ll_project = (LinearLayout)findViewById(R.id.ll_project);
        ll_education = (LinearLayout)findViewById(R.id.ll_education);
        ll_skill = (LinearLayout)findViewById(R.id.ll_skill);
        ll_referance = (LinearLayout)findViewById(R.id.ll_referance);

        rl_work = (RecyclerView)findViewById(R.id.rl_work);
        rl_project = (RecyclerView)findViewById(R.id.rl_project);
        rl_education = (RecyclerView)findViewById(R.id.rl_education);
        rl_skill = (RecyclerView)findViewById(R.id.rl_skill);
        rl_referances = (RecyclerView)findViewById(R.id.rl_referances);


        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_email = (TextView)findViewById(R.id.tv_email);
        tv_contact = (TextView)findViewById(R.id.tv_contact);
        tv_dob = (TextView)findViewById(R.id.tv_dob);
        tv_gender = (TextView)findViewById(R.id.tv_gender);
        tv_declaration = (TextView)findViewById(R.id.tv_declaration);
        tvdate = (TextView)findViewById(R.id.tvdate);
        tv_place = (TextView)findViewById(R.id.tv_place);
        tv_namesign = (TextView)findViewById(R.id.tv_namesign);


        tvMaritalStatus = (TextView)findViewById(R.id.tvMaritalStatus);
        tvLanguages = (TextView)findViewById(R.id.tvLanguages);
        tvNationality = (TextView)findViewById(R.id.tvNationality);


        ivImage = (ImageView) findViewById(R.id.ivImage);

        // Name, email and contact are shown bare, while the fields below get a ": " or "Date : "
        // style prefix; the name is set twice, in the header and by the signature.
        tv_name.setText(Global.Name);
        tv_email.setText(Global.Email);
        tv_contact.setText(Global.Contact);
        tv_dob.setText(": " + Global.DOB);
        tv_gender.setText(": " + Global.Gender);
        tv_declaration.setText(Global.Declaration);
        tvdate.setText("Date : " + Global.Date);
        tv_place.setText("Place : " + Global.Place);
        tv_namesign.setText(Global.Name);



        tvMaritalStatus.setText(": " + Global.MaritalStatus);
        tvNationality.setText(": " + Global.Nationality);
        tvLanguages.setText(": " + Global.KnownLanguages);

        // Copies Global.Profimage element by element; masking and casting back leaves each byte
        // unchanged, e.g. -1 & 0xFF = 255, cast to byte gives -1 again. Profimage must be
        // non-null, and undecodable bytes make decodeByteArray return null, which leaves the image
        // view empty.
        byte[] sImage = new byte[Global.Profimage.length];
        for (int k = 0; k < Global.Profimage.length; k++)
        {
            sImage[k] = (byte) (Global.Profimage[k] & 0xFF);
        }
        Bitmap bmp = BitmapFactory.decodeByteArray(sImage, 0, sImage.length);
        ivImage.setImageBitmap(bmp);


        //************ CURRENT DATE ****************//

        Currentdate = DateFormat.getDateTimeInstance().format(new Date());

        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager manager = new LinearLayoutManager(activity,RecyclerView.VERTICAL,false);
        rl_work.setLayoutManager(manager);



        LinearLayoutManager manager1 = new LinearLayoutManager(activity,RecyclerView.VERTICAL,false);
        rl_education.setLayoutManager(manager1);


        LinearLayoutManager manager2 = new LinearLayoutManager(activity,RecyclerView.VERTICAL,false);
        rl_project.setLayoutManager(manager2);

        LinearLayoutManager manager3 = new LinearLayoutManager(activity,RecyclerView.VERTICAL,false);
        rl_skill.setLayoutManager(manager3);


        LinearLayoutManager manager4 = new LinearLayoutManager(activity,RecyclerView.VERTICAL,false);
        rl_referances.setLayoutManager(manager4);








        // Each section follows one pattern: if the Global list has entries, show the container and
        // attach an adapter; otherwise mark it GONE so the empty heading takes no space on screen
        // or in the captured PDF. Each list must be non-null.
        if(Global.educationList.size()>0)
        {
            ll_education.setVisibility(View.VISIBLE);
            resEduAdapter = new ResEduAdapter(activity,Global.educationList);
            rl_education.setAdapter(resEduAdapter);
        }
        else
        {
            ll_education.setVisibility(View.GONE);

        }

        //************ work list show in list *********************//

        if(Global.workList.size()>0)
        {
            ll_work.setVisibility(View.VISIBLE);
            resWorkAdapter = new ResWorkAdapter(activity,Global.workList,"vertical");
            rl_work.setAdapter(resWorkAdapter);
        }
        else
        {
            ll_work.setVisibility(View.GONE);
        }



        //************ skill list show in list *********************//


        if(Global.skillList.size()>0)
        {
            ll_skill.setVisibility(View.VISIBLE);
            resSkillAdapter = new ResSkillAdapter(activity,Global.skillList);
            rl_skill.setAdapter(resSkillAdapter);

        }
        else
        {
            ll_skill.setVisibility(View.GONE);
        }


        //*********** REFERANCE *******************//

        if(Global.referanceList.size()>0)
        {
            ll_referance.setVisibility(View.VISIBLE);
            resRefAdapter = new ResRefAdapter(activity,Global.referanceList);
            rl_referances.setAdapter(resRefAdapter);


        }
        else
        {
            ll_referance.setVisibility(View.GONE);
        }



        //************ project list show in list *********************//
        if(Global.projectList.size()>0)
        {
            ll_project.setVisibility(View.VISIBLE);
            resProjectAdapter = new ResProjectAdapter(activity,Global.projectList,"vertical");
            rl_project.setAdapter(resProjectAdapter);

        }
        else
        {
            ll_project.setVisibility(View.GONE);

        }






    }


    //********** CONVERT VIEW TO BITMAP *****************//

    public void BitmapImgCreateFun()
    {
        // The capture has to run before execute(), because doInBackground reads bitmap_basic. It
        // also has to run here on the UI thread, where views are drawn, while file writing runs in
        // the background task.
        bitmap_basic = getBitmapFromView(ll_firstres);
        new creatingPDF().execute();
    }

    /**
     * Draws v into a new bitmap of the given size and returns it; any exception is only logged,
     * and the result is then null.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height)
    {
        Bitmap b = null;

        try {
            b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Sizes the bitmap from the layout params, so both must be real pixel sizes; MATCH_PARENT (-1)
     * or WRAP_CONTENT (-2) would make createBitmap throw.
     */
    public static Bitmap loadBitmapFromView(View v)
    {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnedBitmap);
        // Lays the view out again at its current bounds before drawing it.
        v.layout(v.getLeft(),v.getTop(),v.getRight(), v.getBottom());
        v.draw(c);
        return returnedBitmap;
    }

    /**
     * Uses the view's current size, so the view must already be laid out with a width and height
     * above zero, or createBitmap throws. The background, or plain white when there is none, is
     * painted first, so transparent areas come out white in the PDF.
     */
    private Bitmap getBitmapFromView(View view)
    {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }


    //************* OPEN PDF DOWNLOADED ****************//

    void openPdf(String pdfName) {

        // Uses the same "re" folder that doInBackground writes into; if the two differ, the file
        // is not found and nothing happens.
        File pdfFolder = Webservice.createFolders(activity,"re");

        File pdfFile =
                new File(pdfFolder,
                         pdfName);

        if (pdfFile.exists()) {
            try {
                // Shares the file through a content URI whose authority is the package name plus
                // ".provider", which has to match a declared FileProvider. The read-permission
                // flag lets the chosen viewer open it.
                Uri path = FileProvider.getUriForFile(activity, getPackageName() + ".provider", pdfFile);
                Intent objIntent = new Intent(Intent.ACTION_VIEW);
                objIntent.setDataAndType(path, "application/pdf");
                objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(Intent.createChooser(objIntent, "select using"));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    }


    //***************** PERMISSION ***************//

    private void fn_permission()
    {
        // If either storage permission is missing, both are requested unless a rationale should be
        // shown for READ. WRITE alone is requested only when READ needs a rationale and WRITE does
        // not. If both are already granted, boolean_permission is set.
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED))
        {

            if ((ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)))
            {
            } else
            {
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

    /**
     * GALLERY_PICTURE is the request code that onActivityResult checks; REQUEST_PERMISSIONS is the
     * code passed with the permission requests.
     */
    public static final int REQUEST_PERMISSIONS = 1;
    public static final int GALLERY_PICTURE=1;
    /**
     * True only when both permissions were already granted as fn_permission ran; a later grant
     * does not change it here.
     */
    boolean boolean_permission;

    //************ CREATE PDF FUNCTION *****************//

    @SuppressLint("StaticFieldLeak")
    public class creatingPDF extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Please Wait");
            pDialog.show();
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected String doInBackground(String... strings) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
             DisplayMetrics displaymetrics = new DisplayMetrics();
            // The page takes the screen's pixel counts as its size in PDF points; a 1080 x 2340
            // pixel screen gives a 1080 x 2340 point page.
            SecondResumeTemplateActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            float _height = displaymetrics.heightPixels ;
            float _width  = displaymetrics.widthPixels ;

            int convertHeight = (int) _height, convertWidth = (int) _width;

            //Create a PDF document
            PdfDocument document = new PdfDocument();

            //Create page description
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth,convertHeight, 1).create();

            //Start the page
            PdfDocument.Page page = document.startPage(pageInfo);

            Canvas canvas = page.getCanvas();

            Paint paint = new Paint();
            // A default Paint is opaque black, so the page is filled black first; the bitmap drawn
            // next covers all of it, since it is scaled to the full page size.
            canvas.drawPaint(paint);

            //Scale bitmap to the page size
            bitmap_basic = Bitmap.createScaledBitmap(bitmap_basic, convertWidth, convertHeight, true);

            paint.setColor(Color.BLUE);
            canvas.drawBitmap(bitmap_basic, 0, 0, null);
            document.finishPage(page);

            // Adding the current milliseconds gives each export its own file name; for example, a
            // title "CV" and a value of 123 give "CV_123.pdf".
            String pdfName =  String.valueOf(System.currentTimeMillis());

            File myDir =  Webservice.createFolders(activity,"re");

            File pdfFile = new File(myDir, Global.Title + "_" + pdfName + ".pdf");

            try {
                // A failure here is only logged; the FileOutputStream below creates the file
                // anyway if it can.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try
            {
                // The finally block closes the stream even when writeTo throws, and an IOException
                // is reported through a toast posted to the UI thread.
                FileOutputStream out = new FileOutputStream(pdfFile);
                try {
                    document.writeTo(out);
                } finally {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                final String message = "Something wrong: " + e.toString();
                // Toasts must be shown on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    }
                });
            }

            // Releases the document's resources once the write attempt has finished, whether it
            // succeeded or not.
            document.close();

            // Only the file name is returned; openPdf joins it to the folder again.
            return Global.Title + "_" + pdfName + ".pdf";

        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The dialog is dismissed on the UI thread before the viewer chooser opens, unless the
            // screen was destroyed meanwhile (e.g. rotated) and has lost the dialog's window.
            if (!isDestroyed()) pDialog.dismiss();

            // Opens the viewer chooser only after the progress dialog is handled, using the name
            // returned by doInBackground.
            openPdf(s);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For a successful gallery pick, reads the image's file path from the DATA column and
        // decodes it into bitmap_basic. The next BitmapImgCreateFun replaces it with a fresh
        // capture before any export.
        if (requestCode == GALLERY_PICTURE) {
            if (resultCode==RESULT_OK) {
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = data.getData();
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePath[0]);
                    String picturePath = c.getString(columnIndex);
                    c.close();
                    bitmap_basic = (BitmapFactory.decodeFile(picturePath));

                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back simply closes the screen, the same as the toolbar back icon.
        finish();
    }
}
