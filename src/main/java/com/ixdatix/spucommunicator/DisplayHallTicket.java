/*
 * Shows a student's exam hall ticket. Intent extras supply the seat number, name, semester and
 * exam centre, which fill the card's text views, and a SQLite lookup by seat number feeds the
 * RecyclerView. When online, a background SOAP call keyed by the stored enrollment id fetches the
 * student record; its photo bytes become the profile image, and its arrival reveals the download
 * icon. Tapping that icon runs a second SOAP call that returns a file URL. A third task streams
 * that URL to local storage with a progress message, then hands the saved file to a viewer app
 * through openDocument.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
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
import com.ixdatix.adapter.DisplayHallTicketAdapter;
import com.ixdatix.bean.HallTicketBean;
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
 * Screen activity. onCreate must bind views and helpers before setData runs, because setData and
 * the tasks it starts use all of them.
 */
public class DisplayHallTicket extends AppCompatActivity {

    /**
     * Outer-activity handle used by dialogs, the adapter and the inner AsyncTasks, where `this`
     * would mean the task.
     */
    private Activity activity = this;

    // DEFINE ALL VARIABLES

    private ConnectionDetector connectionDetector;
    /**
     * Filled from intent extras in onCreate. semester is also parsed for the exam date and sent as
     * the "sem" parameter of the download call.
     */
    private String seat_no,name,semester,enroll,center,centerAddress,centerCode;
    private LoginPreference loginPreference;
    private SqliteOpenHelper sqliteOpenHelper;
    private ArrayList<HallTicketBean> ticketlist;
    private DisplayHallTicketAdapter displayHallTicketAdapter;
    private LinearLayoutManager lm;
    private Bitmap bitmap;
    private ProgressDialog progressDialog;
    private Cursor c;
    /**
     * Path opened by openGeneratedPDF; it must be set before that method runs, since new
     * File(null) throws a NullPointerException.
     */
    private String targetPdf;

    //  DEFINE ALL VIEW COMPONENTS


    private RecyclerView rv_ticket;
    private ImageView profile,ivNoDataFound,iv_download,iv_back;
    private TextView txt_exam_name,txt_enroll,txt_seat_no,txt_semester,txt_name,txt_college,txt_college_code,txt_code,txt_date,tvTitle;
    private LinearLayout linear;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_hall_ticket);

        seat_no = getIntent().getStringExtra("seat_no");

        name = getIntent().getStringExtra("name");

        // semester must be present, because setData splits it to get the exam date.
        semester = getIntent().getStringExtra("semester");
        Log.e("semester",semester);

        center = getIntent().getStringExtra("center");

        centerAddress = getIntent().getStringExtra("centerAddress");

        centerCode = getIntent().getStringExtra("centerCode");

        // Order matters: views and helpers must exist before setData starts the network task, and
        // getStudentInfo's result later shows iv_download.
        initToolbar();

        initVariable();

        initComponents();

        setListners();

        setData();

        // Runs after initComponents, which assigns adView.
        LoadAdView.loadAd(adView,activity);
    }

    //      INITIALISE ALL OBJECTS HERE

    public void initVariable(){

        // Layout manager attached to rv_ticket in setData.
        lm = new LinearLayoutManager(activity);

        sqliteOpenHelper = new SqliteOpenHelper(activity);

        loginPreference = new LoginPreference(activity);

        // Replaced in setData by the rows that the database returns for seat_no.
        ticketlist = new ArrayList<>();

        connectionDetector = new ConnectionDetector(activity);
    }

    public void openDocument(String file)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file1 = new File(file);
        String extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(android.net.Uri.fromFile(file1).toString());
        String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if(!extension.equalsIgnoreCase("") && mimetype != null)
            {
                intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file1), mimetype);
            }
            else
            {
                intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file1), "*/*");
            }
        } else {
            if(!extension.equalsIgnoreCase("") && mimetype != null)
            {
                intent.setDataAndType(Uri.fromFile(file1), mimetype);
            }
            else
            {
                intent.setDataAndType(Uri.fromFile(file1), "*/*");
            }
        }

        // The grant lets the chosen app open the content URI without holding storage permission
        // itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        activity.startActivity(Intent.createChooser(intent, getResources().getString(R.string.choose_an_application)));
    }

    // INITIALISE TOOLBAR HERE
    public void initToolbar(){
        iv_back = (ImageView)findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        iv_download = (ImageView)  findViewById(R.id.ivResultDownload);
        // Hidden at start; shown once the student record has come back (getStudentInfo).
        iv_download.setVisibility(View.GONE);
        tvTitle.setText("Hall Ticket");
        iv_download.setImageResource(R.drawable.download);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayHallTicket.this.onBackPressed();
            }
        });
        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadHallTicket();
            }
        });
    }

    /**
     * Starts the two-step download (URL lookup, then file fetch) only when online; otherwise it
     * shows the no-internet dialog.
     */
    public void downloadHallTicket()
    {
        //checking internet availability
        if(connectionDetector.isConnectingToInternet())
        {
            // A new task instance is needed on each tap, because an AsyncTask can execute only
            // once.
            new DownloadHallTicket().execute();
        }
        else {
            new InternetDialog(activity).internetConnection();
        }
    }

    /**
     * Renders the card layout at its current size into the bitmap field. It must run after layout,
     * since a width or height of 0 makes createBitmap throw IllegalArgumentException.
     */
    public void downloadPDF()
    {
        bitmap = loadBitmapFromView(linear, linear.getWidth(),linear.getHeight());
    }

    /**
     * Draws v onto a canvas backed by a fresh ARGB_8888 bitmap at 4 bytes per pixel, so a
     * 1080x1920 view takes about 8.3 MB.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    private void openGeneratedPDF(){
        File file = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() +"/Exam/");
        file.mkdirs();
        String pdfPath = file.toString()+"/HallTicket.pdf";
        File file2 = new  File(targetPdf);
        // The viewer is started only when the file exists. If no app can show a PDF, a toast
        // reports it instead of the exception ending the activity.
        if (file2.exists()) {
            try
            {
                Intent intent = new  Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file2),"application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity,"No Application available to view pdf",Toast.LENGTH_LONG).show();
            }
        }
    }
    // WRITE DOWNLOAD CODE HERE

    public void download(){
        // getDrawingCache is read while caching is on, and the copy made from it outlives the
        // cache being turned off again.
        linear.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(linear.getDrawingCache());
        linear.setDrawingCacheEnabled(false);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 is JPEG's highest setting; the output is still lossy.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File exportDir = Environment.getExternalStorageDirectory();

        // Always writes Result/HallTicket.jpg on external storage. createNewFile returns false
        // without error if the file exists, and FileOutputStream then truncates it, so each call
        // replaces the previous image.
        File file = new File(exportDir.getAbsolutePath() + "/Result/");
        file.mkdirs();

        File f = new File(file, "HallTicket.jpg");
        String file_path = file + "/HallTicket.jpg";
        try {
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();

            // Also adds a separate gallery entry titled "Screen", so each call adds a new gallery
            // image besides the file above.
            MediaStore.Images.Media.insertImage(this.getContentResolver(), bm, "Screen", "screen");

            openDocument(file_path);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //  INITIALISE ALL COMPONENTS

    public void initComponents(){

        // All lookups rely on setContentView having run in onCreate.
        rv_ticket = (RecyclerView) findViewById(R.id.rv_ticket);

        txt_exam_name = (TextView) findViewById(R.id.txt_exam_name);

        txt_enroll = (TextView) findViewById(R.id.txt_enroll);

        txt_seat_no = (TextView) findViewById(R.id.txt_seat_no);

        txt_semester = (TextView) findViewById(R.id.txt_semester);

        txt_name = (TextView) findViewById(R.id.txt_name);

        txt_college = (TextView) findViewById(R.id.txt_college);

        txt_college_code = (TextView) findViewById(R.id.txt_college_code);

        txt_code = (TextView) findViewById(R.id.txt_code);

        txt_date = (TextView) findViewById(R.id.txt_date);

        linear = (LinearLayout) findViewById(R.id.linear);

        profile = (ImageView) findViewById(R.id.profile);

        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);

        adView = (AdView) findViewById(R.id.adView);
    }

    // WRITE ALL VIEW COMPONENTS  HERE

    public void setData(){

        // Only the photo fetch needs the network; the text fields below are filled from the extras
        // either way.
        if(connectionDetector.isConnectingToInternet())
        {
            // Created only on this path and dismissed in getStudentInfo.onPostExecute.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            new getStudentInfo().execute();
        }
        else {
            new InternetDialog(activity).internetConnection();
        }

        // String concatenation turns a missing extra into the text "null" rather than an empty
        // field.
        txt_exam_name.setText(""+semester);

        txt_seat_no.setText(""+seat_no);

        txt_name.setText(""+name);

        // The enrollment number comes from the login preference, not from the intent.
        txt_enroll.setText(""+loginPreference.getEnr_id());

        txt_semester.setText(""+semester);

        txt_college.setText(""+center);

        txt_college_code.setText(""+centerAddress);

        txt_code.setText(""+centerCode);

        // the exam date is the last parenthesised part of the semester text
        String[] arr = semester.split("\\(");
        // Example: "Sem 3 (Winter)" splits into "Sem 3 " and "Winter)", and the last part becomes
        // "Winter ". With no "(", the whole semester text is shown.
        String date =  arr[arr.length -1].replace(")"," ");
        txt_date.setText(""+date);

        // The ticket rows come from the local database for this seat number, not from the web
        // service.
        ticketlist = sqliteOpenHelper.getStudInfo(seat_no);

        displayHallTicketAdapter = new DisplayHallTicketAdapter(activity,ticketlist);
        rv_ticket.setLayoutManager(lm);
        rv_ticket.setAdapter(displayHallTicketAdapter);

    }

    //  WRITE ALL LISTENERS HERE

    public void setListners(){

    }

    //  BACKGROUND GET STUDENT INFO API
    private class getStudentInfo extends AsyncTask<String,Void,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // SOAP 1.1 request that sends the enrollment id and the result key. Any transport,
            // parse or fault error is logged and leaves the result null.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.getStudentInfo);

            PropertyInfo numbar = new PropertyInfo();
            numbar.setName("EnrollmentNumber");
            numbar.setValue(loginPreference.getEnr_id());
            numbar.setType(String.class);
            request.addProperty(numbar);

            PropertyInfo keys = new PropertyInfo();
            keys.setName("Key");
            keys.setValue(Webservice.Result_Token);
            keys.setType(String.class);
            request.addProperty(keys);

            SoapSerializationEnvelope enelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // This flag makes ksoap2 format the envelope the way .NET ASMX services expect.
            enelope.dotNet = true;
            enelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE(Webservice.Result_URL);
            try {
                // The SOAP action is the namespace followed by the method name.
                transportSE.call(Webservice.NAMESPACE+Webservice.getStudentInfo, enelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive response = null;
            try {
                // A fault, a missing body or a non-primitive response leaves response null, so the
                // method returns null.
                response= (SoapPrimitive)enelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if(response != null) {
                result = response.toString();
            }

            // Reset and disconnect run whether or not the call succeeded, so the HTTP connection
            // is released either way.
            transportSE.reset();

            try {
                transportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissed first so the dialog closes on every outcome, including an empty result.
            progressDialog.dismiss();

            //  SET DATA TO YOUR VIEWS HERE

            if(result!=null && !result.equals("[]")) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // Each record overwrites the profile image, so the last record's photo is the
                    // one shown.
                    for(int i = 0 ; i < jsonArray.length() ; i++){
                        ivNoDataFound.setVisibility(View.GONE);
                        iv_download.setVisibility(View.VISIBLE);
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Photo is a JSON array of integers. Masking with 0xFF keeps the low 8
                        // bits, so 200 and -56 both become the byte -56 (bits 11001000).
                        byte [] bytearray= new byte [jsonObject.getJSONArray("Photo").length()];
                        for(int j=0;j<jsonObject.getJSONArray("Photo").length();j++)
                        {
                            bytearray[j] =(byte)((int)(jsonObject.getJSONArray("Photo").get(j))&0xFF);
                        }

                        // decodeByteArray returns null for bytes it cannot decode, and
                        // setImageBitmap(null) then leaves the profile blank.
                        Bitmap bmp = BitmapFactory.decodeByteArray(bytearray, 0, bytearray.length);

                        profile.setImageBitmap(bmp);

                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ivNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }

    private class DownloadHallTicket extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Same SOAP pattern as getStudentInfo, but with token, enrollment and semester
            // parameters and a different endpoint. It returns a JSON object rather than an array.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.downloadHallticket);

            PropertyInfo token = new PropertyInfo();
            token.setName("token");
            token.setValue(Webservice.Token);
            token.setType(String.class);
            request.addProperty(token);

            PropertyInfo enr_no = new PropertyInfo();
            enr_no.setName("enr_no");
            enr_no.setValue(loginPreference.getEnr_id());
            enr_no.setType(String.class);
            request.addProperty(enr_no);

            PropertyInfo sem = new PropertyInfo();
            sem.setName("sem");
            sem.setValue(semester);
            sem.setType(String.class);
            request.addProperty(sem);

            SoapSerializationEnvelope enelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            enelope.dotNet = true;
            enelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE(Webservice.Download_Result_URL);
            try {
                transportSE.call(Webservice.NAMESPACE+Webservice.downloadHallticket, enelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive response = null;
            try {
                response= (SoapPrimitive)enelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
            }
            String result = null;
            if(response != null) {
                result = response.toString();
            }

            transportSE.reset();

            try {
                transportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if(result!=null && !result.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // getString coerces its value, so Success may arrive as the string "1" or the
                    // number 1.
                    if(jsonObject.getString("Success").equals("1"))
                    {
                        String hall = jsonObject.getString("result");
                        // The "result" value is taken as a downloadable URL and fetched by the
                        // next task.
                        new DownloadFileFromURL().execute(hall);
                    }
                    else
                    {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title),"Hallticket not found");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable JSON or a missing Success or result key shows the blank-data
                    // dialog.
                    new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title),getResources().getString(R.string.blank_array));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title),getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }

    private class DownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * Spinner-style dialog whose message text carries the percentage. It cannot be dismissed
         * by the user, so it stays up until onPostExecute.
         */
        private ProgressDialog p;

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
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
            // setting progress percentage
            p.setMessage("Downloading " + values[0] + "%" );
        }

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... url) {
            // Takes the last path segment of the URL and prefixes the current millisecond time, so
            // repeated downloads do not overwrite each other. For example, ".../HT_12.PDF" at time
            // 12345 becomes "12345HT_12.PDF" and is saved as "12345ht_12.pdf".
            String f_url = url[0];
            String timeStamp = String.valueOf(System.currentTimeMillis());

            File folder = null;

            String[] array;
            array = f_url.split("/");

            String filename = timeStamp+array[array.length - 1];
            // Only the exact suffixes ".PDF" and ".pdf" choose folder "p"; every other name,
            // including mixed case, goes to "d".
            if(filename.endsWith(".PDF") || filename.endsWith(".pdf"))
            {
                folder = Webservice.createFolders(activity,"p");
            }
            else
            {
                folder = Webservice.createFolders(activity,"d");
            }
            InputStream input = null;
            OutputStream output = null;
            try {
                System.out.println("Downloading");
                URL url1 = new URL(f_url);

                // This connection is used only for its content length; the bytes are read through
                // a second openStream call on the same URL.
                URLConnection conection = url1.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url1.openStream(), 8192);

                // Output stream to write file
                output = new FileOutputStream(folder + "/" +filename.toLowerCase());
                byte data[] = new byte[1024];

                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0) {
                        // total is a long, so total * 100 cannot overflow for large files. For
                        // example, 512000 of 1024000 bytes publishes "50".
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                // Any failure returns null, which onPostExecute reports as "Download failed"; the
                // finally block still closes both streams.
                return null;
            } finally {
                try {
                    // Closing a second time after the normal close is harmless, and close errors
                    // are ignored so they cannot replace the result.
                    if (output != null) output.close();
                } catch (IOException ignored) {
                }
                try {
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
            }

            // Returns the same lowercased path that the file was written to, which onPostExecute
            // passes to the viewer.
            return folder + "/" +filename.toLowerCase();
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // Dismissed before either outcome so the non-cancelable dialog never stays on screen.
            p.dismiss();
            if (file_url == null) {
                Toast.makeText(activity,"Download failed",Toast.LENGTH_LONG).show();
                return;
            }
            openDocument(file_url);
        }
    }
}
