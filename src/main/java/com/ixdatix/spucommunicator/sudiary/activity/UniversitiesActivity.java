/*
 * Shows a searchable list of universities loaded with a Volley POST request. onCreate prepares the
 * list, then initComponents checks the connection and calls loadResultView. Its listener parses
 * the JSON reply into universitiesList and sets a new UniversitiesAdapter on the RecyclerView. The
 * search bar filters through that adapter once it exists. The DisplayUniversities task holds a
 * SOAP-based loader that fills the same list, adapter and views, and onDestroy resets a static
 * flag kept in Webservice.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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
import com.ixdatix.spucommunicator.sudiary.adapter.UniversitiesAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Universities;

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

public class UniversitiesActivity extends AppCompatActivity {

    /**
     * Log tag used for replies and errors from both loaders.
     */
    private String TAG = "Universities";
    private Activity activity = this;
    private ConnectionDetector connectionDetector;

    /**
     * Used only by the SOAP task; the Volley path uses the progress bar instead.
     */
    private ViewDialog progressDialog = new ViewDialog(activity);
    /**
     * Holds the parsed universities. It is cleared and refilled on each successful reply and
     * shared by reference with the adapter.
     */
    private ArrayList<Universities> universitiesList;

    private TextView tvtitle;
    private ImageView iv_back, ivSearch, etClose;
    private ImageView iv_footerlogo, ivNoDataFound;
    private EditText etSearch;
    private ProgressBar progress;
    private RecyclerView listResult;
    private GridLayoutManager gridLayoutManager;
    private LinearLayout lvUni;


    ArrayList<String> ResultDone;

    private UniversitiesAdapter universitiesAdapter;
    private SearchView searchView;
    private FrameLayout frmSrch;

    private String title_name, university_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_universities);

        ResultDone = new ArrayList<>();

        // initVariables must run before initComponents, which reads the list and starts the
        // request.
        initVariables();
        initComponents();

        // Read from the launching intent; it is null if the extra was not supplied.
        university_id  = getIntent().getStringExtra("university_id");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tvtitle = (TextView) findViewById(R.id.tvtitle);

        tvtitle.setText("Universities");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lvUni = (LinearLayout) findViewById(R.id.lvUni);
        etClose = (ImageView) findViewById(R.id.etClose);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        frmSrch = (FrameLayout) findViewById(R.id.frmSrch);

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
                // The adapter only exists once the universities have been loaded
                if (universitiesAdapter != null) {
                    universitiesAdapter.getFilter().filter(s);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        etClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text runs onTextChanged with an empty string, which resets the
                // filter before the bar is hidden.
                etSearch.setText("");
                frmSrch.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Creates the connection checker and the empty list that the request fills.
     */
    private void initVariables() {

        connectionDetector = new ConnectionDetector(activity);
        universitiesList = new ArrayList<>();
    }

    private void initComponents() {
        progress = (ProgressBar) findViewById(R.id.progressBar1);
        listResult = (RecyclerView) findViewById(R.id.recyclerView1);
        // Looked up here because the response handlers of both loaders toggle it.
        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);

        connectionDetector = new ConnectionDetector(this);

        // The progress bar is hidden here, on a successful response, on a non-"1" reply, on an
        // unreadable reply or on an error.
        if (universitiesList.size() > 0) {
            progress.setVisibility(View.GONE);
            universitiesAdapter = new UniversitiesAdapter(activity, universitiesList);
        }

        // Without a connection only a dialog is shown and no request is queued.
        if (connectionDetector.isConnectingToInternet()) {
            loadResultView();
        } else {
            new InternetDialog(this).internetConnection();
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        listResult.setLayoutManager(llm);

        // The one-span grid manager replaces the linear manager set just before it, giving a
        // single column.
        gridLayoutManager = new GridLayoutManager(this, 1);
        listResult.setLayoutManager(gridLayoutManager);
        // The adapter is null on a fresh start; the listener in loadResultView sets the real one.
        listResult.setAdapter(universitiesAdapter);
        listResult.setHasFixedSize(true);


    }


    /**
     * Queues a POST request with no form parameters on the shared AppController queue. Volley
     * calls the listeners on the main thread, so they can update views directly.
     */
    private void loadResultView() {
        String URL ="https://backend.example/spu/api/univercity.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // This reply uses the lowercase key "success". A missing key throws
                            // JSONException, which is handled below by showing the no-data image.
                            if (jsonObject.getString("success").equals("1")) {
                                progress.setVisibility(View.GONE);
                                ivNoDataFound.setVisibility(View.GONE);
                                // Clearing first stops a repeated load from appending duplicates.
                                if(universitiesList.size()>0){
                                    universitiesList.clear();
                                }
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                Gson gson = new Gson();
                                Universities bean = new Universities();
                                // Each element of "result" is turned back into text and mapped
                                // onto a Universities object. A "result" of five objects gives
                                // five entries in reply order.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    bean = gson.fromJson(jsonArray.get(i).toString(), Universities.class);
                                    universitiesList.add(bean);
                                }

                                // A new adapter over the refilled list is set, so from then on the
                                // search watcher filters the loaded data.
                                universitiesAdapter = new UniversitiesAdapter(activity, universitiesList);
                                listResult.setAdapter(universitiesAdapter);
                            } else {
                                progress.setVisibility(View.GONE);
                                ivNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException ex) {
                            Log.e(TAG, "Error--" + ex.getMessage());
                            progress.setVisibility(View.GONE);
                            ivNoDataFound.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network errors are logged, the progress bar is hidden and the no-data image
                    // is shown.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Error--" + error.getMessage());
                        progress.setVisibility(View.GONE);
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }
                });
        // The URL also serves as the request's tag in the queue.
        AppController.getInstance().addToRequestQueue(postRequest, URL);
    }

    /**
     * SOAP loader for the same list. It calls the university method with the stored token off the
     * main thread and parses the reply in onPostExecute.
     */
    private class DisplayUniversities extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays null when the call fails or the reply is not a primitive value.
            String response = null;
            SoapObject soapReq = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_UNIVERSITY);

            soapReq.addProperty("token", Webservice.Token);

            // Creating SOAP envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // Encodes the request in the form that .NET SOAP services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapReq);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);

            // Call failures are only printed, so reading the envelope afterwards gives no usable
            // reply.
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.DISPLAY_UNIVERSITY, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive sa = null;
            try {
                // A non-primitive reply throws ClassCastException; the general handler catches it
                // and sa stays null.
                sa = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (sa != null) {
                response = sa.toString();
            }
            // The transport is reset and disconnected after every call, successful or not.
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
            Log.e(TAG, "onPostExecute: uni.->" + result);
            // A null reply or the literal "[]" leaves the views unchanged here; anything else is
            // parsed as a JSON object.
            if (result != null) {

                if (!result.equals("[]")) {

                    try {

                        JSONObject jsonObject = new JSONObject(result);

                        // This reply uses the capitalised key "Success". A missing key throws
                        // JSONException, which is only printed.
                        if (jsonObject.getString("Success").equals("1")) {
                            progress.setVisibility(View.GONE);
                            ivNoDataFound.setVisibility(View.GONE);
                            if(universitiesList.size()>0){
                                universitiesList.clear();
                            }
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            Gson gson = new Gson();
                            Universities bean = new Universities();
                            // Same mapping as the Volley listener: one Universities object per
                            // element of "result", in reply order.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                bean = gson.fromJson(jsonArray.get(i).toString(), Universities.class);
                                universitiesList.add(bean);
                            }

                            universitiesAdapter = new UniversitiesAdapter(activity, universitiesList);
                            listResult.setAdapter(universitiesAdapter);
                        } else {
                            // Shows the no-data image; the progress bar is not touched on this
                            // branch.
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

    @Override
    protected void onDestroy() {
        // A detail dialog still open goes with the screen without its cancel listener running.
        Webservice.open_su_dialog = 0;
        super.onDestroy();
    }
}
