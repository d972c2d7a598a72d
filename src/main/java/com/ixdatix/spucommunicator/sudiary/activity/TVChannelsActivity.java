/*
 * Shows a searchable list of TV channels fetched from a SOAP web service. onCreate creates the
 * list and starts the fetch through initComponents, then wires up the toolbar and search views.
 * The DisplayTVChannel task makes the SOAP call off the main thread, refills tvList and swaps a
 * new TVAdapter into the RecyclerView. The search field filters through that adapter, so typing
 * does nothing until a successful reply has created it. The no-data image is shown when the reply
 * is missing, unreadable or not marked as a success.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.adapter.TVAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.TV;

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

public class TVChannelsActivity extends AppCompatActivity {

    /**
     * Log tag used when onPostExecute logs the raw reply.
     */
    private String TAG = "TV Channels";
    private Activity activity = this;
    private ConnectionDetector connectionDetector;

    /**
     * Built during field initialisation from this activity; the task shows it before the call and
     * hides it once the reply is handled.
     */
    private ViewDialog progressDialog = new ViewDialog(activity);
    /**
     * Holds the parsed channels. It is cleared and refilled on each successful reply, and the
     * adapter is given this same list.
     */
    private ArrayList<TV> tvList;

    private Toolbar toolbar;
    private TextView tvtitle;
    private ImageView iv_back, ivSearch, etClose;
    private ImageView iv_footerlogo,ivNoDataFound;
    private EditText etSearch;

    private RecyclerView listResult;
    private GridLayoutManager gridLayoutManager;


    ArrayList<String> ResultDone;

    private TVAdapter tvAdapter;
    private SearchView searchView;
    private FrameLayout frmSrch;

    private String title_id, _name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tvchannels);

        ResultDone = new ArrayList<>();

        // initVariables must run first, because initComponents reads tvList and starts the fetch
        // that later writes into it.
        initVariables();
        initComponents();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tvtitle = (TextView) findViewById(R.id.tvtitle);

        tvtitle.setText("TV Channels");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        etClose  = (ImageView) findViewById(R.id.etClose);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        frmSrch  = (FrameLayout) findViewById(R.id.frmSrch);
        ivNoDataFound  = (ImageView) findViewById(R.id.ivNoDataFound);
        // The search bar stays hidden until the search icon is tapped.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frmSrch.setVisibility(View.VISIBLE);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter only exists once the channels have been loaded
                if (tvAdapter != null) {
                    tvAdapter.getFilter().filter(s);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        etClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with an empty string, which resets the
                // adapter filter before the bar is hidden.
                etSearch.setText("");
                frmSrch.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Creates the connection checker and the empty channel list that the fetch fills.
     */
    private void initVariables() {

        connectionDetector = new ConnectionDetector(activity);
        tvList = new ArrayList<>();
    }

    private void initComponents() {
        listResult = (RecyclerView) findViewById(R.id.recyclerView1);

        connectionDetector = new ConnectionDetector(this);

        // initVariables has just left the list empty, so on a fresh start this is skipped and
        // tvAdapter stays null until the reply arrives.
        if (tvList.size() > 0) {
            tvAdapter = new TVAdapter(activity, tvList);
        }

        // The fetch starts only when a connection is reported. Otherwise a connection dialog is
        // shown and the list stays empty.
        if (connectionDetector.isConnectingToInternet()) {
            new DisplayTVChannel().execute();
        } else {
            new InternetDialog(activity).internetConnection();
        }

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listResult.setLayoutManager(llm);

        // This grid manager with a span count of 1 replaces the linear manager set just above, so
        // channels show in a single column.
        gridLayoutManager = new GridLayoutManager(this, 1);
        listResult.setLayoutManager(gridLayoutManager);

        // The adapter may still be null here; onPostExecute sets the real one later.
        listResult.setAdapter(tvAdapter);
        listResult.setHasFixedSize(true);

    }


    /**
     * Runs the channel request on a background thread and passes the raw reply string to
     * onPostExecute on the main thread.
     */
    private class DisplayTVChannel extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays null whenever the call, the reply or its cast fails, and onPostExecute treats
            // null as no data.
            String response = null;
            SoapObject soapReq = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_TV_CHANNEL);

            soapReq.addProperty("token", Webservice.Token);

            // Creating SOAP envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // Tells ksoap2 to encode the request in the form that .NET SOAP services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapReq);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);

            // Call failures are only printed. Control still goes on to read the envelope, which
            // then yields no usable reply.
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.DISPLAY_TV_CHANNEL, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive sa = null;
            try {
                // A reply that is not a primitive value throws ClassCastException here; the
                // general handler catches it and sa stays null.
                sa = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (sa != null) {
                response = sa.toString();
            }
            // The transport is reset and disconnected after every call, whether it succeeded or
            // not.
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hideDialog();
            Log.e(TAG, "onPostExecute: syndicate->" + result);
            // There are three outcomes: null shows the no-data image, the literal "[]" leaves the
            // screen unchanged, and any other text is parsed as a JSON object.
            if (result != null) {

                if (!result.equals("[]")) {

                    try {

                        JSONObject jsonObject = new JSONObject(result);

                        // This reply uses the key "Success" with a capital S. If the key is
                        // missing, getString throws a JSONException, which is caught below and
                        // shows the no-data image.
                        if (jsonObject.getString("Success").equals("1")) {
                            ivNoDataFound.setVisibility(View.GONE);
                            // Clearing before refilling stops a repeated fetch from appending
                            // duplicate channels.
                            if(tvList.size()>0){
                                tvList.clear();
                            }
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            Gson gson = new Gson();
                            TV bean = new TV();
                            // Each element of "result" is turned back into text and mapped by Gson
                            // onto a TV object. For a "result" of three objects, the list ends
                            // with three entries in reply order.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                bean = gson.fromJson(jsonArray.get(i).toString(), TV.class);
                                tvList.add(bean);
                            }

                            // A fresh adapter over the refilled list is set, so from then on the
                            // search watcher filters the loaded channels.
                            tvAdapter = new TVAdapter(activity, tvList);
                            listResult.setAdapter(tvAdapter);
                        } else {
                            ivNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ivNoDataFound.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(result);
        }
    }
}
