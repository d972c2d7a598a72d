/*
 * Shows stored college results for the exam named in the launching intent and exports that screen
 * as a PDF. onCreate binds the toolbar, creates the helpers, binds the views, then fills the
 * RecyclerView from the local SQLite helper, but only when a connection is detected; otherwise it
 * shows the internet dialog. The download icon captures the `linear` layout into a bitmap,
 * stretches it onto one screen-sized PDF page, saves it under a folder from
 * Webservice.createFolders and opens it through a FileProvider uri. setTotal fills the two score
 * text views, and download with openDocument save a JPEG snapshot of the same layout and offer it
 * in a chooser.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.LoadAdView;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.CollegeResultViewAdapter;
import com.ixdatix.bean.CollegeResultBean;
import com.ixdatix.database.SqliteOpenHelper;
import com.ixdatix.preference.LoginPreference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CollegeResultViewActivity extends AppCompatActivity {
    private RecyclerView rvResult;
    /**
     * resultlist2 starts empty in initVariables and is replaced by the database rows in
     * updatedata.
     */
    private ArrayList<CollegeResultBean> resultList, resultlist2;
    private TextView tv_total, tv_obtain, tvTitle;
    private Activity activity = this;
    private ImageView iv_back, ivResultDownload;
    private LinearLayoutManager lm;
    private String TAG = "CollegeResult";
    private ArrayList<String> list1, list2;
    private CollegeResultViewAdapter resultAdapter;
    private SqliteOpenHelper sqliteOpenHelper;
    private LinearLayout linear;
    private String exam_name;
    private LoginPreference loginPreference;
    /**
     * Holds the snapshot of linear; createPdf replaces it with a copy scaled to the page size.
     */
    private Bitmap bitmap;
    /**
     * Path of the last PDF written by createPdf, read back by openGeneratedPDF.
     */
    private String targetPdf;
    private ProgressDialog pd;
    private ConnectionDetector connectionDetector;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_result_view);
        // May be null if the extra is missing; it is passed unchanged to getCollegeResult.
        exam_name = getIntent().getStringExtra("exam_name");
        initToolbar();
        initVariables();
        initComponents();
        // Must run after initVariables and initComponents, because updatedata uses lm,
        // sqliteOpenHelper, connectionDetector and rvResult.
        setListners();
        // adView is only looked up in initComponents, so the ad is loaded last.
        LoadAdView.loadAd(adView,activity);
    }

    public void initToolbar() {
        iv_back = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvToolbarTitle);
        ivResultDownload = findViewById(R.id.ivResultDownload);
        tvTitle.setText("College Result");
        ivResultDownload.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ivResultDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadPDF();
            }
        });
    }

    public void initVariables() {
        lm = new LinearLayoutManager(activity);
        sqliteOpenHelper = new SqliteOpenHelper(activity);
        loginPreference = new LoginPreference(activity);

        resultlist2 = new ArrayList<>();
        connectionDetector = new ConnectionDetector(activity);
    }

    public void setListners() {
        // The rows come from the local database, yet they are loaded only when a connection is
        // detected.
        if(connectionDetector.isConnectingToInternet()) {
            updatedata();
        }
        else {
            InternetDialog d1 = new InternetDialog(activity);
            d1.internetConnection();
        }
    }

    public void initComponents() {
        rvResult = findViewById(R.id.rv_Result);
        tv_total = findViewById(R.id.tv_total);
        tv_obtain = findViewById(R.id.tv_obtain);
        linear = findViewById(R.id.linear);
        adView = findViewById(R.id.adView);
    }

    public void updatedata() {
        // Rows are filtered by exam_name, and each call builds a new adapter over the returned
        // list.
        resultlist2 = sqliteOpenHelper.getCollegeResult(exam_name);
        resultAdapter = new CollegeResultViewAdapter(activity, resultlist2);
        rvResult.setLayoutManager(lm);
        rvResult.setAdapter(resultAdapter);

    }

    public void downloadPDF() {
        // linear must already be laid out: a width or height of 0 makes Bitmap.createBitmap throw
        // IllegalArgumentException.
        bitmap = loadBitmapFromView(linear, linear.getWidth(), linear.getHeight());
        createPdf();
    }

    public void createPdf() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The page size equals the screen size in pixels, used as PDF points. For example, a
        // 1080x2340 display gives a 1080x2340 page, whatever the shape of linear.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float hight = displayMetrics.heightPixels;
        float width  = displayMetrics.widthPixels;

        int convertHighet = (int) hight;
        int convertWidth = (int) width;

        PdfDocument document = new PdfDocument();
        // A single page, number 1, holds the whole snapshot.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHighet, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);

        Canvas canvas = page.getCanvas();

        Paint paint = new Paint();
        canvas.drawPaint(paint);

        // Stretch the captured view to fill the screen-sized page
        bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHighet, true);

        paint.setColor(Color.BLUE);
        // With no Paint and the origin at 0,0, the scaled bitmap covers the page exactly.
        canvas.drawBitmap(bitmap, 0, 0 , null);
        document.finishPage(page);

        // The millisecond timestamp keeps file names apart between exports; for example, 12345
        // gives 12345CollegeResult.pdf.
        long val = System.currentTimeMillis();
        Log.e("Time Class ", " Time value in milliseconds "+val);

        String image_name_Str =  Webservice.createFolders(activity, "p") + "/"+val+"CollegeResult.pdf";
        targetPdf = image_name_Str;
        File filePath;
        filePath = new File(targetPdf);
        try {
            Log.e("path=",String.valueOf(filePath));
            FileOutputStream out = new FileOutputStream(filePath);
            // The inner finally closes the stream even when writeTo fails. The outer catch only
            // prints the error, and the method still closes the document and tries to open the
            // file.
            try {
                document.writeTo(out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        document.close();
        openGeneratedPDF();
    }

    private void openGeneratedPDF(){
        File file = new File(targetPdf);
        Log.e("open_path=",String.valueOf(file));
        // If nothing was written, no viewer starts and no message is shown.
        if (file.exists())
        {
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A file:// uri would throw FileUriExposedException from API 24 on.
                intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file), "application/pdf");
                // The read grant lets the viewer open the content uri. The authority must match a
                // provider declared as the package name plus ".provider".
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try
                {
                    startActivity(intent);
                }
                catch(ActivityNotFoundException e)
                {
                    Toast.makeText(activity, "No Application available to view pdf", Toast.LENGTH_LONG).show();
                }
            }catch (ActivityNotFoundException e){
                Toast.makeText(activity,"No Application available to view pdf", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Draws v in its current state into a new ARGB_8888 bitmap of the given size; any content
     * outside that size is clipped.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int hight){
        Bitmap b = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        v.draw(canvas);
        return b;
    }

    /**
     * Writes both values as decimal strings into the score text views.
     */
    public void setTotal(int total, int obtained) {
        tv_obtain.setText(String.valueOf(obtained));
        tv_total.setText(String.valueOf(total));
    }

    public void download() {
        long val = System.currentTimeMillis();
        String id = String.valueOf(val);

        // The cached bitmap is copied before the cache is disabled, so the copy stays valid
        // afterwards.
        linear.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(linear.getDrawingCache());
        linear.setDrawingCacheEnabled(false);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG as close to the view as the format allows; the bytes are
        // buffered in memory and then written to the file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = Webservice.createFolders(activity, "i");
        File imageFile = new File(f,id+".jpg");

        // The same path as imageFile, built as a string for openDocument.
        String fileNameToSave = f+"/"+""+id+".jpg";
        try{
            imageFile.createNewFile();
            FileOutputStream fo = new FileOutputStream(imageFile);
            fo.write(bytes.toByteArray());
            fo.close();
            // A second copy of the bitmap also goes to the device image gallery, titled "Screen".
            MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Screen", "screen");
            openDocument(fileNameToSave);
        }catch (IOException e){
            e.printStackTrace();
        }

    }

    public void openDocument(String path) {
        Intent j = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        String type = "", extension = "";
        // The extension comes from the file uri; for "12345.jpg" it is "jpg", which the singleton
        // maps to "image/jpeg".
        extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // From Android N (API 24) the file is shared through the FileProvider content uri; earlier
        // versions use a plain file uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Only a non-empty extension with a known type uses that type; otherwise the fixed
            // fallback type below is set.
            if(!extension.equalsIgnoreCase("") && type!=null) {
                Uri fileUri = FileProvider.getUriForFile(activity , activity.getPackageName()+".provider", file);
                j.setDataAndType(fileUri, type);
            }
            else {
                Uri fileUri = FileProvider.getUriForFile(activity , activity.getPackageName()+".provider", file);
                j.setDataAndType(fileUri, "text*//*");
            }
        } else {
            if(!extension.equalsIgnoreCase("") && type!=null){
                j.setDataAndType(Uri.fromFile(file), type);
            }
            else {
                j.setDataAndType(Uri.fromFile(file), "text*//*");
            }
        }
        j.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        j.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Always shows the chooser, titled with the choose_an_application string, instead of a
        // default app.
        activity.startActivity(Intent.createChooser(j, getResources().getString(R.string.choose_an_application)));
    }
}
