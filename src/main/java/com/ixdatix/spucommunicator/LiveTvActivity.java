/*
 * Loads the live TV channel list from a SOAP service and shows it in a vertical RecyclerView,
 * grouped by category. The load starts once in onCreate and again on each pull-to-refresh, but
 * only when ConnectionDetector reports a connection; otherwise an InternetDialog is shown.
 * LoadChannels fetches a JSON string in the background, then on the main thread flattens the rows
 * into origanlList, derives category runs into catList, and nests each run's channels into
 * liveChList. updateData then hands liveChList to a new LiveChannelAdapter. The setRefresh flag is
 * shared between the refresh listener and the task, so only one refresh load runs at a time.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.LoadAdView;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.LiveChannelAdapter;
import com.ixdatix.bean.LiveChannelBean;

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

public class LiveTvActivity extends AppCompatActivity {

    private String TAG = "LiveChannelFrag";
    private Activity activity = this;
    private View view;

    /**
     * origanlList keeps every parsed row in server order, catList keeps one bean per run of equal
     * cat_id, and liveChList keeps one bean per such run with that run's channels nested inside;
     * only liveChList reaches the adapter.
     */
    private ArrayList<LiveChannelBean> catList, liveChList, origanlList;
    /**
     * True while a load started by pull-to-refresh is running; it blocks a second refresh and
     * stops the blocking dialog from showing, and every path that ends such a load sets it back to
     * false.
     */
    private boolean setRefresh = false;

    private LiveChannelAdapter videoAdapter;
    private ProgressBar pvProcess;
    private int prevLoaded = 0;
    private ConnectionDetector connectionDetector;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvVideos;
    private ViewDialog progressDialog = new ViewDialog(activity);
    private BroadcastReceiver broadcastReceiver;
    private IntentFilter intentFilter;
    private AdView adView;
    private TextView tvToolbarTitle;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv);
        initVariables();
        initComponents();
        setListeners();
        // Runs after initComponents because adView is bound there.
        LoadAdView.loadAd(adView, activity);
    }

    private void initVariables() {
        catList = new ArrayList<>();
        liveChList = new ArrayList<>();
        origanlList = new ArrayList<>();
        connectionDetector = new ConnectionDetector(activity);
    }

    private void initComponents() {
        ivBack = (ImageView)findViewById(R.id.ivBack);
        tvToolbarTitle = (TextView)findViewById(R.id.tvToolbarTitle);
        pvProcess = (ProgressBar)findViewById(R.id.pvProcess);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
        rvVideos = (RecyclerView)findViewById(R.id.rvVideos);
        adView = (AdView)findViewById(R.id.adView);
        rvVideos.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvVideos.setItemAnimator(new DefaultItemAnimator());
    }

    private void setListeners() {
        tvToolbarTitle.setText("Live TV");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The first load starts here, without setting setRefresh, so LoadChannels shows the full
        // progress dialog instead of relying on the swipe spinner.
        if (connectionDetector.isConnectingToInternet()) {
            new LoadChannels().execute();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            new InternetDialog(activity).internetConnection();
        }

        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // A refresh gesture that arrives while a refresh load is still running is ignored.
                if (!setRefresh) {
                    setRefresh = true;
                    if (connectionDetector.isConnectingToInternet()) {
                        new LoadChannels().execute();
                    } else {
                        // No task will run to clear the flag in this branch, so it is cleared
                        // here; otherwise every later refresh would be ignored.
                        setRefresh = false;
                        swipeRefreshLayout.setRefreshing(false);
                        new InternetDialog(activity).internetConnection();
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh adapter over liveChList each time rather than notifying the old one, so a
     * refresh always shows the rebuilt list.
     */
    public void updateData() {
        videoAdapter = new LiveChannelAdapter(rvVideos, activity, liveChList);
        rvVideos.setAdapter(videoAdapter);
    }

    /**
     * AsyncTask that calls the live channel service off the main thread and returns the raw
     * response string, or null when the call or response extraction fails; onPostExecute parses it
     * and rebuilds all three lists.
     */
    private class LoadChannels extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Pull-to-refresh already shows the swipe spinner, so the dialog is shown only for
            // loads that were not started by a refresh.
            if (!setRefresh) {
                progressDialog.showDialog();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            SoapObject Request = new SoapObject(Webservice.NAMESPACE, Webservice.displayLiveChannel);
            Request.addProperty("token", Webservice.LIVETV_Token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Sets the ksoap2 envelope for a .NET-style service.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            HttpTransportSE httpTransport = new HttpTransportSE(Webservice.LIVETV_URL);
            SoapPrimitive response = null;
            // Transport errors are only logged; execution still reaches getResponse, which then
            // yields nothing usable, so the task returns null.
            try {
                httpTransport.call(Webservice.NAMESPACE + Webservice.displayLiveChannel, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                // The reply must be a single primitive; a fault or any other type is caught below
                // and leaves response null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (response != null) {
                result = response.toString();
            }

            // Resets and disconnects the transport after every call, whether or not a response was
            // read.
            httpTransport.reset();
            try {
                httpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog and the swipe spinner are both cleared first, so they close on every
            // outcome.
            progressDialog.hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            // Null gives the "Unable to load channels" toast, a literal "[]" shows nothing, and
            // any other string is parsed as a JSON object.
            if (s != null && !s.equals("[]")) {
                Log.e("Live Tv==", s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing "Success" key throws JSONException, which is logged below, so the
                    // screen keeps its previous list.
                    if (jsonObject.getString("Success").equals("1")) {
                        // The lists are emptied before parsing so a refresh replaces the data
                        // instead of appending to it.
                        if (liveChList.size() > 0 || origanlList.size() > 0 || catList.size() > 0) {
                            liveChList.clear();
                            origanlList.clear();
                            catList.clear();
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("result");

                        Gson gson = new Gson();
                        LiveChannelBean tempBean = new LiveChannelBean();
                        String cat_id = "";
                        // A new category entry is added whenever cat_id differs from the previous
                        // row's. For example, rows with cat_id A, A, B, B, A produce catList A, B,
                        // A, so the data is assumed to arrive grouped by category.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            tempBean = gson.fromJson(jsonArray.get(i).toString(), LiveChannelBean.class);
                            origanlList.add(tempBean);
                            if (i == 0) {
                                cat_id = tempBean.getCat_id();
                                catList.add(new LiveChannelBean(tempBean.getCat_id(), tempBean.getCat_name()));
                            } else {
                                if (!cat_id.equals(tempBean.getCat_id())) {
                                    cat_id = tempBean.getCat_id();
                                    catList.add(new LiveChannelBean(tempBean.getCat_id(), tempBean.getCat_name()));
                                }
                            }
                        }
                        // The index i is shared across categories. Each category consumes
                        // consecutive matching rows and stops at the first mismatch, which becomes
                        // the next category's start. With rows A, A, B, category A takes i=0..1
                        // and breaks at i=2, and category B takes i=2.
                        ArrayList<LiveChannelBean> tempList = new ArrayList<>();
                        int i = 0;
                        for (int j = 0; j < catList.size(); j++) {
                            tempList = new ArrayList<>();
                            for (; i < origanlList.size(); i++) {
                                if (catList.get(j).getCat_id().equals(origanlList.get(i).getCat_id())) {
                                    // Each nested channel is a new bean built only from the row's
                                    // channel id, name, url and two image fields.
                                    tempList.add(new LiveChannelBean(origanlList.get(i).getChannel_id(),
                                            origanlList.get(i).getName(),
                                            origanlList.get(i).getUrl(),
                                            origanlList.get(i).getLive_th_image(),
                                            origanlList.get(i).getTh_image()));
                                } else {
                                    break;
                                }
                            }
                            // The category bean carries its id, name and that run's channel list;
                            // this list is what the adapter displays.
                            liveChList.add(new LiveChannelBean(catList.get(j).getCat_id(),
                                    catList.get(j).getCat_name(), tempList));
                        }
                        Log.e(TAG, origanlList.size() + "--" + catList.size() + "--" + liveChList.size());
                        updateData();
                    } else {
                        // Any Success value other than "1" leaves the previous list on screen and
                        // only shows a toast.
                        Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (s == null) {
                Toast.makeText(activity, "Unable to load channels", Toast.LENGTH_SHORT).show();
            }
            // Cleared on every completion path, including parse failures, so pull-to-refresh works
            // again.
            setRefresh = false;
            super.onPostExecute(s);
        }
    }
}
