/*
 * Shows a paged list of study videos. onCreate wires the views and, when online, getVideos fetches
 * the first page from a SOAP service whose string reply is JSON with a Success flag and a result
 * array. Gson parses each row into videoList, lastId follows the id of the last row received, and
 * updateData builds a fresh adapter and registers a load-more listener on it. That listener starts
 * getVideosMore with lastId after a five-second delay, and the new rows are appended to the same
 * list. setRefresh and prevLoaded gate paging so that one more-request runs at a time, and paging
 * halts after a more-reply whose Success is not "1".
 */
package com.ixdatix.spucommunicator.studytube.activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.studytube.adapter.StudyTubeVideoAdapter;
import com.ixdatix.spucommunicator.studytube.bean.StudyVideoBean;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class StudyTubeVideoActivity extends AppCompatActivity {

    private static final String TAG = "StudyTubeVideoActivity";
    private Activity activity=this;
    protected ImageView ivBack, ivLogo,ivChart,ivEvent,ivSearch,ivClear,ivSearchOk,ivNoDataFound;
    protected TextView tvToolbarTitle;
    protected LinearLayout lnrBack,lrOpen;
    protected RecyclerView rvData;
    private ProgressBar pvProcess;
    /**
     * Paging cursor sent as last_id. It starts at "0" for the first page and is overwritten with
     * each parsed video's id, so after a reply it holds the id of the last row.
     */
    private String lastId="0";
    /**
     * True from the moment a load-more is accepted, through the five-second wait, until a task's
     * onPostExecute or the offline branch clears it. Load-more calls made while it is true are
     * ignored.
     */
    private boolean setRefresh=false;
    private StudyTubeVideoAdapter studyTubeVideoAdapter;
    private ConnectionDetector detector;
    private EditText etSearch;
    private ViewDialog progressDialog;
    private LoginPreference loginPreference;
    /**
     * Shared by both tasks and by every adapter built in updateData; more-pages append to it in
     * place.
     */
    private ArrayList<StudyVideoBean> videoList;
    /**
     * Row count of the latest more-page, or the whole list size after an unsuccessful more-reply.
     * onLoadMore asks for more only while this differs from videoList.size().
     */
    private int prevLoaded=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_study_tube_video);
        initView();
        initComponent();
        SetListender();
        // detector is created in initComponent, so this check has to come after it.
        if (detector.isConnectingToInternet()) {
            new getVideos().execute();
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ic_back);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        ivChart = (ImageView) findViewById(R.id.ivChart);
        ivEvent = (ImageView) findViewById(R.id.ivEvent);
        lnrBack = (LinearLayout) findViewById(R.id.lnrBack);
        rvData = (RecyclerView) findViewById(R.id.rvData);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        lrOpen = (LinearLayout) findViewById(R.id.lrOpen);
        ivClear = (ImageView) findViewById(R.id.ivClear);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearchOk = (ImageView) findViewById(R.id.ivSearchOk);
        pvProcess = (ProgressBar) findViewById(R.id.pvProcess);
        // The confirm button shows a cancel icon and, in SetListender, clears the query without
        // closing the search bar.
        ivSearchOk.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel1));
        tvToolbarTitle.setText("Video");
        ivSearch.setVisibility(View.GONE);
        ivNoDataFound = findViewById(R.id.ivNoDataFound);
    }

    private void initComponent() {
        detector = new ConnectionDetector(activity);
        progressDialog = new ViewDialog(activity);
        loginPreference = new LoginPreference(activity);
        videoList=new ArrayList<>();
    }

    private void SetListender() {
        rvData.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // studyTubeVideoAdapter is still null here. The first real adapter is attached by
        // updateData once a successful first page has been parsed.
        rvData.setAdapter(studyTubeVideoAdapter);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lrOpen.setVisibility(View.VISIBLE);
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the query, resets the filter and also closes the search bar, unlike
                // ivSearchOk below, which leaves the bar open.
                etSearch.setText("");
                studyTubeVideoAdapter.filter("");
                lrOpen.setVisibility(View.GONE);
            }
        });
        ivSearchOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
                studyTubeVideoAdapter.filter("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters with the whole current text on every keystroke, so each setText("") in
                // the clear handlers also runs a filter with an empty query.
                studyTubeVideoAdapter.filter(etSearch.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search bar, hiding the keyboard and emptying the query, which
        // resets the filter through the text watcher. Only a second back leaves the activity.
        if(lrOpen.getVisibility()==View.VISIBLE){
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            lrOpen.setVisibility(View.GONE);
            etSearch.setText("");
        }else {
            super.onBackPressed();
        }
    }



    public void updateData() {
        // A new adapter is built for every successful first page, so the load-more listener has to
        // be registered again on each one.
        studyTubeVideoAdapter = new StudyTubeVideoAdapter(activity, videoList, rvData);
        studyTubeVideoAdapter.notifyDataSetChanged();
        rvData.setAdapter(studyTubeVideoAdapter);
        studyTubeVideoAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging starts only once at least ten rows are shown.
                if (videoList.size()>=10) {
                    if(setRefresh==false){
                        setRefresh=true;
                        // Example: a first page of 10 leaves prevLoaded at 0, and 0 != 10, so a
                        // request is made. A more-page of 10 sets prevLoaded to 10 against a list
                        // of 20, so paging continues. An unsuccessful reply sets prevLoaded to 20,
                        // so the next call finds 20 == 20 and requests nothing.
                        if (prevLoaded != videoList.size()){
                            pvProcess.setVisibility(View.VISIBLE);
                            if (detector.isConnectingToInternet()) {
                                // The request is posted 5000 ms later, with the progress bar
                                // already showing and setRefresh still true through the wait.
                                // lastId is read when the runnable runs, not when it is posted.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        new getVideosMore().execute(lastId);
                                    }
                                }, 5000);
                            }  else {
                                // nothing is requested: the next scroll to the end tries again
                                setRefresh=false;
                                studyTubeVideoAdapter.setLoaded();
                                pvProcess.setVisibility(View.GONE);
                                new InternetDialog(activity).internetConnection();
                            }

                        }
                    }

                }
            }
        });
    }

    /**
     * Loads the first page with the current lastId, showing the blocking progress dialog while it
     * runs.
     */
    private class getVideos extends AsyncTask<String,String,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();progressDialog.showDialog();

        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request=new SoapObject(Webservice.NAMESPACE,Webservice.DISPLAY_STUDY_VIDEO);
            request.addProperty("token",Webservice.Token);
            request.addProperty("user_id",loginPreference.getId());
            request.addProperty("last_id",lastId);
            request.addProperty("college_id",loginPreference.getCollege_id());
            request.addProperty("streem_id",loginPreference.getStream_id());
            request.addProperty("sem",loginPreference.getSem());
            // The request carries the token, so only the paging id is logged
            Log.e(TAG, "doInBackground:getvideo() " + lastId);
            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request the way .NET SOAP services expect.
            envelope.dotNet=true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransportSE=new HttpTransportSE(Webservice.URL);
            try {
                // Network and XML errors here are only logged. Any failure here or while reading
                // the reply below leaves response null.
                httpTransportSE.call(Webservice.NAMESPACE+Webservice.DISPLAY_STUDY_VIDEO,envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive soapPrimitive=null;
            try {
                soapPrimitive=(SoapPrimitive) envelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String response=null;
            if (soapPrimitive!=null){
                response=soapPrimitive.toString();
            }
            // Resets and closes the connection even when the call failed.
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.hideDialog();
            // A null reply and the literal "[]" both count as no data.
            if (s!=null && !s.equals("[]")) {
                Log.e(TAG, "--" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        ivNoDataFound.setVisibility(View.GONE);
                        // Clearing the list also resets prevLoaded, so paging restarts against the
                        // new list.
                        if (videoList.size()>0){
                            videoList.clear();
                            prevLoaded=0;
                        }
                        JSONArray jsonArray=jsonObject.getJSONArray("result");
                        Gson gson=new Gson();
                        StudyVideoBean bean=new StudyVideoBean();
                        for (int i=0;i<jsonArray.length();i++){
                            bean=gson.fromJson(jsonArray.get(i).toString(),StudyVideoBean.class);
                            // After the loop, lastId is the id of the last row, which becomes the
                            // cursor for the next more-page.
                            lastId=bean.getVideoId();
                            videoList.add(bean);
                        }
                        updateData();
                    } else {
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                ivNoDataFound.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(s);
            // Cleared before setLoaded, so a later onLoadMore may schedule a request again.
            setRefresh=false;
            try{
                // If no successful page reached updateData, studyTubeVideoAdapter is still null,
                // and the NullPointerException this raises is caught below.
                studyTubeVideoAdapter.setLoaded();
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }

    }
    /**
     * Loads the page after the id passed as its single argument and appends it to videoList,
     * reusing the current adapter.
     */
    private class getVideosMore extends AsyncTask<String,String,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pvProcess.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request=new SoapObject(Webservice.NAMESPACE,Webservice.DISPLAY_STUDY_VIDEO);
            request.addProperty("token",Webservice.Token);
            request.addProperty("last_id",strings[0]);
            request.addProperty("user_id",loginPreference.getId());
            request.addProperty("college_id",loginPreference.getCollege_id());
            request.addProperty("streem_id",loginPreference.getStream_id());
            request.addProperty("sem",loginPreference.getSem());
            // The request carries the token, so only the paging id is logged
            Log.e(TAG, "doInBackground: more()" + strings[0]);
            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet=true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransportSE=new HttpTransportSE(Webservice.URL);
            try {
                httpTransportSE.call(Webservice.NAMESPACE+Webservice.DISPLAY_STUDY_VIDEO,envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive soapPrimitive=null;
            try {
                soapPrimitive=(SoapPrimitive) envelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String response=null;
            if (soapPrimitive!=null){
                response=soapPrimitive.toString();
            }
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            Log.e(TAG, "video_more--"+s );
            pvProcess.setVisibility(View.GONE);
            // A "[]" reply only clears setRefresh below, so prevLoaded and the adapter's loaded
            // state stay as they were.
            if (s!=null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        JSONArray jsonArray=jsonObject.getJSONArray("result");
                        // Stores this page's row count, not the total, so onLoadMore compares it
                        // with the grown list size.
                        prevLoaded=jsonArray.length();
                        Gson gson=new Gson();
                        StudyVideoBean bean=new StudyVideoBean();
                        for (int i=0;i<jsonArray.length();i++){
                            bean=gson.fromJson(jsonArray.get(i).toString(),StudyVideoBean.class);
                            lastId=bean.getVideoId();
                            videoList.add(bean);
                        }
                        studyTubeVideoAdapter.notifyDataSetChanged();
                        // When a successful page is empty, prevLoaded becomes 0 and setLoaded is
                        // not called.
                        if (jsonArray.length()>0){
                            studyTubeVideoAdapter.setLoaded();
                        }
                    } else {
                        if (videoList.size()>5){
                            pvProcess.setVisibility(View.GONE);
                        }
                        // With prevLoaded equal to the full size, onLoadMore sees equal counts and
                        // makes no further request.
                        prevLoaded=videoList.size();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON releases the adapter's loading state so that
                    // paging can be tried again.
                    studyTubeVideoAdapter.setLoaded();
                }
            } else if (s == null) {
                // The request failed, so the next scroll to the end may ask again.
                studyTubeVideoAdapter.setLoaded();
            }

            super.onPostExecute(s);
            // Cleared last, after the list has been updated, so the next onLoadMore may schedule
            // another request.
            setRefresh=false;
        }

    }

}
