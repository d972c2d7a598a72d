/*
 * Shows the user's events in a swipe-to-refresh list and lets the user see who is interested in an
 * event. Each network action is an AsyncTask that sends a SOAP request, receives a JSON string and
 * fills one of two shared lists on the UI thread. displayEvent loads the user's events from
 * onResume, from a swipe or from the REFRESH_SELECT broadcast, and displaySearchEvent replaces the
 * list with one searched event. filterData loads the interested users for an event into
 * EventUserList and then slides up the cvLike panel. The broadcast receiver is registered in every
 * onResume and removed in onPause, so those two calls must stay paired.
 */
package com.ixdatix.spucommunicator.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.LoadAdView;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.EventAdapter;
import com.ixdatix.adapter.EventUserAdapter;
import com.ixdatix.bean.EventBean;
import com.ixdatix.bean.EventUser;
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


public class EventFragment extends Fragment {

    private Activity activity;
    private View view;
    private RecyclerView rcvEvent;

    private AdView adView;
    private LoginPreference loginPreference;
    private ConnectionDetector detector;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView ivNoDataFound;
    private LinearLayoutManager linearLayoutManager;
    private EventAdapter eventAdapter;
    private ViewDialog progressDialog;

    /**
     * Holds the events shown by rcvEvent. Only onPostExecute of displayEvent and
     * displaySearchEvent writes it, and each writes it on the UI thread, so clearing and refilling
     * it never races with the adapter.
     */
    private List<EventBean> EventList;
    private String id;
    /**
     * Stays true while a swipe-started load is running, so that a second swipe starts no second
     * request; both event tasks set it back to false when they finish.
     */
    private boolean setRefresh = false;

    private LinearLayout cvLike;
    private ImageView cvClocse;

    /**
     * Filled by displayGoingInterested and passed to the EventUserAdapter of the interested-users
     * panel.
     */
    private List<EventUser> EventUserList;

    /**
     * Reloads only when the list is still empty and no search is pending, so returning to the
     * fragment keeps the events already shown. If a search has set Webservice.global_search, this
     * load is skipped, and displaySearchEvent sets the flag back to 0 when it finishes.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerReceiver();
        if (detector.isConnectingToInternet()) {
            if (EventList == null || !(EventList.size() > 0)) {
                if (Webservice.global_search == 0) {
                    new displayEvent().execute(id);
                }
            }
        } else {
            InternetDialog mDialog = new InternetDialog(activity);
            mDialog.internetConnection();
        }
    }


    //Load Search Data
    public void loadSearchData(String event_id) {
        // The user id is read again from the preference before the search, so the request uses the
        // current login and not the id cached in initVariables.
        if (detector.isConnectingToInternet()) {
            id = loginPreference.getId();
            new displaySearchEvent().execute(id, event_id);
        } else {
            InternetDialog mDialog = new InternetDialog(activity);
            mDialog.internetConnection();
        }
    }

    private IntentFilter intentFilter;
    private BroadcastReceiver broadcastReceiver;

    /**
     * A new receiver object is created on every call. onPause unregisters the one stored in
     * broadcastReceiver, so a second call without onPause in between would leave the first
     * receiver registered.
     */
    public void registerReceiver() {
        // Define the filter for the refresh broadcast
        intentFilter = new IntentFilter("com.ixdatix.spucommunicator.REFRESH_SELECT");
        // Implement the BroadcastReceiver
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.ixdatix.spucommunicator.REFRESH_SELECT")) {
                    // Only a broadcast whose "flag" extra is true reloads the events; a missing
                    // extra counts as false and does nothing.
                    boolean flag = intent.getBooleanExtra("flag", false);
                    if (flag) {
                        String user_id = loginPreference.getId();
                        if (detector.isConnectingToInternet()) {
                            new displayEvent().execute(user_id);
                        } else {
                            InternetDialog mDialog = new InternetDialog(activity);
                            mDialog.internetConnection();
                        }
                    }
                }
            }
        };
        activity.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This only works after onResume has run registerReceiver, since broadcastReceiver is null
        // before that and Android throws for a receiver that is not registered.
        activity.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup contacts, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_result, contacts, false);
        // Order matters: initVariables sets activity, which initComponents uses for the layout
        // manager, and setListners needs the views found by initComponents.
        initVariables();
        initComponents();
        setListners();
        LoadAdView.loadAd(adView, activity);
        return view;
    }

    private void initComponents() {
        ivNoDataFound = view.findViewById(R.id.ivNoDataFound);
        swipeRefreshLayout = view.findViewById(R.id.swipe_container);

        cvLike = view.findViewById(R.id.cvLike);
        cvClocse = view.findViewById(R.id.cvClocse);

        rcvEvent = view.findViewById(R.id.rcvEvent);

        adView = view.findViewById(R.id.adView);
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rcvEvent.setLayoutManager(linearLayoutManager);
    }

    private void initVariables() {
        activity = getActivity();
        loginPreference = new LoginPreference(activity);
        detector = new ConnectionDetector(activity);
        EventList = new ArrayList<>();
        EventUserList = new ArrayList<>();
        id = loginPreference.getId();

        progressDialog = new ViewDialog(activity);
    }

    /**
     * Loads the interested users of one event. On success, displayGoingInterested opens the panel
     * through updateData2.
     */
    public void filterData(String event_id) {
        if (detector.isConnectingToInternet()) {
            new displayGoingInterested().execute(event_id);
        } else {
            InternetDialog mDialog = new InternetDialog(activity);
            mDialog.internetConnection();
        }
    }

    private void setListners() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipes that come while a load is in progress are ignored. In the online branch,
                // the task's onPostExecute stops the spinner.
                if (!setRefresh) {
                    setRefresh = true;
                    String user_id = loginPreference.getId();
                    if (detector.isConnectingToInternet()) {
                        new displayEvent().execute(user_id);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        InternetDialog mDialog = new InternetDialog(activity);
                        mDialog.internetConnection();
                    }
                }
            }
        });

        // Tapping the panel background and tapping the close icon both close the panel the same
        // way.
        cvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCatDialog();
            }
        });

        cvClocse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCatDialog();
            }
        });
    }

    //  Function to Open Dialog with the interested users
    private void updateData2() {
        // Webservice.open_dialog is shared state that marks the interested-users panel as open
        // (1); closeCatDialog sets it back to 0.
        Webservice.open_dialog = 1;
        // X stays at 1 while Y grows from 0 to 1, with the pivot at the bottom-right corner
        // (relative 1, 1), so the panel grows upward from its bottom edge over 300 ms.
        ScaleAnimation scale = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
        scale.setDuration(300);
        cvLike.startAnimation(scale);
        cvLike.setVisibility(View.VISIBLE);

        // A new layout manager and a new adapter are set on every open, so the list always shows
        // the current contents of EventUserList.
        RecyclerView rcGoing = (RecyclerView) view.findViewById(R.id.rcGoing) ;
        rcGoing.setLayoutManager(new LinearLayoutManager(activity,LinearLayout.VERTICAL,false));
        rcGoing.setAdapter(new EventUserAdapter(activity, EventUserList));
    }

    //  Function to Close Dialog
    public void closeCatDialog() {
        Webservice.open_dialog = 0;
        // This is the reverse of the opening animation: Y shrinks from 1 to 0 toward the bottom
        // edge, and the panel is then set to GONE.
        ScaleAnimation scale = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
        scale.setDuration(300);
        cvLike.startAnimation(scale);
        cvLike.setVisibility(View.GONE);
    }

    /***************************************
     * Display Search Event Result AsyncTask
     ****************************************/
    private class displaySearchEvent extends AsyncTask<String, String, String> {
        /**
         * progressDialog is shared by all three tasks, and each hides it in its onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            // Sends the token, the user id (params[0]) and the event id (params[1]) to the
            // selectEventDetail SOAP operation, so execute must get both strings in that order.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.selectEventDetail);

            request.addProperty("token", Webservice.Token);

            request.addProperty("user_id", params[0]);

            request.addProperty("event_id", params[1]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // With dotNet set, ksoap2 writes the request in the form a .NET SOAP service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttp = new HttpTransportSE(Webservice.URL);

            // A failed call is only logged. The envelope then holds no usable body, getResponse
            // below fails or returns null, and the task returns null.
            try {
                androidHttp.call(Webservice.NAMESPACE + Webservice.selectEventDetail, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            String response = null;
            SoapPrimitive resultsRequestSOAP = null;
            try {
                // The service is expected to answer with one primitive value, a JSON string. Any
                // other shape makes the cast throw, which the generic catch logs, and the response
                // stays null.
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
            // The connection is reset and closed on every path, including failures, so no socket
            // stays open after the task.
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
            swipeRefreshLayout.setRefreshing(false);
            // A null result (network or SOAP failure) and the literal "[]" both show the no-data
            // image.
            if (result != null && !result.equals("[]")) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(result);
                    // A "Success" value other than "1" shows the no-data image. If "Success" or
                    // "result" is missing, a JSONException is thrown and only logged, and the
                    // views stay as they were.
                    String webResult = jsonObj.getString("Success");
                    if (webResult.equals("1")) {
                        ivNoDataFound.setVisibility(View.GONE);

                        if (EventList.size() > 0) {
                            EventList.clear();
                        }

                        JSONArray serr_result = jsonObj.getJSONArray("result");

                        Gson gson = new Gson();
                        EventBean missionBean = new EventBean();
                        // Each array element is parsed on its own by Gson. For example,
                        // {"Success":"1","result":[{...},{...}]} gives two EventBean objects,
                        // added in the server's order.
                        for (int i = 0; i < serr_result.length(); i++) {
                            missionBean = gson.fromJson(serr_result.get(i).toString(), EventBean.class);
                            EventList.add(missionBean);
                        }
                        // A new adapter is created on each load and is given this fragment
                        // together with the list.
                        eventAdapter = new EventAdapter(activity, EventList, activity, EventFragment.this);
                        rcvEvent.setAdapter(eventAdapter);
                    } else {
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            } else {
                ivNoDataFound.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(result);
            setRefresh = false;
            // Clears the search flag set elsewhere, so the next onResume may again load the full
            // user-wise event list.
            Webservice.global_search = 0;
        }
    }

    /***************************************
     * Display User Wise Event Result AsyncTask
     ****************************************/
    private class displayEvent extends AsyncTask<String, String, String> {

        /**
         * Used for the first load, for swipe refresh and for the REFRESH_SELECT broadcast, and in
         * each case only the user id is passed to execute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.disUserWiseEvent);

            request.addProperty("token", Webservice.Token);

            request.addProperty("user_id", params[0]);

            // Unlike the search request, this one also sends the college id, which is read from
            // the login preference on the background thread.
            request.addProperty("college_id", loginPreference.getCollege_id());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttp = new HttpTransportSE(Webservice.URL);

            try {
                androidHttp.call(Webservice.NAMESPACE + Webservice.disUserWiseEvent, envelope,
                        Webservice.CLOSE_CONNECTION);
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
            swipeRefreshLayout.setRefreshing(false);
            // The same rules apply as in the search task, except that here a non-"1" Success also
            // empties the list on screen.
            if (result != null && !result.equals("[]")) {
                Log.e("event", result);
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(result);
                    String webResult = jsonObj.getString("Success");
                    if (webResult.equals("1")) {
                        ivNoDataFound.setVisibility(View.GONE);

                        // The list is cleared only after the answer has been accepted, so a failed
                        // request keeps the old events visible.
                        if (EventList.size() > 0) {
                            EventList.clear();
                        }

                        JSONArray serr_result = jsonObj.getJSONArray("result");

                        Gson gson = new Gson();
                        EventBean missionBean = new EventBean();
                        for (int i = 0; i < serr_result.length(); i++) {
                            missionBean = gson.fromJson(serr_result.get(i).toString(), EventBean.class);
                            EventList.add(missionBean);
                        }
                        eventAdapter = new EventAdapter(activity, EventList, activity, EventFragment.this);
                        rcvEvent.setAdapter(eventAdapter);
                    } else {
                        // When Success is not "1", the no-data image appears and the previous
                        // events are removed from the list.
                        EventList.clear();
                        if (eventAdapter != null) {
                            eventAdapter.notifyDataSetChanged();
                        }
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            } else {
                ivNoDataFound.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(result);
            // Unlike displaySearchEvent, this task leaves Webservice.global_search unchanged.
            setRefresh = false;
        }
    }


    /***************************************
     * Display Interested Users AsyncTask
     ****************************************/
    private class displayGoingInterested extends AsyncTask<String, String, String> {

        /**
         * This task does not use the swipe spinner or setRefresh, so it can run at the same time
         * as an event load.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayIntUser);

            request.addProperty("token", Webservice.Token);
            // Only the token and the event id are sent; the user id is not part of this request.
            request.addProperty("event_id", params[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttp = new HttpTransportSE(Webservice.URL);

            try {
                androidHttp.call(Webservice.NAMESPACE + Webservice.displayIntUser, envelope,
                        Webservice.CLOSE_CONNECTION);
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

            // Failure is reported with a validation dialog instead of the no-data image, because
            // the event list itself is still valid.
            if (result != null && !result.equals("[]")) {

                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(result);
                    String webResult = jsonObj.getString("Success");
                    if (webResult.equals("1")) {

                        // The previous event's users are removed, so the panel never mixes the
                        // users of two events.
                        if (EventUserList.size() > 0) {
                            EventUserList.clear();
                        }

                        JSONArray serr_result = jsonObj.getJSONArray("result");

                        Gson gson = new Gson();
                        EventUser missionBean = new EventUser();
                        for (int i = 0; i < serr_result.length(); i++) {
                            missionBean = gson.fromJson(serr_result.get(i).toString(), EventUser.class);
                            EventUserList.add(missionBean);
                        }
                        // The panel opens only after the list has been filled, so the new adapter
                        // sees the complete list.
                        updateData2();
                    } else {
                        // The server answered but did not report success: the dialog uses the
                        // success title with the blank-array message. A null or "[]" result below
                        // uses the blank title.
                        ValildationDialog mValildationDialog = new ValildationDialog(activity);
                        mValildationDialog.OpenValidationDialog(getResources().getString(R.string.success_title), getResources().getString(R.string.blank_array));
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            } else {
                ValildationDialog mValildationDialog = new ValildationDialog(activity);
                mValildationDialog.OpenValidationDialog(activity.getResources().getString(R.string.blank_title), activity.getResources().getString(R.string.blank_array));
            }

            super.onPostExecute(result);
        }
    }
}
