/*
 * Loads the logged-in student's feedback entries from a SOAP service and lists them in a
 * swipe-to-refresh RecyclerView. The first load starts while the view is being created, and each
 * later load starts from a swipe. Both go through displayFeedbackData, which runs the
 * displayFeedback task. setRefresh is the shared guard: it is set when a load starts and cleared
 * when the task ends, so swipes made during a load are dropped.
 */
package com.ixdatix.spucommunicator.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.DisplayFeedbackAdapter;
import com.ixdatix.bean.FeedBackBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

public class FeedBackFragment extends Fragment  {
    private Activity activity;
    private View view;
    private ViewDialog progressDialog;

    private RecyclerView rvData;

    private SwipeRefreshLayout swipeList;
    private ConnectionDetector detector;

    private DisplayFeedbackAdapter feedbackAdapter;
    private LinearLayoutManager linearLayoutManager;
    private List<FeedBackBean> feedbackList ;
    private boolean setRefresh = false;
    private LoginPreference loginPreference;
    private ImageView ivLoader ;
    /**
     * Log tag for the raw server answer, which is written at error level in onPostExecute.
     */
    private String TAG = "FeedBackFrag";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity must be set before initComponents, which uses it for the layout manager.
        // initComponents must run before initVariables, whose first load may call
        // swipeList.setRefreshing when the device is offline.
        view = inflater.inflate(R.layout.fragment_feedback, container, false);
        activity = getActivity();
        progressDialog = new ViewDialog(activity);
        initComponents();
        initVariables();
        setListener();
        return view;
    }


    private void initComponents() {
         swipeList = (SwipeRefreshLayout)view.findViewById(R.id.swipeList);
         swipeList.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
         rvData = (RecyclerView)view.findViewById(R.id.rvData);
         linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false);
         rvData.setLayoutManager(linearLayoutManager);

    }



    private void initVariables () {
        feedbackList = new ArrayList<>() ;
        detector = new ConnectionDetector(activity);
        loginPreference = new LoginPreference(activity);
        // The first load starts as soon as the view exists, before setListener runs; the guard set
        // here still blocks a swipe until the task finishes.
        displayFeedbackData();

    }


    private void setListener() {
        swipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe does nothing here while a load is running.
                if (!setRefresh) {
                    setRefresh = true;

                    displayFeedbackData();
                }
            }
        });
    }







    /***
     *  Load Feedback Data from server
      */
    public void displayFeedbackData () {

        // When offline, the spinner is stopped and the guard is released at once, so the user can
        // swipe again after reconnecting.
        if(detector.isConnectingToInternet()) {
            setRefresh = true;
            new displayFeedback().execute();
        } else {
            swipeList.setRefreshing(false);
            setRefresh = false;
            InternetDialog mDialog = new InternetDialog(activity);
            mDialog.internetConnection();
        }

    }




    /***
     * Set FeedBack Adapter
     */
    private void setFeedback() {
        // A new adapter is built on every successful parse and reads feedbackList directly.
        feedbackAdapter = new DisplayFeedbackAdapter(activity,feedbackList) ;
        rvData.setAdapter(feedbackAdapter);

    }






    /***************************************
     * display student feedback
     ****************************************/

    private class displayFeedback extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            // The task takes no parameters: the user id is read from the login preference on the
            // background thread.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_FEEDBACK_FOR_STUDENT);

            request.addProperty("token", Webservice.Token);

            request.addProperty("user_id", loginPreference.getId());


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttp = new HttpTransportSE(Webservice.URL);

            try {
                // Errors are only logged. On failure the response stays null, and onPostExecute
                // then changes nothing but the progress dialog and the spinner.
                androidHttp.call(Webservice.NAMESPACE + Webservice.DISPLAY_FEEDBACK_FOR_STUDENT, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            String response = null;
            SoapPrimitive resultsRequestSOAP = null;
            try {
                resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
            }

            if (resultsRequestSOAP != null) {
                response = resultsRequestSOAP.toString();
            }
            // force kill socket disconnect network usage
            androidHttp.reset();
            // The connection is reset and closed on every path, so the transport is not reused
            // between loads.
            try {
                androidHttp.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hideDialog();
            Log.e(TAG,"onPostExecute:display feedback-> " + result) ;

            swipeList.setRefreshing(false);
            // There is no empty-state view here: a null or "[]" result leaves the current list on
            // screen.
            if (result != null && !result.equals("[]")) {

                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(result);
                    String webResult = jsonObj.getString("Success");
                    if (webResult.equals("1")) {

                        // Old entries are cleared only when Success is "1". With any other value,
                        // setFeedback below rebuilds the adapter from the previous list.
                        if (feedbackList.size() > 0) {
                            feedbackList.clear();
                        }

                        JSONArray serr_result = jsonObj.getJSONArray("result");

                        Gson gson = new Gson();
                        FeedBackBean missionBean = new FeedBackBean();
                        // Each element of "result" becomes one FeedBackBean. For example, three
                        // objects in the array give three rows, in the server's order.
                        for (int i = 0; i < serr_result.length(); i++) {
                            missionBean = gson.fromJson(serr_result.get(i).toString(), FeedBackBean.class);
                            feedbackList.add(missionBean);
                        }
                    }
                    setFeedback();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
            super.onPostExecute(result);
            // The guard is cleared on every path, including null results and parse errors, so
            // swipe refresh never stays blocked after the task ends.
            setRefresh = false;
        }
    }


}
