/*
 * Shows the student's college results, always displaying them from a local SQLite cache. onCreate
 * sets up the toolbar, the layout manager, the database helper, the login preference and the
 * connectivity check, then looks up the views. Finally setListners starts the getResult task if
 * the device is online, otherwise it shows the internet dialog. getResult sends the enrolment id
 * over SOAP and parses the JSON reply. On success it replaces the cached rows and rebinds the list
 * from the database. If the call fails or the reply cannot be parsed, the rows already cached are
 * shown instead.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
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
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.DisplayCollegeResultAdapter;
import com.ixdatix.bean.CollegeResultBean;
import com.ixdatix.database.SqliteOpenHelper;
import com.ixdatix.preference.LoginPreference;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CollegeResultActivity extends AppCompatActivity {
    private Activity activity = this;
    private ConnectionDetector connectionDetector;
    private String TAG="CollegeResult";
    /**
     * resultList holds the rows parsed from the latest reply and is written to the database.
     * resultlist2 holds the rows read back from the database, which are what the adapter displays.
     */
    private ArrayList<CollegeResultBean> resultList,resultlist2;
    private RecyclerView rvResult;
    private LinearLayoutManager lm;
    private DisplayCollegeResultAdapter displayCollegeResultAdapter;
    private SqliteOpenHelper sqliteOpenHelper;
    private LoginPreference loginPreference;
    private ImageView iv_back,ivNoDataFound;
    private TextView tvTitle;
    private AdView adView;
    /**
     * Shared by onPreExecute and onPostExecute to cover the request while it runs.
     */
    private ViewDialog progressDialog = new ViewDialog(activity);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_result);
        initToolbar();
        initVariables();
        initComponents();
        // Runs last, because the task's result handling uses rvResult, ivNoDataFound and
        // loginPreference, which are set up above.
        setListners();
        LoadAdView.loadAd(adView,activity);
    }

    public void initToolbar(){
        iv_back = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvToolbarTitle);
        tvTitle.setText("College Result");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void initVariables(){
        lm = new LinearLayoutManager(activity);
        sqliteOpenHelper = new SqliteOpenHelper(activity);
        loginPreference = new LoginPreference(activity);
        connectionDetector = new ConnectionDetector(activity);
        resultlist2 = new ArrayList<>();
    }

    /**
     * Despite its name, this starts the network fetch; it sets up no listeners.
     */
    public void setListners(){
        if (connectionDetector.isConnectingToInternet()){
            new getResult().execute();
        }else{
            new InternetDialog(activity).internetConnection();
        }
    }

    public void initComponents(){
        rvResult = findViewById(R.id.rv_Result);
        ivNoDataFound = findViewById(R.id.ivNoDataFound);
        adView = findViewById(R.id.adView);
    }

    /**
     * Reads every cached college result row and builds a new adapter each time it is called. The
     * list therefore always mirrors the database rather than the reply directly.
     */
    public void updatedata(){
        resultlist2 = sqliteOpenHelper.getCollegeSubject();
        displayCollegeResultAdapter = new DisplayCollegeResultAdapter(activity,resultlist2);
        rvResult.setLayoutManager(lm);
        rvResult.setAdapter(displayCollegeResultAdapter);
    }
    /**
     * The fallback path: shows whatever is cached, and shows the no-data image only when the
     * database returns no rows.
     */
    private void showCachedResult() {
        updatedata();
        if (resultlist2.isEmpty()) {
            ivNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    private class getResult extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        /**
         * Uses the same SOAP pattern as the other screens, but targets the college-result endpoint
         * and sends the enrolment id stored at login. Any transport, XML or cast failure leaves
         * the return value null.
         */
        protected String doInBackground(String... params) {
            String SoapResponse;
            SoapObject Request;
            SoapResponse = null;
            Request = new SoapObject(Webservice.NAMESPACE, Webservice.GetCollegeResult);
            Request.addProperty("token", Webservice.Token);
            Request.addProperty("enr_no", loginPreference.getEnr_id());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.COLLEGE_RESULT_URL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.GetCollegeResult, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive resultString = null;

            try {
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultString != null) {
                SoapResponse = resultString.toString();
            }
            androidHttpTransport .reset();
            try {
                androidHttpTransport .getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return SoapResponse;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.hideDialog();
            // A new list on every run, so rows from an earlier fetch are never appended to.
            resultList = new ArrayList<>();
            try {
                // "[]" shows the no-data image. A null result means the call failed, so the cached
                // rows are shown instead.
                if (result != null && !result.equals("[]")) {
                    Log.e(TAG,"--"+result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String success = jsonObject.getString("Success");
                        // Any Success value other than "1" shows the no-data image and leaves the
                        // cache untouched.
                        if (success.equals("1")){
                            JSONArray jsonArray = null;
                            ivNoDataFound.setVisibility(View.GONE);
                            jsonArray = jsonObject.getJSONArray("result");
                            Gson gson = new Gson();
                            CollegeResultBean collegeResultBean = new CollegeResultBean();
                            // Each array element is turned back into text and mapped by Gson onto
                            // CollegeResultBean. This relies on the bean's field names matching
                            // the JSON keys.
                            for (int index = 0; index < jsonArray.length(); index++) {
                                CollegeResultBean resultBean2 = gson.fromJson(jsonArray.get(index).toString(), CollegeResultBean.class);
                                resultList.add(resultBean2);
                            }
                            // Deleting before inserting leaves only the latest rows in the cache.
                            // For example, five cached rows and a reply with three leave three.
                            // updatedata then reloads those rows for display.
                            sqliteOpenHelper.deleteCollegeResult();
                            sqliteOpenHelper.insertCollegeResult(resultList);
                            updatedata();
                        }else {
                            ivNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        showCachedResult();
                        e.printStackTrace();
                    } catch (Exception e) {
                        showCachedResult();
                        e.printStackTrace();
                    }
                }
                else if (result == null) {
                    showCachedResult();
                }
                else {
                    ivNoDataFound.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                Log.e(TAG,e.getMessage());
            }
        }
    }
}
