/*
 * Loads live TV channels from a SOAP web service, groups them by category and shows one list row
 * per category in a RecyclerView. onResume registers a broadcast receiver and starts LoadChannels
 * when online and nothing is loaded yet, and a swipe-to-refresh also starts it. LoadChannels makes
 * the SOAP call off the main thread, then parses the JSON on the main thread and rebuilds the
 * three lists. updateData then binds a fresh adapter over the grouped list. The setRefresh flag is
 * shared by the swipe listener and the task, and the receiver must be registered in onResume
 * before onPause unregisters it.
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
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.LiveChannelAdapter;
import com.ixdatix.bean.LiveChannelBean;
import com.ixdatix.spucommunicator.R;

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

public class LiveChannelFragment extends Fragment {

    private String TAG = "LiveChannelFrag";
    private View view;
    private Activity activity;
    private ConnectionDetector connectionDetector;
    private BroadcastReceiver broadcastReceiver;
    private IntentFilter intentFilter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar pvProcess;
    private ViewDialog progressDialog;
    /**
     * True while a swipe-started load is running; it blocks a second swipe load and hides the
     * progress dialog for that load, and onPostExecute clears it. Loads started from onResume
     * never set it.
     */
    private boolean setRefresh = false;

    private RecyclerView rvVideos;
    private LiveChannelAdapter videoAdapter;
    /**
     * origanlList holds every parsed channel in response order, catList one bean per run of
     * consecutive equal cat_id, and liveChList one bean per catList entry carrying that run's
     * channels.
     */
    private ArrayList<LiveChannelBean> catList, liveChList, origanlList;
    private int prevLoaded = 0;

    private ImageView ivNoDataFound;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_channel, container, false);
        activity = getActivity();
        initVariables();
        initComponents();
        setListeners();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering a receiver that was never registered throws, so this depends on onResume
        // having called registerReceiver first.
        activity.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver();
        if (connectionDetector.isConnectingToInternet()) {
            // Reloads only when any of the three lists is empty, for example after a failed or
            // empty fetch; otherwise data already loaded is kept when the fragment resumes.
            if (liveChList != null && liveChList.size() > 0 && origanlList != null && origanlList.size() > 0 && catList != null && catList.size() > 0) {

            } else {
                new LoadChannels().execute();
            }
        } else {
            InternetDialog dialog = new InternetDialog(activity);
            dialog.internetConnection();
        }
    }

    public void registerReceiver() {
        // A new receiver is built on each resume and replaces the field, so onPause always
        // unregisters the latest one.
        intentFilter = new IntentFilter("com.ixdatix.spucommunicator.REFRESH_SELECT");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();

                if (action.equals("com.ixdatix.spucommunicator.REFRESH_SELECT")) {
                    boolean flag = intent.getBooleanExtra("flag", false);
                    // A true flag only rebinds the adapter to the current liveChList; no network
                    // call is made.
                    if (flag) {
                        updateData();
                    }
                }
            }
        };
        activity.registerReceiver(broadcastReceiver, intentFilter);
    }

    private void initVariables() {
        catList = new ArrayList<>();
        liveChList = new ArrayList<>();
        origanlList = new ArrayList<>();
        connectionDetector = new ConnectionDetector(activity);
        progressDialog = new ViewDialog(activity);
    }

    private void initComponents() {
        ivNoDataFound = (ImageView) view.findViewById(R.id.ivNoDataFound);
        pvProcess = (ProgressBar) view.findViewById(R.id.pvProcess);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        rvVideos = (RecyclerView) view.findViewById(R.id.rvVideos);
        rvVideos.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvVideos.setItemAnimator(new DefaultItemAnimator());
    }

    private void setListeners() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores swipes while a swipe-started load is still running.
                if (!setRefresh) {
                    setRefresh = true;
                    if (connectionDetector.isConnectingToInternet()) {
                        new LoadChannels().execute();
                    } else {
                        // Stops the spinner and clears the flag so that a later swipe can retry.
                        swipeRefreshLayout.setRefreshing(false);
                        setRefresh = false;
                        InternetDialog dialog = new InternetDialog(activity);
                        dialog.internetConnection();
                    }
                }
            }
        });
    }

    private class LoadChannels extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A swipe load already shows the refresh spinner, so the dialog appears only for loads
            // started from onResume.
            if (!setRefresh) {
                progressDialog.showDialog();
            }
        }

        @Override
        protected String doInBackground(String... strings) {

            // Stays null when the call or the response cast fails; onPostExecute treats null as no
            // data.
            String result = null;

            //Create Request object
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayLiveChannel);

            /*Add value to soap*/
            request.addProperty("token", Webservice.LIVETV_Token);

            SoapPrimitive resultsRequestSOAP = null;

            //Create envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 format the request the way .NET SOAP services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            //Create HTTP call object
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.LIVETV_URL);

            /*Invoke web service*/
            try {
                // Exceptions are only printed, so execution carries on to read the envelope, which
                // yields no usable response after a failed call.
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.displayLiveChannel, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            /*Get the response*/
            try {
                // A response that is not a SoapPrimitive throws ClassCastException, which is
                // caught by the generic catch and leaves the result null.
                resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultsRequestSOAP != null) {
                result = resultsRequestSOAP.toString();
            }
            // Runs on success and on failure, releasing the HTTP connection before the result is
            // returned.
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            // An empty JSON array string is treated the same as a missing response and shows the
            // no-data image.
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    // Success is compared as the string "1". A missing key throws JSONException,
                    // which is caught below and leaves the views unchanged.
                    if (jObject.getString("Success").equals("1")) {
                        ivNoDataFound.setVisibility(View.GONE);


                        // The lists are filled together, so clearing them on a refresh keeps
                        // channels from being appended twice.
                        if (liveChList.size() > 0) {
                            liveChList.clear();
                            origanlList.clear();
                            catList.clear();
                        }

                        JSONArray jArray = jObject.getJSONArray("result");
                        Gson gson = new Gson();
                        LiveChannelBean view = new LiveChannelBean();
                        String curId = "";
                        // Categories come from runs, not unique ids: cat_ids A,A,B,A give catList
                        // A,B,A, so channels of one category that are not next to each other form
                        // separate groups.
                        for (int i = 0; i < jArray.length(); i++) {
                            view = gson.fromJson(jArray.get(i).toString(), LiveChannelBean.class);
                            origanlList.add(view);
                            if (i == 0) {
                                curId = view.getCat_id();
                                catList.add(new LiveChannelBean(view.getCat_id(), view.getCat_name()));
                            } else {
                                if (!curId.equals(view.getCat_id())) {
                                    curId = view.getCat_id();
                                    catList.add(new LiveChannelBean(view.getCat_id(), view.getCat_name()));
                                }
                            }
                        }

                        // forPos is the index where the next category's scan begins. With cat_ids
                        // A,A,B,A, category A matches indexes 0 and 1 and stops at 2 (forPos=2), B
                        // matches 2 and stops at 3 (forPos=3), and the last A matches 3 and runs
                        // to the end.
                        int forPos = 0;
                        for (int i = 0; i < catList.size(); i++) {
                            ArrayList<LiveChannelBean> tempList = new ArrayList<>();

                            for (int j = forPos; j < origanlList.size(); j++) {
                                if (catList.get(i).getCat_id().equals(origanlList.get(j).getCat_id())) {
                                    // Each channel is copied into a new bean using only its
                                    // channel fields; the category fields are carried by the
                                    // parent bean built below.
                                    tempList.add(new LiveChannelBean(origanlList.get(j).getChannel_id(),
                                            origanlList.get(j).getName(), origanlList.get(j).getUrl(),
                                            origanlList.get(j).getLive_th_image(), origanlList.get(j).getTh_image()));
                                } else {
                                    forPos = j;
                                    break;
                                }
                            }
                            // Every category gets a bean holding its channel list.
                            liveChList.add(new LiveChannelBean(catList.get(i).getCat_id(),
                                    catList.get(i).getCat_name(), tempList));
                        }

                        Log.e(TAG, origanlList.size() + "--" + catList.size() + "--" + liveChList.size());
                        // Binds the rebuilt grouped list, which replaces whatever the RecyclerView
                        // showed before.
                        updateData();

                    } else {
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ivNoDataFound.setVisibility(View.VISIBLE);
            }
            // Cleared on every outcome, including failures, so that swipe refresh keeps working.
            setRefresh = false;
            super.onPostExecute(result);
        }
    }

    public void updateData() {
        // A new adapter is created on every call instead of notifying the existing one, so both a
        // load and a broadcast fully rebind the list.
        videoAdapter = new LiveChannelAdapter(rvVideos, activity, liveChList);
        rvVideos.setAdapter(videoAdapter);
    }

}
