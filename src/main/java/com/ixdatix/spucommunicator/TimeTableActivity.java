/*
 * Shows a student's exam timetable, fetched over SOAP and cached in SQLite, and lets the student
 * download a timetable file for the chosen semester. On create, a Timetable task posts the
 * enrollment number from LoginPreference, parses the JSON array reply, replaces the cached rows
 * and fills the semester spinner from the database. Picking a semester stores it in examname and
 * loads that semester's subjects from the database into the RecyclerView. The download icon runs
 * DownloadTimeTable, which asks a second service for a file URL for examname; DownloadFileFromURL
 * then saves that file locally, and openDocument hands it to a viewer the user picks.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.ixdatix.adapter.Semsteradpter;
import com.ixdatix.adapter.Subjectadpter;
import com.ixdatix.bean.semesterbean;
import com.ixdatix.bean.timetablebean;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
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

public class TimeTableActivity extends AppCompatActivity {
    /**
     * Held so that the anonymous listeners and inner AsyncTask classes can pass the activity as a
     * Context without writing TimeTableActivity.this.
     */
    private Activity activity = this;
    private ImageView iv_back,iv_download,img_dropdown,ivNoDataFound;
    private TextView tvTitle;

    private LoginPreference loginPreference;
    /**
     * Created and shown only in setlistener when online, and dismissed by Timetable.onPostExecute;
     * setlistener is the only place Timetable is started, so a dialog exists whenever that dismiss
     * runs.
     */
    private ProgressDialog progressDialog;
    private SqliteOpenHelper sqliteOpenHelper;
    private ConnectionDetector connectionDetector;
    /**
     * Replaced with the database's exam list after each Timetable reply; the spinner position
     * indexes into it, so it must hold the same items as the spinner adapter.
     */
    private ArrayList<semesterbean> semesterlist;
    /**
     * timetablelist collects the parsed rows of a reply before they are written to SQLite;
     * subjectlist holds the rows shown for the selected semester.
     */
    private ArrayList<timetablebean> timetablelist,subjectlist;
    private AdView adView;
    private Semsteradpter adapter;
    private Subjectadpter subjectadpter;
    private Spinner sp_exam;
    private LinearLayout linear;
    /**
     * Semester chosen in the spinner; it is set only in onItemSelected and is the sem value that
     * DownloadTimeTable sends.
     */
    private String examname;
    private RecyclerView rvdata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: init finds adView and the spinner, and initcomponent creates
        // connectionDetector and the database helper. setlistener needs both of these before it
        // starts the fetch, and loadAd then uses the adView found in init.
        setContentView(R.layout.activity_time_table);
        initToolbar();
        init();
        initcomponent();
        setlistener();
        LoadAdView.loadAd(adView,activity);
    }

    public void initToolbar() {
        iv_back = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvToolbarTitle);
        tvTitle.setText("Time Table");
        iv_download = findViewById(R.id.ivResultDownload);
        iv_download.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadTimeTable();
            }
        });
    }

    /**
     * Checks connectivity first so that the SOAP call is not attempted offline; when offline, an
     * InternetDialog is shown instead.
     */
    public void downloadTimeTable() {
        if (connectionDetector.isConnectingToInternet()) {
            new DownloadTimeTable().execute();

        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    /**
     * Renders the linear layout into a bitmap through its drawing cache and writes it as a
     * quality-100 JPEG to Result/TimeTable.jpg under external storage. It also adds the same
     * bitmap to the MediaStore images and then opens the saved file.
     */
    public void download() {

        Toast.makeText(activity,"download",Toast.LENGTH_SHORT).show();
        linear.setDrawingCacheEnabled(true);

        Bitmap bm = Bitmap.createBitmap(linear.getDrawingCache());
        linear.setDrawingCacheEnabled(false);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        File f = Environment.getExternalStorageDirectory();
        File dest = new File(f.getAbsolutePath() + "/Result/");
        dest.mkdirs();
        File file = new File(dest, "TimeTable.jpg");
        String file_path = dest + "/TimeTable.jpg";
        try {
            // createNewFile returns false for an existing file and FileOutputStream truncates it,
            // so each save replaces TimeTable.jpg in the same folder.
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(baos.toByteArray());
            fo.close();
            MediaStore.Images.Media.insertImage(getContentResolver(), bm, "Screen", "screen");
            openDocument(file_path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openDocument(String filename) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filename);
        MimeTypeMap m = MimeTypeMap.getSingleton();
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = m.getMimeTypeFromExtension(ext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (ext.equalsIgnoreCase("") || type == null) {
                intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file), "*/*");
            } else {
                intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file), type);
            }
        } else {
            if (ext.equalsIgnoreCase("") || type == null) {
                intent.setDataAndType(Uri.fromFile(file), "*/*");
            } else {
                intent.setDataAndType(Uri.fromFile(file), type);
            }
        }
        // The grant flags let the chosen app open the content URI, and the chooser lets the user
        // pick which app that is.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, getResources().getString(R.string.choose_an_application)));
    }
    /**
     * Downloads the file at the given URL into an app folder, shows the percent progress in a
     * spinner dialog, and returns the saved path, or null on any failure.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {
        private android.app.ProgressDialog p;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p = new android.app.ProgressDialog(activity);
            p.setMessage("Downloading 0%");
            p.setIndeterminate(false);
            p.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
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
            String a = String.valueOf(System.currentTimeMillis());
            // The last path segment becomes the file name; for a URL ending in /tt.pdf it is
            // tt.pdf.
            String[] CheckLastFile = f_url[0].split("/");
            int c = CheckLastFile.length - 1;

            // Timestamp prefix keeps downloads from overwriting each other
            String name = a + CheckLastFile[c];
            File folder = null;
            // Only an all-upper or all-lower pdf extension matches here; every other name goes to
            // the other folder that Webservice.createFolders returns.
            if (name.endsWith(".PDF") || name.endsWith(".pdf")) {
                folder = Webservice.createFolders(activity, "p");

            } else {
                folder = Webservice.createFolders(activity, "d");

            }
            try {
                int count;
                System.out.println("Downloading");
                URL url = new URL(f_url[0]);

                URLConnection conection = url.openConnection();
                conection.connect();
                // The length comes from this first connection, while the bytes are read from
                // url.openStream. getContentLength returns -1 when the server sends no length, and
                // in that case no progress is published.
                int lenghtOfFile = conection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = null;
                try {
                    // The name is lowercased here and again in the returned path, so both refer to
                    // the same file.
                    output = new FileOutputStream(folder + "/" + name.toLowerCase());

                    byte data[] = new byte[1024];

                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        if (lenghtOfFile > 0) {
                            // The percent is total times 100 divided by the length, computed in
                            // long so it cannot overflow int; 512 bytes of 2048 gives 25.
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        }
                        output.write(data, 0, count);
                    }
                    output.flush();
                } finally {
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } finally {
                        input.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a failed connection or write, yields null, which
                // onPostExecute reports as a failed download.
                return null;
            }
            return folder + "/" + name.toLowerCase();
        }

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
    private void init() {
        sp_exam = findViewById(R.id.sp_exam);
        img_dropdown = findViewById(R.id.img_dropdown);
        rvdata = findViewById(R.id.rvdata);
        linear = findViewById(R.id.linear);
        ivNoDataFound = findViewById(R.id.ivNoDataFound);
        adView=findViewById(R.id.adView);


    }
    /**
     * Creates the lists and helpers that the later steps use; timetablelist starts empty here and
     * each Timetable reply appends to it.
     */
    private void initcomponent() {
        timetablelist = new ArrayList<>();
        semesterlist = new ArrayList<>();
        loginPreference = new LoginPreference(activity );
        sqliteOpenHelper = new SqliteOpenHelper(activity);
        connectionDetector = new ConnectionDetector(activity);
    }


    /**
     * Starts the timetable fetch behind a Loading dialog when online, and registers the spinner
     * listener in either case.
     */
    private void setlistener() {
        if (connectionDetector.isConnectingToInternet()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            new Timetable().execute();
        } else {
            new InternetDialog(activity).internetConnection();

        }
        // A Spinner reports a selection once an adapter with items is set, so after Timetable
        // fills the spinner the first semester is loaded and examname is set without a tap.
        sp_exam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                subjectlist = new ArrayList<>();
                examname=semesterlist.get(position).getSem();
                Log.e("sem",examname);
                LinearLayoutManager llm_result = new LinearLayoutManager(activity);
                rvdata.setLayoutManager(llm_result);
                if (subjectlist.size() > 0) {
                    subjectlist.clear();
                }
                // Replaces the list with the database rows for the chosen semester, and the new
                // adapter is built on that list.
                subjectlist = sqliteOpenHelper.getsubject(examname);
                subjectadpter = new Subjectadpter(activity, subjectlist);
                rvdata.setAdapter(subjectadpter);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Calls the timetable SOAP method with the enrollment number and a key, and returns the reply
     * as a string or null.
     */
    private class Timetable extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... args) {
            String result = null;
            String SOAP_ACTION = Webservice.NAMESPACE + Webservice.getTimeTable;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.getTimeTable);
            PropertyInfo pi = new PropertyInfo();
            pi.setName("EnrollmentNumber");
            pi.setValue(loginPreference.getEnr_id());
            pi.setType(String.class);
            request.addProperty(pi);
            PropertyInfo pi1 = new PropertyInfo();
            pi1.setName("Key");
            pi1.setValue(Webservice.Result_Token);
            pi1.setType(String.class);
            request.addProperty(pi1);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(Webservice.Result_URL);
            // Network and parse errors are only printed; the envelope then has no usable response,
            // so result stays null.
            try {
                 transport.call(SOAP_ACTION, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
            }
            SoapPrimitive res = null;
            try {
                // A fault, or a reply that is not a SoapPrimitive, leaves res null; the generic
                // catch swallows the cast failure.
                res = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e2) {
            }
            if (res != null) {
                result = res.toString();
            }
            // The transport is reset and its connection closed after every call, whether or not
            // the call succeeded.
            transport.reset();
            try {
                transport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }
        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            // A null reply or an empty JSON array shows the no-data image and hides the download
            // icon.
            if (s != null && !s.equals("[]")) {
                Log.e("response", s);
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        timetablebean timetablebean = new timetablebean();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        timetablebean.setCourse(jsonObject.getString("Course"));
                        // The Semester value must contain at least two space-separated words, and
                        // the second word must have five or more characters, or the split below
                        // throws.
                        String text = jsonObject.getString("Semester");
                        // Semester number is the fifth character of the second word
                        timetablebean.setSemno(text.split(" ")[1].substring(4, 5));
                        timetablebean.setSemester(jsonObject.getString("Semester"));
                        timetablebean.setSubject(jsonObject.getString("Subject"));
                        timetablebean.setDate_of_Exam(jsonObject.getString("Date of Exam"));
                        String timeOfExam = jsonObject.getString("Time of Exam");
                        // Converts a 24-hour time to 12-hour time with a marker; 14:30:00 becomes
                        // 02:30 PM in an English locale.
                        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
                        String timegeat = "" + new SimpleDateFormat("hh:mm a").format(f.parse(timeOfExam));
                        timetablebean.setTime_of_Exam(timegeat);
                        timetablelist.add(timetablebean);
                    }
                    // The cached timetable is deleted and rewritten with the parsed rows, and the
                    // semester list is then read back from the database, so the spinner shows what
                    // was stored.
                    sqliteOpenHelper.deleteTimeTable();
                    sqliteOpenHelper.insert(timetablelist);
                    semesterlist = sqliteOpenHelper.getExam();
                    // An empty exam list after a successful parse is handled the same way as an
                    // empty reply.
                    if (semesterlist.size() > 0) {
                        ivNoDataFound.setVisibility(View.GONE);
                        iv_download.setVisibility(View.VISIBLE);
                        adapter = new Semsteradpter(activity, android.R.layout.simple_spinner_item, semesterlist);
                        sp_exam.setAdapter(adapter);

                    } else {
                        ivNoDataFound.setVisibility(View.VISIBLE);
                        iv_download.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                ivNoDataFound.setVisibility(View.VISIBLE);
                iv_download.setVisibility(View.GONE);

            }
            super.onPostExecute(s);
        }
    }
    /**
     * Asks the download service for a timetable file URL for examname, sending the token, the
     * enrollment number and the semester.
     */
    private class DownloadTimeTable extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... args) {
            String result = null;
            String SOAP_ACTION = Webservice.NAMESPACE + Webservice.downloadTimeTable;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.downloadTimeTable);
            PropertyInfo pi = new PropertyInfo();
            pi.setName("token");
            pi.setValue(Webservice.Token);
            pi.setType(String.class);
            request.addProperty(pi);
            PropertyInfo pi2 = new PropertyInfo();
            pi2.setName("enr_no");
            pi2.setValue(loginPreference.getEnr_id());
            pi2.setType(String.class);
            request.addProperty(pi2);
            PropertyInfo pi3 = new PropertyInfo();
            pi3.setName("sem");
            pi3.setValue(examname);
            pi3.setType(String.class);
            request.addProperty(pi3);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(Webservice.Download_Result_URL);
             try {
                 transport.call(SOAP_ACTION, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
            }
            SoapPrimitive res = null;
            try {
                res = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e2) {
            }
            if (res != null) {
                result = res.toString();
            }
            transport.reset();
            try {
                transport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }
        @Override
        protected void onPostExecute(String s) {
            // The reply must be a JSON object whose Success is "1"; its result field is then taken
            // as the file URL and downloaded. Any other Success value shows a not-found dialog,
            // and a null or empty-array reply shows the blank-data dialog.
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("Success").equals("1")) {
                        String result = jsonObject.getString("result");
                        new DownloadFileFromURL().execute(result);
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title),"Timetable not found");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title),getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(s);
        }
    }

}
