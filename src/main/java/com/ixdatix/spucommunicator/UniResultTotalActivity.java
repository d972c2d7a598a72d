/*
 * Shows one exam's university result for the logged-in student: subject, internal, theory,
 * practical and total marks from the local SQLite store, plus name and photo fetched over SOAP.
 * onCreate builds the views, starts the student-info request, then fills the two lists for the
 * exam code passed in the intent. When the info reply arrives, its handler shows the name and
 * photo and calls setData, which fills header fields from the database. The download icon chains
 * two tasks: a SOAP call returns a file URL, which DownloadFileFromURL saves to disk and hands to
 * openDocument for viewing.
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
import android.widget.Button;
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
import com.ixdatix.adapter.DisplayTotalPraAdapter;
import com.ixdatix.adapter.DisplayTotalResultAdapter;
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
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class UniResultTotalActivity extends AppCompatActivity {
    /**
     * Kept as a field so the anonymous listeners and inner AsyncTask classes can pass this
     * activity as a Context without qualifying it.
     */
    private Activity activity= UniResultTotalActivity.this;
    private ImageView ivBack,ivDownload;
    private TextView tvTitle;
    private RecyclerView rvDisplayResult,rvPractical;
    private DisplayTotalResultAdapter displayAdapter;
    /**
     * resultlist starts empty and is filled by updateData from resultlistfinal, so its indexes
     * line up with the database rows for as long as it is only filled once.
     */
    private ArrayList<ResultBean> resultlist,inlist,prlist,thlist,resultlistfinal,totallist;
    private LinearLayoutManager lm,lm1;
    private ProgressDialog progressDialog;
    private String ExamCode;
    private LoginPreference loginPreference;
    private TextView txt_course,txt_enroll,txt_semester,txt_sgpa,txt_cgpa,txt_total,txt_result,txt_name,txt_seatno;
    private DisplayTotalPraAdapter examPraAdapter;
    private SqliteOpenHelper sqliteOpenHelper;
    private ResultBean resultBean;
    /**
     * Running sums used by setData; gtotal and gtot are added to and never reset, so they build up
     * across every call to setData.
     */
    int total=0,gtotal=0,tot=0,gtot=0,grace=0;
    private Button btn_view_result;
    private AdView adView;
    private ImageView iv_profile,ivNoDataFound;
    private LinearLayout linear;
    private ConnectionDetector connectionDetector;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uni_result_total);
        initToolbar();
        initVariables();
        initComponents();
        Intent in=getIntent();
        ExamCode=in.getStringExtra("exam_code");
        // With no exam code in the intent the mark lists stay empty, though the student-info
        // request has already been started.
        if(ExamCode!=null)
        {
            updateData(ExamCode);
        }
        setListners();
        LoadAdView.loadAd(adView,activity);
    }

    public void initToolbar()
    {
        ivBack=findViewById(R.id.ivBack);
        tvTitle=findViewById(R.id.tvToolbarTitle);
        ivDownload=findViewById(R.id.ivResultDownload);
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
     * Checks connectivity only at click time; the download icon is hidden again by the info task
     * when no data comes back.
     */
    public void downloadResult()
    {
        if(connectionDetector.isConnectingToInternet())
        {
            new DownloadResult().execute();
        }else {
            new InternetDialog(activity).internetConnection();
        }
    }

    /**
     * Passes the same exam code on, so the next screen reads the same exam's records.
     */
    public void setListners()
    {
        btn_view_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent putData=new Intent(activity,UniversityResultDisplay.class);
                putData.putExtra("exam_code",ExamCode);
                startActivity(putData);
            }
        });
    }

    /**
     * Everything here is independent of the views, so it can run before setContentView's views are
     * looked up.
     */
    public void initVariables()
    {
        lm=new LinearLayoutManager(activity);
        lm1=new LinearLayoutManager(activity);
        sqliteOpenHelper=new SqliteOpenHelper(activity);
        connectionDetector=new ConnectionDetector(activity);
        loginPreference=new LoginPreference(activity);
        resultlist=new ArrayList<>();
        inlist=new ArrayList<>();
        prlist=new ArrayList<>();
        thlist=new ArrayList<>();
        totallist=new ArrayList<>();
        resultlistfinal=new ArrayList<>();
        resultBean=new ResultBean();
    }

    public void initComponents()
    {
        rvDisplayResult=findViewById(R.id.rvDisplayResult);
        rvPractical=findViewById(R.id.rvPractical);
        txt_course=findViewById(R.id.txt_course);
        txt_enroll=findViewById(R.id.txt_enroll);
        txt_semester=findViewById(R.id.txt_semester);
        txt_sgpa=findViewById(R.id.txt_sgpa);
        txt_cgpa=findViewById(R.id.txt_cgpa);
        txt_total=findViewById(R.id.txt_total);
        txt_result=findViewById(R.id.txt_result);
        txt_name=findViewById(R.id.txt_name);
        txt_seatno=findViewById(R.id.txt_seatno);
        iv_profile=findViewById(R.id.iv_profile);
        linear=findViewById(R.id.linear);
        btn_view_result=findViewById(R.id.btn_view_result);
        ivNoDataFound=findViewById(R.id.ivNoDataFound);
        adView=findViewById(R.id.adView);

        // The ProgressDialog is only created on this branch, and it is dismissed in
        // getStudentInfo.onPostExecute.
        if(connectionDetector.isConnectingToInternet())
        {
            progressDialog=new ProgressDialog(activity);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            new getStudentInfo().execute();
        }else {
            new InternetDialog(activity).internetConnection();
        }

    }

    /**
     * Renders the linear layout through its drawing cache, copying it with createBitmap before the
     * cache is disabled and released. The copy is JPEG-encoded at quality 100 into
     * Result/Result.jpg on external storage. FileOutputStream truncates, so each call overwrites
     * the previous image. The bitmap is also added to the MediaStore gallery, and the file is then
     * opened for viewing.
     */
    public void download()
    {
        Toast.makeText(activity, "download", Toast.LENGTH_SHORT).show();
        linear.setDrawingCacheEnabled(true);
        Bitmap bitmap=Bitmap.createBitmap(linear.getDrawingCache());
        linear.setDrawingCacheEnabled(false);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,100,bytes);

        File storageLoc = Environment.getExternalStorageDirectory();

        File file = new File(storageLoc.getAbsolutePath() + "/Result/");
        file.mkdirs();

        File f = new File(file,"Result"+".jpg"); // Create a file to save the image
        // Holds the same path as f, built as a string because openDocument takes a path.
        String pdfpath = file + "/Result" + ".jpg";
        try {
            f.createNewFile();  // Create the file

            FileOutputStream fo = new FileOutputStream(f); // Get the FileOutputStream
            fo.write(bytes.toByteArray()); // Write the bytes in file
            fo.close();

            MediaStore.Images.Media.insertImage(getContentResolver(),bitmap,"Screen","screen");
            openDocument(pdfpath);
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    public void openDocument(String pdfpath)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        File file = new File(pdfpath);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Get Content Uri.
            if (extension.equalsIgnoreCase("") || mimetype == null) {
                // if there is no extension or there is no definite mimetype, still try to open the file
                intent.setDataAndType(FileProvider.getUriForFile(activity,activity.getPackageName()+".provider", file), "*/*");
            } else {
                intent.setDataAndType(FileProvider.getUriForFile(activity,activity.getPackageName()+".provider", file), mimetype);
            }
        } else {
            // Get file path Uri.
            if (extension.equalsIgnoreCase("") || mimetype == null) {
                // if there is no extension or there is no definite mimetype, still try to open the file
                intent.setDataAndType(Uri.fromFile(file), "*/*");
            } else {
                intent.setDataAndType(Uri.fromFile(file), mimetype);
            }
        }

        // The grant flags let the chosen app read the content URI that is passed to it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, getResources().getString(R.string.choose_an_application)));
    }

    /**
     * Reads header values for ExamCode; if the cursor has several rows, each row overwrites the
     * TextViews, so the last row wins.
     */
    public void setData()
    {
        // A zero count skips the loop but the cursor is still closed below.
        Cursor cursor=sqliteOpenHelper.getDetail(ExamCode);
        int count=cursor.getCount();
        if(count>0)
        {
            for (int i = 0; i < cursor.getCount(); i++)
            {
                cursor.moveToNext();
                String course=cursor.getString(cursor.getColumnIndex("Course"));
                String semester=cursor.getString(cursor.getColumnIndex("Semester"));
                String enr_id=cursor.getString(cursor.getColumnIndex("Enrollment"));
                String sgpa=cursor.getString(cursor.getColumnIndex("SGPA"));
                String cgpa=cursor.getString(cursor.getColumnIndex("CGPA"));
                String result=cursor.getString(cursor.getColumnIndex("OverallResult"));
                String seatno=cursor.getString(cursor.getColumnIndex("SeatNo"));
                txt_course.setText(course);
                txt_semester.setText(semester);
                txt_enroll.setText(enr_id);
                txt_sgpa.setText(sgpa);
                txt_cgpa.setText(cgpa);
                txt_result.setText(result);
                txt_seatno.setText(seatno);
            }
        }
        cursor.close();
        // Sums exam plus grace marks and maximum marks over every subject row. For example, rows
        // (45, 2, 100) and (38, 0, 100) add 85 to gtotal and 200 to gtot. These sums are kept only
        // in the fields and are not shown here.
        Cursor cursor1=sqliteOpenHelper.getGrandTotal(ExamCode);
        int count1=cursor1.getCount();
        if(count1>0)
        {
            for (int i = 0; i < cursor1.getCount(); i++) {

                cursor1.moveToNext();
                 total=cursor1.getInt(cursor1.getColumnIndex("Exam_Marks"));
                 grace=cursor1.getInt(cursor1.getColumnIndex("Grace_Marks"));
                 gtotal=gtotal+total+grace;
                 tot=cursor1.getInt(cursor1.getColumnIndex("Maximum_Marks"));
                 gtot=gtot+tot;
            }

        }
        cursor1.close();
    }

    /**
     * Loads all five lists for the exam, then sums obtained marks (exam plus grace) and maximum
     * marks over the subject rows. For example, rows "45"/"2"/100 and "38"/"0"/100 display
     * "85/200". The local total shadows the field of the same name, so the field sums from setData
     * are left alone.
     */
    public void updateData(String examCode)
    {
        resultlistfinal=sqliteOpenHelper.getSubject(examCode);
        inlist = sqliteOpenHelper.getInternal(examCode);
        thlist=sqliteOpenHelper.getTheory(examCode);
        prlist = sqliteOpenHelper.getPractical(examCode);
        totallist=sqliteOpenHelper.getTotal(examCode);
        int total=0,GTotal1=0;

        for (int i = 0; i < resultlistfinal.size(); i++) {
            resultlist.add((resultlistfinal.get(i)));
            // A null or blank mark counts as zero; otherwise exam and grace marks must be integer
            // strings, or parseInt throws.
            int ExamMark=Webservice.parseMarks(resultlist.get(i).getExam_Marks());
            int GraceMarks=Webservice.parseMarks(resultlist.get(i).getGrace_Marks());
            int MaximumMark=resultlist.get(i).getMax_mark();
            GTotal1=GTotal1+MaximumMark;
            total=total+ExamMark+GraceMarks;
        }
        txt_total.setText(String.valueOf(total)+"/"+String.valueOf(GTotal1));
        // The subject adapter receives the internal, theory and total lists alongside the subject
        // list and matches them to subjects itself.
        displayAdapter=new DisplayTotalResultAdapter(activity,resultlist,inlist,thlist,totallist);
        rvDisplayResult.setLayoutManager(lm);
        rvDisplayResult.setAdapter(displayAdapter);
        // practical marks (PR/RP rows) in their own list
        examPraAdapter=new DisplayTotalPraAdapter(activity,prlist,prlist);
        rvPractical.setLayoutManager(lm1);
        rvPractical.setAdapter(examPraAdapter);
    }

    /**
     * Fetches the student's profile for the stored enrollment number using the result token as
     * key. Any network, parse or fault error leaves the response null, which onPostExecute treats
     * the same as an empty reply.
     */
    private class getStudentInfo extends AsyncTask<String,Void,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            SoapObject request=new SoapObject(Webservice.NAMESPACE,Webservice.getStudentInfo);

            PropertyInfo info=new PropertyInfo();
            info.setName("EnrollmentNumber");
            info.setValue(loginPreference.getEnr_id());
            info.setType(String.class);
            request.addProperty(info);

            info=new PropertyInfo();
            info.setName("Key");
            info.setValue(Webservice.Result_Token);
            info.setType(String.class);
            request.addProperty(info);

            // 110 is ksoap2's SOAP 1.1 envelope version; dotNet=true makes ksoap2 serialize in the
            // form a .NET web service expects.
            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(110);
            envelope.dotNet=true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport=new HttpTransportSE(Webservice.Result_URL);
            String response=null;
            try {
                httpTransport.call(Webservice.NAMESPACE+Webservice.getStudentInfo,envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive resultsRequestSOAP = null;
            try {
                // The cast fails with ClassCastException if the reply is a complex object rather
                // than a primitive; the general catch keeps the result null in that case.
                resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            if (resultsRequestSOAP != null) {
                response = resultsRequestSOAP.toString();
            }

            // Resets the transport and closes its connection whether or not the call succeeded.
            httpTransport.reset();
            try {
                httpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();
            JSONArray jsonArray;
            JSONObject jsonObject;
            if (response != null && !response.equals("[]"))
            {
                try
                {
                    jsonArray = new JSONArray(response);

                    // Each element both hides the no-data image and calls setData, so a reply with
                    // several elements runs the database summation once per element.
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        ivNoDataFound.setVisibility(View.GONE);
                        ivDownload.setVisibility(View.VISIBLE);
                        jsonObject=jsonArray.getJSONObject(i);
                        txt_name.setText(jsonObject.getString("Name"));
                        setData();
                        // Rebuilds the image bytes from JSON numbers: masking with 0xff then
                        // casting maps both 255 and -1 to the byte -1, so signed and unsigned
                        // encodings decode alike. decodeByteArray returns null for undecodable
                        // data, which leaves the ImageView empty.
                        byte[] byteArray=new byte[jsonObject.getJSONArray("Photo").length()];
                        for (int j = 0; j < jsonObject.getJSONArray("Photo").length(); j++) {
                            byteArray[j]=(byte) ((int)jsonObject.getJSONArray("Photo").get(j) & 0xff);
                        }

                        Bitmap bitmap= BitmapFactory.decodeByteArray(byteArray,0,byteArray.length);
                        iv_profile.setImageBitmap(bitmap);
                        progressDialog.dismiss();
                    }
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }else {
                // A null or literal "[]" reply hides the download icon so no download can be
                // started for a student with no record.
                ivDownload.setVisibility(View.GONE);
                ivNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks the download service for a result file link for this enrollment number and exam code,
     * using a different token and URL from the info request.
     */
    private class DownloadResult extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            SoapObject request=new SoapObject(Webservice.NAMESPACE,Webservice.downloadResult);

            PropertyInfo info=new PropertyInfo();
            info.setName("token");
            info.setValue(Webservice.Token);
            info.setType(String.class);
            request.addProperty(info);

            info=new PropertyInfo();
            info.setName("enr_no");
            info.setValue(loginPreference.getEnr_id());
            info.setType(String.class);
            request.addProperty(info);

            info=new PropertyInfo();
            info.setName("exam_code");
            info.setValue(ExamCode);
            info.setType(String.class);
            request.addProperty(info);

            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(110);
            envelope.dotNet=true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport=new HttpTransportSE(Webservice.Download_Result_URL);
            String response=null;
            try {
                httpTransport.call(Webservice.NAMESPACE+Webservice.downloadResult,envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive resultsRequestSOAP=null;
            try {
                resultsRequestSOAP =(SoapPrimitive)envelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            }catch (Exception e)
            {

            }

            if(resultsRequestSOAP!=null)
            {
                response=resultsRequestSOAP.toString();
            }
            httpTransport.reset();
            try {
                httpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute( String response) {

            // Expects a JSON object whose "Success" is the string "1" and whose "result" holds the
            // file URL, which is handed to DownloadFileFromURL. Any other value shows a "Result
            // not found" dialog. A malformed reply is only logged, with no dialog.
            if (response != null && !response.equals("[]")){
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    if(jsonObject.getString("Success").equals("1"))
                    {
                        String url=jsonObject.getString("result");
                        new DownloadFileFromURL().execute(url);

                    }else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title),"Result not found");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }else {
                // An empty or failed reply gets its own dialog text, distinct from the not-found
                // case above.
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title),getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(response);
        }
    }

    /**
     * Background Async Task to download file
     * */
    private class DownloadFileFromURL extends AsyncTask<String,String, String> {


        /**
         * Created in onPreExecute and dismissed in onPostExecute, so the non-cancelable spinner
         * covers the whole download whether it succeeds or fails.
         */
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
            p.setMessage("Downloading "+values[0]+"%");
        }

        /**
         * Downloads the file at f_url[0] into a folder chosen by type and returns the saved path,
         * or null on any error.
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            // The name is the current time in milliseconds followed by the last URL path segment.
            // For example, ".../files/R.PDF" becomes "<millis>R.PDF", which keeps repeated
            // downloads of the same file from overwriting each other.
            String file_name = System.currentTimeMillis() + "";

            String[] bits = f_url[0].split("/");
            String filename = bits[bits.length - 1];
            file_name = file_name + filename;

            File folder=null;
            // The PDF test runs on the name before lowercasing and only matches ".PDF" or ".pdf";
            // any other case such as ".Pdf" goes to the "d" folder.
            if(file_name.endsWith(".PDF")||file_name.endsWith(".pdf")) {
                folder = Webservice.createFolders(activity, "p");
            }else{
                folder = Webservice.createFolders(activity, "d");
            }
            InputStream input = null;
            OutputStream output = null;
            try {
                System.out.println("Downloading");
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getContentLength returns -1 when the server sends no length, which is why
                // progress is only published when it is positive.
                int lenghtOfFile = connection.getContentLength();
                // The stream is opened a second time from the URL, so the bytes read come from a
                // separate request from the one that supplied the length.
                input = new BufferedInputStream(url.openStream(),
                        8192);

                // The name is lowercased only here and in the returned path, so the saved file and
                // the path given to openDocument stay the same.
                output = new FileOutputStream(folder +"/" + file_name.toLowerCase());

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    if (lenghtOfFile > 0) {
                        // total is a long so total*100 cannot overflow on large files. For
                        // example, 512000 bytes read of 1024000 gives 50, shown as "Downloading
                        // 50%".
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Returning null makes onPostExecute skip opening the file; the finally block
                // still closes both streams.
                return null;
            } finally {
                // A second close after the successful path's explicit close has no effect on these
                // stream types, so streams are closed whether or not an exception occurred.
                try { if (output != null) output.close(); } catch (IOException e) { e.printStackTrace(); }
                try { if (input != null) input.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            return folder + "/" + file_name.toLowerCase();

        }

        @Override
        protected void onPostExecute(String file_url) {

            p.dismiss();
            if (file_url != null) {
                openDocument(file_url);
            }
        }

    }

}
