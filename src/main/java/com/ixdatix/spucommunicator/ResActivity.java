/*
 * Fetches the signed-in student's exam results from a SOAP service by enrollment number, stores
 * them in a local SQLite table through SqliteOpenHelper, and lists them with
 * UniversityResultAdapter. onCreate runs initToolbar, then initVariables, which starts the
 * getResult task when online, then initComponents, which binds the list and the no-data image, and
 * finally loads the ad. The task's onPostExecute is posted to the main thread, so it cannot run
 * before onCreate returns and the views are bound. A good reply replaces the cached rows and the
 * list is rebuilt from the cache. A failed call falls back to the cached rows, and a "[]" reply
 * shows the no-data image.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.LoadAdView;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.UniversityResultAdapter;
import com.ixdatix.bean.ResultBean;
import com.ixdatix.database.SqliteOpenHelper;
import com.ixdatix.preference.LoginPreference;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ResActivity extends AppCompatActivity {
    private Activity activity = this;
    private RecyclerView rvResult;
    private UniversityResultAdapter resultAdapter;
    private LinearLayoutManager lm;
    private String TAG = "ResultFragment";
    private ArrayList<ResultBean> resultList;
    private SqliteOpenHelper sqliteOpenHelper;
    /**
     * Created only on the online path in initVariables. onPostExecute, the only place that
     * dismisses it, runs only after that path has started the task, so it is never null there.
     */
    private ProgressDialog pd;
    private ArrayList<String> list1, list2;
    /**
     * Holds the rows last read back from the SQLite cache. showCachedResult tests whether this
     * list is empty.
     */
    private ArrayList<ResultBean> resultlist2;
    /**
     * Set just before the task starts and copied into every parsed row, so cached rows carry the
     * enrollment number they were fetched for.
     */
    private String enrollment_no;
    private ImageView ivNoDataFound;
    private AdView adView;
    private TextView tvTitle;
    private ImageView iv_back;
    private ConnectionDetector connectionDetector;
    private LoginPreference loginPreference;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res);
        initToolbar();
        initVariables();
        initComponents();
        setListners();
        LoadAdView.loadAd(adView, activity);
    }
    public void initToolbar() {
        iv_back = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        tvTitle.setText("Result");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * When offline, only the internet dialog is shown. No task starts and no cached rows are
     * displayed on this path.
     */
    public void initVariables() {
        lm = new LinearLayoutManager(activity);
        sqliteOpenHelper = new SqliteOpenHelper(activity);
        loginPreference = new LoginPreference(activity);
        list1 = new ArrayList<String>();
        list2 = new ArrayList<String>();
        connectionDetector = new ConnectionDetector(activity);
        if (connectionDetector.isConnectingToInternet()) {
            pd = new ProgressDialog(activity);
            pd.setMessage("Loading...");
            pd.show();
            enrollment_no = loginPreference.getEnr_id();
            new getResult().execute();
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    public void initComponents() {
        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);
        rvResult = (RecyclerView) findViewById(R.id.rv_Result);
        adView = (AdView) findViewById(R.id.adView);
        resultlist2 = new ArrayList<ResultBean>();
    }
    /**
     * Always reads the rows back from the cache rather than using the freshly parsed list, so the
     * screen shows exactly what was stored. A new adapter is built on each call.
     */
    public void updateData() {
        ivNoDataFound.setVisibility(View.GONE);
        resultlist2 = sqliteOpenHelper.GetResult();
        resultAdapter = new UniversityResultAdapter(activity, resultlist2);
        rvResult.setLayoutManager(lm);
        rvResult.setAdapter(resultAdapter);
    }
    /**
     * updateData has to run first so that resultlist2 holds the current cache before the empty
     * check. An empty cache shows the no-data image instead of an empty list.
     */
    private void showCachedResult() {
        updateData();
        if (resultlist2.isEmpty()) {
            ivNoDataFound.setVisibility(View.VISIBLE);
        }
    }
    public void setListners() {
    }

    private class getResult extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Sends the enrollment number and key as typed string properties. The request goes to
            // Result_URL, not the endpoint used by other calls. Errors are handled as in other
            // SOAP calls: a failed call or non-primitive reply returns null.
            SoapObject soapObject = new SoapObject(Webservice.NAMESPACE, Webservice.GetResult);
            PropertyInfo info1 = new PropertyInfo();
            info1.setName("EnrollmentNumber");
            info1.setValue(loginPreference.getEnr_id());
            info1.setType(String.class);
            soapObject.addProperty(info1);
            PropertyInfo info2 = new PropertyInfo();
            info2.setName("Key");
            info2.setValue(Webservice.Result_Token);
            info2.setType(String.class);
            soapObject.addProperty(info2);

            SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            soapSerializationEnvelope.dotNet = true;
            soapSerializationEnvelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.Result_URL);
            try {
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.GetResult, soapSerializationEnvelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
            }

            SoapPrimitive soapPrimitive = null;
            try {
                soapPrimitive = (SoapPrimitive) soapSerializationEnvelope.getResponse();
            } catch (SoapFault ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String result = null;
            if (soapPrimitive != null) {
                result = soapPrimitive.toString();
            }
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A new list on each reply, so rows from an earlier reply never mix in.
            resultList = new ArrayList<>();
            try {
                // "[]" means no results and shows the no-data image. A null result means the call
                // failed, so the cached rows are shown instead.
                if (result != null && !result.equals("[]")) {
                    JSONArray array = new JSONArray(result);
                    Gson gson = new Gson();
                    resultList.clear();
                    // A zero-length array whose text is not exactly "[]", such as "[ ]", reaches
                    // the else branch and shows the no-data image.
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            ResultBean resultBean = new ResultBean();
                            JSONObject json = array.getJSONObject(i);
                            resultBean.setExamStudentDetailsCode(json.getString("ExamStudentDetailsCode"));
                            resultBean.setSeatNo(json.getString("SeatNo"));
                            resultBean.setCourse(json.getString("Course"));
                            resultBean.setSemester(json.getString("Semester"));
                            resultBean.setSubject(json.getString("Subject"));
                            resultBean.setYear(json.getString("Year"));
                            resultBean.setNotification_Number(json.getString("Notification_Number"));
                            resultBean.setNotification_Date(json.getString("Notification_Date"));
                            resultBean.setCredit(json.getString("credit"));
                            resultBean.setPassing_Short_Name(json.getString("Passing_Short_Name"));
                            // getInt also accepts numeric strings such as "100". A non-numeric
                            // value or any missing key throws, which sends the whole reply to the
                            // catch block. One bad row therefore discards all rows and shows the
                            // cache instead.
                            resultBean.setMaximum_Marks(String.valueOf(json.getInt("Maximum Marks")));
                            resultBean.setMinimum_Marks(String.valueOf(json.getInt("Minimum Marks")));
                            resultBean.setExam_Marks(json.getString("Exam Marks"));
                            resultBean.setGrace_Marks(json.getString("Grace Marks"));
                            resultBean.setOrdinance_Marks(json.getString("Ordinance Marks"));
                            resultBean.setReAss_Diff_Marks(json.getString("ReAss Diff. Marks"));
                            resultBean.setConsider_Re_Assessment(json.getString("Consider Re-Assessment"));
                            resultBean.setPassing_Head_Result(json.getString("Passing Head Result"));
                            resultBean.setGrade_Letter(json.getString("Grade_Letter"));
                            resultBean.setGrade_Point(json.getString("Grade_Point"));
                            resultBean.setOverall_Ordinance_Marks(json.getString("Overall Ordinance Marks"));
                            resultBean.setOverall_Result(json.getString("Overall Result"));
                            resultBean.setSGPA(json.getString("SGPA"));
                            resultBean.setCGPA(json.getString("CGPA"));
                            resultBean.setEnrollment_no(enrollment_no);
                            resultList.add(resultBean);
                        }

                        // The cache is replaced only after every row has parsed, so a parse
                        // failure leaves the previous rows intact for showCachedResult.
                        sqliteOpenHelper.delete();
                        sqliteOpenHelper.insertResult(resultList);
                        updateData();
                        pd.dismiss();


                    } else {
                        pd.dismiss();
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    pd.dismiss();
                    if (result == null) {
                        showCachedResult();
                    } else {
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // Any failure while parsing or storing dismisses the dialog and falls back to the
                // cached rows.
                pd.dismiss();
                showCachedResult();
                Log.e(TAG, e.getMessage());
            }
        }
    }


}
