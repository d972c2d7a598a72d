/*
 * Shows the senate member directory as a searchable list fetched from a web endpoint. onCreate
 * builds the list state, and initComponents() then checks connectivity: it either sends a Volley
 * POST through the app-wide request queue or shows the no-internet dialog, and only after that are
 * the back, search and close views bound. The response handler maps the JSON result array to
 * Senate beans with Gson, refills senateList and installs a fresh MembersSenateAdapter, whose
 * filter the search box drives on every keystroke. A second loading path, the DisplaySenate task,
 * gets its JSON through a SOAP call instead and fills the same list and views.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.app.AppController;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.adapter.MembersSenateAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Senate;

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

public class MembersSenateActivity extends AppCompatActivity {
    private ProgressBar progress;

    ArrayList<String> ResultDone;
    private RecyclerView listResult;
    private SearchView searchView;
    private String TAG = "Members Of Senate";
    private MembersSenateAdapter membersSenateAdapter;
    /**
     * Set at construction so initVariables() and the listeners can use it as a Context without
     * waiting for onCreate.
     */
    private Activity activity = this;
    private ImageView iv_back, etClose, ivSearch, ivNoDataFound, iv_footerlogo;
    private TextView tvtitle;
    private Toolbar toolbar;
    private EditText etSearch;
    private FrameLayout frmSrch;
    private ViewDialog progressDialog;
    private ConnectionDetector connectionDetector;
    private String title_id, _name;
    private ArrayList<Senate> senateList;
    private GridLayoutManager gridLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_members_senate);
        progressDialog = new ViewDialog(activity);
        ResultDone = new ArrayList<>();
        initVariables();
        // initComponents() fires the request before ivNoDataFound and the search views below are
        // looked up. The response handler reads ivNoDataFound, so it depends on its callback
        // running after onCreate has finished.
        initComponents();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tvtitle.setText("Members Of Senate");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        etClose = (ImageView) findViewById(R.id.etClose);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        frmSrch = (FrameLayout) findViewById(R.id.frmSrch);
        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frmSrch.setVisibility(View.VISIBLE);
            }
        });

        // The filter runs with the whole current text on each change; typing "ab" filters once on
        // "a", then again on "ab".
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the adapter only exists once the list has been loaded
                if (membersSenateAdapter != null) {
                    membersSenateAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") fires the watcher, so the adapter's filter gets an empty query
                // before the search panel is hidden.
                etSearch.setText("");
                frmSrch.setVisibility(View.GONE);
            }
        });
    }

    private void initVariables() {
        connectionDetector = new ConnectionDetector(activity);
        senateList = new ArrayList<>();
    }

    private void initComponents() {
        progress = (ProgressBar) findViewById(R.id.progressBar1);
        listResult = (RecyclerView) findViewById(R.id.recyclerView1);
        connectionDetector = new ConnectionDetector(this);

        // senateList was created empty by initVariables() just before this, so on this path the
        // adapter is still null when setAdapter() runs below. Rows appear only once the response
        // handler installs its own adapter.
        if (senateList.size() > 0) {
            progress.setVisibility(View.GONE);
            membersSenateAdapter = new MembersSenateAdapter(activity, senateList);
        }

        if (connectionDetector.isConnectingToInternet())
            loadResultView();
        else
            new InternetDialog(activity).internetConnection();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listResult.setLayoutManager(linearLayoutManager);
        // Replaces the LinearLayoutManager set just above; with a span count of 1 the grid lays
        // items out in a single column, like a vertical list.
        gridLayoutManager = new GridLayoutManager(this, 1);
        listResult.setLayoutManager(gridLayoutManager);
        listResult.setAdapter(membersSenateAdapter);
        // Declares that adapter changes don't alter the RecyclerView's own size, so it can skip
        // re-measuring itself when items change.
        listResult.setHasFixedSize(true);
    }

    private void loadResultView() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://diary-service.example/spu/api/senatemember.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Success means the string "1" under the lowercase key "success". Any other
                    // value shows the no-data image and leaves the list untouched. A missing key
                    // throws, and that error hides the progress bar and shows the no-data image.
                    if (jsonObject.getString("success").equals("1")) {
                        progress.setVisibility(View.GONE);
                        ivNoDataFound.setVisibility(View.GONE);
                        // The same list is reused across loads and cleared first, so a second
                        // successful response replaces the entries instead of appending to them;
                        // two loads of 30 members leave 30, not 60.
                        if (senateList.size() > 0) {
                            senateList.clear();
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        Senate detailsMinisters = new Senate();
                        // Each array element is turned back into a string and mapped onto Senate
                        // by Gson. A malformed element makes Gson throw a runtime exception that
                        // reaches the generic catch, leaving the earlier elements in senateList
                        // but no new adapter installed.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            detailsMinisters = gson.fromJson(jsonArray.get(i).toString(), Senate.class);
                            senateList.add(detailsMinisters);
                        }
                        // A new adapter is built on each success rather than notifying the old
                        // one. Search keeps working because the watcher reads this field at every
                        // keystroke.
                        membersSenateAdapter = new MembersSenateAdapter(activity, senateList);
                        listResult.setAdapter(membersSenateAdapter);
                    } else {
                        progress.setVisibility(View.GONE);
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Error--" + e.getMessage());
                    progress.setVisibility(View.GONE);
                    ivNoDataFound.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is logged, the progress bar is hidden and the no-data image is
                // shown.
                Log.e(TAG, "Error--" + error.getMessage());
                progress.setVisibility(View.GONE);
                ivNoDataFound.setVisibility(View.VISIBLE);
            }
        });
        AppController.getInstance().addToRequestQueue(stringRequest, "https://diary-service.example/spu/api/senatemember.php");
    }


    /**
     * Runs a SOAP request on a background thread and hands its string result to onPostExecute,
     * which parses it much like the Volley response. It writes senateList, listResult and the
     * indicator views, the same state the Volley path writes.
     */
    private class DisplaySenate extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The modal dialog stays up until onPostExecute hides it; doInBackground catches the
            // call's own exceptions and returns null, so a failed call still ends there.
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            // The request carries a single "token" property taken from Webservice.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_SENATE);
            //passing token to the web service
            request.addProperty("token", Webservice.Token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Serializes the request in the style that .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE transportSE = new HttpTransportSE(Webservice.URL);
            try {
                // The SOAPAction is the namespace followed by the method name. A failed call is
                // only printed and execution goes on, so result stays null unless the envelope
                // holds a primitive response.
                transportSE.call(Webservice.NAMESPACE + Webservice.DISPLAY_SENATE, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            String result = null;
            SoapPrimitive resultString = null;
            try {
                // The cast assumes the service returns a single primitive value. A complex
                // SoapObject response throws ClassCastException, which is caught below, and the
                // task returns null.
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (resultString != null) {
                result = resultString.toString();
            }
            //--Resetting the connection
            transportSE.reset();
            // Runs after the reset on every path, failures included. An error while disconnecting
            // is only printed, so the result is still returned.
            try {
                transportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hideDialog();

            Log.e(TAG, "onPostExecute: syndicate->" + result);
            // A null result (any failure in doInBackground) or the exact string "[]" leaves every
            // view except the dismissed dialog as it was.
            if (result != null) {
                if (!result.equals("[]")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        // Unlike the Volley handler, this path reads the capitalized key
                        // "Success". On any other value only the no-data image changes, and the
                        // progress bar keeps its current visibility.
                        if (jsonObject.getString("Success").equals("1")) {
                            progress.setVisibility(View.GONE);
                            ivNoDataFound.setVisibility(View.GONE);
                            if (senateList.size() > 0) {
                                senateList.clear();
                            }
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            Gson gson = new Gson();
                            Senate detailsMinisters = new Senate();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                detailsMinisters = gson.fromJson(jsonArray.get(i).toString(), Senate.class);
                                senateList.add(detailsMinisters);
                            }
                            membersSenateAdapter = new MembersSenateAdapter(activity, senateList);
                            listResult.setAdapter(membersSenateAdapter);
                        } else {
                            ivNoDataFound.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            super.onPostExecute(result);
        }
    }

}
