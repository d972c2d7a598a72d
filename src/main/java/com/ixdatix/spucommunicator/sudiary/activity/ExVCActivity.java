/*
 * Fetches records from a SOAP service, maps them to ExVc beans and shows them in a single-column
 * RecyclerView under the title "Ex. Vice Chancellor", with a search panel that filters the
 * adapter. onCreate runs initVariables before initComponents, which starts the DisplayExVC task
 * when a connection is reported. The task makes the blocking SOAP call in doInBackground and
 * returns the response text or null. onPostExecute, on the main thread, parses the JSON in that
 * text, rebuilds exVcArrayList and installs a new ExVCAdapter. Null results, parse errors and an
 * unsuccessful flag end in a ValildationDialog message.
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
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.adapter.ExVCAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.ExVc;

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

// Ex Vice Chancellor
public class ExVCActivity extends AppCompatActivity {
    private String TAG = "Syndicate Members";
    private ImageView iv_footerlogo, iv_back;
    private Activity activity = ExVCActivity.this;
    private ConnectionDetector connectionDetector;
    private RecyclerView listResult;
    ArrayList<ExVc> ResultDone;
    private GridLayoutManager gridLayoutManager;
    private ArrayList<ExVc> exVcArrayList;
    private ExVCAdapter exVCAdapter;
    /**
     * Built with the activity at construction; shown in onPreExecute and hidden first thing in
     * onPostExecute, whatever the result.
     */
    private ViewDialog progressDialog = new ViewDialog(activity);
    private Toolbar toolbar;
    private String title_id, _name;
    private TextView tvtitle;
    private FrameLayout frmSrch;
    private EditText etSearch;
    private SearchView searchView;
    private ImageView ivSearch, etClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_vc);
        initVariables();
        initComponents();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        etClose = (ImageView) findViewById(R.id.etClose);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        searchView = (SearchView) findViewById(R.id.searchView);
        // The SearchView widget is hidden; the EditText panel wired below does the searching.
        searchView.setVisibility(View.GONE);
        tvtitle.setText("Ex. Vice Chancellor");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        frmSrch = (FrameLayout) findViewById(R.id.frmSrch);

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frmSrch.setVisibility(View.VISIBLE);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // the adapter is only created once the list has been loaded
                if (exVCAdapter != null) {
                    exVCAdapter.getFilter().filter(arg0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        etClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires onTextChanged, so the adapter is filtered with an empty
                // query before the panel hides.
                etSearch.setText("");
                frmSrch.setVisibility(View.GONE);
            }
        });

    }

    private void initVariables() {
        connectionDetector = new ConnectionDetector(activity);
        exVcArrayList = new ArrayList<>();
        ResultDone = new ArrayList<>();
    }

    private void initComponents() {
        listResult = (RecyclerView) findViewById(R.id.recyclerView1);
        connectionDetector = new ConnectionDetector(this);

        // The list was just created empty, so on a fresh create the RecyclerView starts with no
        // adapter until onPostExecute sets one.
        if (exVcArrayList.size() > 0) {
            exVCAdapter = new ExVCAdapter(this, exVcArrayList);
        }
        if (connectionDetector.isConnectingToInternet()) {
            // execute() returns at once, and onPostExecute runs later on the main thread, so the
            // layout manager and adapter below are attached before any result arrives.
            new DisplayExVC().execute();
        } else {
            new InternetDialog(activity).internetConnection();
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        listResult.setLayoutManager(mLayoutManager);
        gridLayoutManager = new GridLayoutManager(this, 1);
        // This grid manager with a span count of one replaces the linear manager set just above,
        // giving a single column.
        listResult.setLayoutManager(gridLayoutManager);
        listResult.setAdapter(exVCAdapter);
        listResult.setHasFixedSize(true);
    }

    /**
     * The String result is the raw SOAP response text, or null when the call or the response read
     * failed.
     */
    private class DisplayExVC extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The request carries a single property, "token", set from the shared
            // Webservice.Token.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_EX_VC);
            request.addProperty("token", Webservice.Token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet mode makes ksoap2 namespace-qualify the request properties, as .NET-style
            // services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            String result = null;
            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.URL);
            try {
                // The SOAP action is the namespace followed by the method name. A failed call is
                // only logged, and execution falls through to reading the response.
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.DISPLAY_EX_VC, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive response = null;
            try {
                // The cast expects a simple value; a complex SoapObject reply throws
                // ClassCastException, which the catch-all below logs, leaving result null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null)
                result = response.toString();

            // The transport is reset and its connection closed whether or not the call worked.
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
            progressDialog.hideDialog();
            Log.e(TAG, "onPostExecute: ExVC->" + result);
            if (result != null) {
                // A body of exactly "[]" is skipped: no dialog is shown and the list keeps its
                // contents.
                if (!result.equals("[]")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The flag key here is "Success" with a capital S; getString throws
                        // JSONException when it is absent, which lands in the handler below.
                        if (jsonObject.getString("Success").equals("1")) {
                            if (exVcArrayList.size() > 0) {
                                exVcArrayList.clear();
                            }
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            Gson gson = new Gson();
                            ExVc exVc = new ExVc();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element becomes one ExVc through Gson; a two-element
                                // array yields two rows in the server's order.
                                exVc = gson.fromJson(jsonArray.get(i).toString(), ExVc.class);
                                exVcArrayList.add(exVc);
                            }
                            // A fresh adapter replaces the old one, so text already in the search
                            // box is not reapplied to the new list.
                            exVCAdapter = new ExVCAdapter(activity, exVcArrayList);
                            listResult.setAdapter(exVCAdapter);
                        } else {
                            // Any Success value other than "1" is reported as data not found and
                            // leaves the list as it was.
                            ValildationDialog valildationDialog = new ValildationDialog(activity);
                            valildationDialog.OpenValidationDialog(getResources().getString(R.string.success_title), "Data not found!");
                        }
                    } catch (JSONException e) {
                        // Parse failures are logged and reported with a dialog; the list stays
                        // unchanged.
                        e.printStackTrace();
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), "Unable to load data. Please try again.");
                    } catch (Exception e) {
                        // Any other failure while parsing is only logged, with no dialog shown.
                        e.printStackTrace();
                    }
                }
            } else {
                // A null result means the call or the response read failed.
                ValildationDialog valildationDialog = new ValildationDialog(activity);
                valildationDialog.OpenValidationDialog(getResources().getString(R.string.blank_title), "Unable to load data. Please try again.");
            }
            super.onPostExecute(result);
        }
    }
}
