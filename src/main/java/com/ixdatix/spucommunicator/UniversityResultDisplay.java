/*
 * Shows one exam's university result for the logged-in student. Subject and practical marks come
 * from a local SQLite helper, keyed by the exam code passed in the starting Intent. The student's
 * name and photo come from a SOAP call. onCreate must run initToolbar, initVariables and
 * initComponents in that order, because initComponents uses the connection detector and login
 * preference, and updateData needs the helper, layout managers and views. The download button
 * chains two background tasks: a SOAP call returns a file URL, and a second task streams that file
 * to storage and hands its path to openDocument.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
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
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.DisplayPracticalResultAdapter;
import com.ixdatix.adapter.DisplayUniResultAdapter;
import com.ixdatix.bean.ResultBean;
import com.ixdatix.database.SqliteOpenHelper;
import com.ixdatix.preference.LoginPreference;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Activity whose views are filled from two sources: the local database on the main thread, and web
 * services through AsyncTask subclasses. Those tasks report back in onPostExecute on the UI
 * thread.
 */
public class UniversityResultDisplay extends AppCompatActivity {

    /**
     * Same object as this, kept so that the anonymous listeners and inner tasks can pass a Context
     * without qualifying it.
     */
    private Activity activity = UniversityResultDisplay.this;

    private String ExamCode;
    private ResultBean resultBean;
    private ConnectionDetector connectionDetector;
    private LoginPreference loginPreference;
    private ProgressDialog progressDialog;
    private SqliteOpenHelper sqliteOpenHelper;
    private LinearLayoutManager lm, lm1;
    private ArrayList<ResultBean> resultlist;
    private ArrayList<ResultBean> totallist;
    private ArrayList<ResultBean> resultlistfinal;
    private ArrayList<ResultBean> tlist;

    private TextView tvTitle, txt_course, txt_enroll, txt_semester, txt_sgpa, txt_cgpa, txt_total, txt_result, txt_name, txt_seatno;
    private ImageView ivBack, ivDownload, ivProfile, ivNoDataFound;
    private RecyclerView rvDisplayResult, rvPractical;
    private LinearLayout linear;
    private AdView adView;
    private DisplayUniResultAdapter displayAdapter;
    private DisplayPracticalResultAdapter examPraAdapter;

    /**
     * Running sums filled only by setData: gtotal adds exam plus grace marks over the grand-total
     * rows, and gtot adds their maximum marks. updateData declares its own local total, so it
     * never touches these fields.
     */
    int total = 0, gtotal = 0, tot = 0, gtot = 0, grace = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_university_result_display);
        initToolbar();//Set Toolbar
        initVariables();//Init Variables
        initComponents();//Init Components
        // ExamCode is assigned after initComponents has started the student-info task. That task's
        // onPostExecute is posted to the main thread and cannot run before onCreate returns, so
        // setData still sees the code.
        ExamCode = getIntent().getStringExtra("exam_code");
        // Subject tables are filled right away from local data; the header fields wait for the
        // network reply.
        updateData(ExamCode);
        LoadAdView.loadAd(adView, activity);
    }

    public void initToolbar(){
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvToolbarTitle);
        ivDownload = findViewById(R.id.ivResultDownload);
        // Download stays visible until the student-info reply arrives; it is hidden only when that
        // reply is null or "[]".
        ivDownload.setVisibility(View.VISIBLE);
        tvTitle.setText("Result");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadResult();
            }
        });
    }

    /**
     * Checks connectivity before starting the two-step download, so the SOAP request is never sent
     * offline. Without a connection, only the internet dialog is shown.
     */
    public void downloadResult(){
        if (connectionDetector.isConnectingToInternet()){
            DownloadResult downloadResult = new DownloadResult();
            downloadResult.execute();
        }else {
            new InternetDialog(activity).internetConnection();
        }
    }

    /**
     * Renders the result layout into a bitmap through its drawing cache, which is turned off again
     * right after the copy. The bitmap is saved as a quality-100 JPEG at Result/Result.jpg under
     * external storage, so each call overwrites the previous file. A copy is also inserted into
     * the media gallery, and the saved file is then opened in a viewer. An IOException only prints
     * a stack trace, so the viewer is not opened in that case.
     */
    public void download(){
        Toast.makeText(activity, "download", Toast.LENGTH_SHORT).show();
        linear.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(linear.getDrawingCache());
        linear.setDrawingCacheEnabled(false);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        File f = Environment.getExternalStorageDirectory();
        File wallpaperDirectory = new File(f.getAbsolutePath() + "/Result/");
        wallpaperDirectory.mkdirs();
        File file = new File(wallpaperDirectory, "Result" + ".jpg");
        String path = wallpaperDirectory + "/Result" + ".jpg";
        try {
            file.createNewFile();
            FileOutputStream fileout = new FileOutputStream(file);
            fileout.write(bytes.toByteArray());
            fileout.close();
            MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, "Screen", "screen");
            openDocument(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void openDocument(String url1) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        File uri = new File(url1);
        Uri uri1 = Uri.fromFile(uri);
        String mimeType = MimeTypeMap.getFileExtensionFromUrl(uri1.toString());
        String mimeTypeMap = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (mimeType.equalsIgnoreCase("") || mimeTypeMap == null) {
                intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", uri), "text/*");
            } else {
                intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", uri), mimeTypeMap);
            }
        } else {
            if (mimeType.equalsIgnoreCase("") || mimeTypeMap == null) {
                intent.setDataAndType(Uri.fromFile(uri), "text/*");
            } else {
                intent.setDataAndType(Uri.fromFile(uri), mimeTypeMap);
            }
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, getResources().getString(R.string.choose_an_application)));
    }

    /**
     * Fills the header views from the first cursor. When several rows match, each row overwrites
     * the text, so the last row's values remain.
     */
    public void setData(){
        Cursor res = sqliteOpenHelper.getDetail(ExamCode);
        if(res.getCount()>0) {
            for (int i = 0; i < res.getCount(); i++) {
                res.moveToNext();
                txt_course.setText(res.getString(res.getColumnIndex("Course")));
                txt_semester.setText(res.getString(res.getColumnIndex("Semester")));
                txt_enroll.setText(res.getString(res.getColumnIndex("Enrollment")));
                txt_sgpa.setText(res.getString(res.getColumnIndex("SGPA")));
                txt_cgpa.setText(res.getString(res.getColumnIndex("CGPA")));
                txt_result.setText(res.getString(res.getColumnIndex("OverallResult")));
                txt_seatno.setText(res.getString(res.getColumnIndex("SeatNo")));
            }
        }
        res.close();

        // Sums the grand-total rows into the fields. Starting from zero, rows with 40+2 of 50 and
        // 30+0 of 50 leave gtotal at 72 and gtot at 100. Because neither sum is reset here, a
        // second call would add onto the first.
        Cursor res1 = sqliteOpenHelper.getGrandTotal(ExamCode);
        if (res1.getCount() > 0) {
            for (int i = 0; i < res1.getCount(); i++) {
                res1.moveToNext();
                total = res1.getInt(res1.getColumnIndex("Exam_Marks"));
                grace = res1.getInt(res1.getColumnIndex("Grace_Marks"));
                gtotal = gtotal + total + grace;

                tot = res1.getInt(res1.getColumnIndex("Maximum_Marks"));
                gtot += tot;
            }
        }
        res1.close();

    }

    /**
     * Builds both result lists from the local database. The total label is computed here rather
     * than taken from the adapter, and the database calls run on the main thread.
     */
    public void updateData(String _StudentExamCode) {
        resultlistfinal = sqliteOpenHelper.getSubject(_StudentExamCode);
        tlist = sqliteOpenHelper.getTot(_StudentExamCode);
        int total = 0;
        int maxtot = 0;
        for (int i = 0; i < resultlistfinal.size(); i++) {
            // Exam and grace marks are stored as strings; a null or blank mark counts as zero,
            // otherwise they must parse as integers. With 45+2 out of 50 and 38+0 out of 50 the
            // label reads "85/100".
            int marks = Webservice.parseMarks(resultlistfinal.get(i).getExam_Marks());
            int grace = Webservice.parseMarks(resultlistfinal.get(i).getGrace_Marks());
            maxtot += resultlistfinal.get(i).getMax_mark();
            total += marks + grace;
        }
        // The obtained marks, with grace marks included, are shown against the sum of every
        // subject's maximum marks.
        txt_total.setText(String.valueOf(total) + "/" + String.valueOf(maxtot));

        totallist = sqliteOpenHelper.getTotal(_StudentExamCode);
        // The subject adapter receives the subject rows plus two further lists, totallist and
        // tlist, which both come from the helper for the same exam code.
        displayAdapter = new DisplayUniResultAdapter(activity, resultlistfinal, totallist, tlist);
        rvDisplayResult.setLayoutManager(lm);
        rvDisplayResult.setAdapter(displayAdapter);
        // practical marks (PR/RP rows) in their own list
        ArrayList<ResultBean> prlist = sqliteOpenHelper.getPractical(_StudentExamCode);
        // The practical list is passed as both adapter lists, so the adapter reads the same rows
        // for each.
        examPraAdapter = new DisplayPracticalResultAdapter(activity, prlist, prlist);
        rvPractical.setLayoutManager(lm1);
        rvPractical.setAdapter(examPraAdapter);
    }

    /**
     * Must run before initComponents and updateData, which dereference the detector, preference,
     * helper and layout managers created here. Two separate layout managers are needed because a
     * RecyclerView cannot share its manager with another one.
     */
    public void initVariables(){
        lm = new LinearLayoutManager(activity);
        lm1 = new LinearLayoutManager(activity);
        sqliteOpenHelper = new SqliteOpenHelper(activity);
        connectionDetector = new ConnectionDetector(activity);
        loginPreference = new LoginPreference(activity);
        resultlist = new ArrayList<>();
        totallist = new ArrayList<ResultBean>();
        resultlistfinal = new ArrayList<ResultBean>();
        tlist = new ArrayList<ResultBean>();
        resultBean = new ResultBean();

    }

    public void initComponents(){
        rvDisplayResult = findViewById(R.id.rvDisplayResult);
        rvPractical = findViewById(R.id.rvPractical);
        txt_course = findViewById(R.id.txt_course);
        txt_enroll = findViewById(R.id.txt_enroll);
        txt_semester = findViewById(R.id.txt_semester);
        txt_sgpa = findViewById(R.id.txt_sgpa);
        txt_cgpa = findViewById(R.id.txt_cgpa);
        txt_total = findViewById(R.id.txt_total);
        txt_result = findViewById(R.id.txt_result);
        txt_name = findViewById(R.id.txt_name);
        txt_seatno = findViewById(R.id.txt_seatno);
        ivProfile = findViewById(R.id.iv_profile);
        ivNoDataFound = findViewById(R.id.ivNoDataFound);
        linear = findViewById(R.id.linear);
        adView = findViewById(R.id.adView);

        // The progress dialog exists only when the task starts. The task's onPostExecute dismisses
        // it, so that dismissal is never reached when the dialog is null.
        if (connectionDetector.isConnectingToInternet()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            getStudentInfo task = new getStudentInfo();
            task.execute();
        } else {
            new InternetDialog(activity).internetConnection();
        }

    }



    //========================GET STUDENT INFO======================
    private class getStudentInfo extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Builds a SOAP 1.1 request with two string properties: EnrollmentNumber, from the
            // saved login, and Key, the result token. With dotNet set, the envelope serializes in
            // the style that .NET services expect.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.getStudentInfo);
            PropertyInfo info = new PropertyInfo();
            info.name = "EnrollmentNumber";
            info.setValue(loginPreference.getEnr_id());
            info.type = String.class;
            request.addProperty(info);

            PropertyInfo info5 = new PropertyInfo();
            info5.name = "Key";
            info5.setValue(Webservice.Result_Token);
            info5.type = String.class;
            request.addProperty(info5);

            SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapSerializationEnvelope.dotNet = true;
            soapSerializationEnvelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(Webservice.Result_URL);
            try {
                // Transport or parse errors are only printed, and reading continues. On failure,
                // getResponse either throws or yields nothing, and the method returns null.
                httpTransport.call(Webservice.NAMESPACE + Webservice.getStudentInfo, soapSerializationEnvelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive soapPrimitive = null;

            try {
                // The reply is expected to be a primitive holding a JSON array string. Any other
                // response type throws ClassCastException, which the generic catch swallows,
                // leaving the result null.
                soapPrimitive = (SoapPrimitive) soapSerializationEnvelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String res = null;
            if (soapPrimitive != null) {
                res = soapPrimitive.toString();
            }

            // Resets the transport and drops its connection whether or not the call succeeded, so
            // nothing stays open after the task ends.
            httpTransport.reset();
            try {
                httpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // A null reply (network or SOAP failure) and an empty JSON array are treated the same:
            // the no-data image is shown and download is hidden.
            if (result != null && !result.equals("[]")) {
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ivNoDataFound.setVisibility(View.GONE);
                        ivDownload.setVisibility(View.VISIBLE);
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        txt_name.setText(jsonObject.getString("Name"));
                        // The local-database header is loaded only once the server has confirmed
                        // the student. With more than one array element, setData runs once per
                        // element and keeps adding to its sums.
                        setData();
                        byte[] image;
                        image = new byte[jsonObject.getJSONArray("Photo").length()];
                        for (int j = 0; j < jsonObject.getJSONArray("Photo").length(); j++) {
                            // Photo arrives as a JSON array of integers; each one keeps only its
                            // low eight bits as a signed byte. For example, 255 becomes byte -1
                            // and 137 becomes -119. If the bytes do not decode as an image,
                            // decodeByteArray returns null and the image view is cleared.
                            image[j] = (byte) (((Integer) jsonObject.getJSONArray("Photo").get(j)).intValue() & 0xff);
                        }
                        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                        ivProfile.setImageBitmap(bitmap);
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ivNoDataFound.setVisibility(View.VISIBLE);
                ivDownload.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Streams the file at the given URL into an app folder while reporting percent progress in a
     * non-cancellable spinner dialog. It returns the saved path, or null on any error.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {

        private ProgressDialog p;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p = new ProgressDialog(activity);
            p.setMessage("Downloading 0%");
            p.setIndeterminate(false);
            p.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            p.setCancelable(false);
            p.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            p.setMessage("Downloading " + values[0] + "%");
        }

        @Override
        protected String doInBackground(String... f_url) {
            // The saved name is the current millisecond count plus the URL's last segment. For
            // example, ".../files/R12.PDF" becomes something like "1712345678901R12.PDF", which
            // keeps repeated downloads from colliding.
            String fname = String.valueOf(System.currentTimeMillis());
            String namesplit[] = f_url[0].split("/");
            fname += namesplit[namesplit.length - 1];
            File filepath = null;
            // The folder is chosen by the .pdf or .PDF suffix: createFolders gets "p" for PDFs and
            // "d" for anything else.
            if (fname.endsWith(".PDF") || fname.endsWith(".pdf")) {
                filepath = Webservice.createFolders(activity, "p");
            } else {
                filepath = Webservice.createFolders(activity, "d");
            }
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                System.out.println("Downloading");
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // Content length comes from a separate connection that is opened only to read the
                // header; the bytes themselves are read through url.openStream.
                int lengthOfFile = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream
                output = new FileOutputStream(filepath + "/" + fname.toLowerCase());
                // Reads in 1 KB chunks, and each chunk triggers a progress update. The count is a
                // long so that total*100 cannot overflow on large files. For example, 512000 of
                // 1024000 bytes reports "50".
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    if (output != null) output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (input != null) input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Returns the same lowercased name that was written, so openDocument receives the real
            // file path.
            return filepath + "/" + fname.toLowerCase();
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            p.dismiss();
            if (file_url != null) {
                openDocument(file_url);
            } else {
                Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the download-result service for a result file for this enrollment number and ExamCode,
     * then starts DownloadFileFromURL with the URL it returns.
     */
    private class DownloadResult extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            // Sends three string properties: token, enr_no from the saved login, and exam_code
            // from the Intent. The request goes to the separate download endpoint.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.downloadResult);

            PropertyInfo info = new PropertyInfo();
            info.setName("token");
            info.setValue(Webservice.Token);
            info.setType(String.class);
            request.addProperty(info);

            PropertyInfo info2 = new PropertyInfo();
            info2.setName("enr_no");
            info2.setValue(loginPreference.getEnr_id());
            info2.setType(String.class);
            request.addProperty(info2);

            PropertyInfo info3 = new PropertyInfo();
            info3.setName("exam_code");
            info3.setValue(ExamCode);
            info3.setType(String.class);
            request.addProperty(info3);


            SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapSerializationEnvelope.dotNet = true;
            soapSerializationEnvelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(Webservice.Download_Result_URL);
            try {
                httpTransport.call(Webservice.NAMESPACE + Webservice.downloadResult, soapSerializationEnvelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive soapPrimitive = null;

            try {
                // Any failure here leaves the result null, which onPostExecute reports with the
                // blank-array dialog.
                soapPrimitive = (SoapPrimitive) soapSerializationEnvelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {

            }
            String res = null;
            if (soapPrimitive != null) {
                res = soapPrimitive.toString();
            }

            httpTransport.reset();
            try {
                httpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The reply must be a JSON object. Success equal to "1" means "result" holds
                    // the file URL. Any other value shows a "Result not found" dialog, and a
                    // missing key throws JSONException, which is only printed.
                    if (jsonObject.getString("Success").equals("1")) {
                        String file = jsonObject.getString("result");
                        DownloadFileFromURL downloadFileFromURL = new DownloadFileFromURL();
                        downloadFileFromURL.execute(file);

                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "Result not found");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }
}
