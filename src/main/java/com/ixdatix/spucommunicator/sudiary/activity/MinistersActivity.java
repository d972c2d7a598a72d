/*
 * Shows the ministers directory as a searchable list loaded from a web endpoint. onCreate sets the
 * activity reference and builds the empty list; initComponents() then either sends a Volley POST
 * through the app-wide queue or, when offline, shows the no-internet dialog, and the header and
 * search views are bound afterwards. The response handler maps the JSON result array to Ministers
 * beans with Gson, refills ministersList, and only then gives the RecyclerView a layout manager
 * and a fresh MinisterAdapter, which the search box filters as the user types.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.app.Activity;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.app.AppController;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.adapter.MinisterAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Ministers;
import com.ixdatix.spucommunicator.sudiary.database.DBConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MinistersActivity extends AppCompatActivity {

    ArrayList<String> ResultDone;
    private RecyclerView listResult;
    DBConnector database;
    private String TAG = "List Of Ministers";
    private MinisterAdapter ministerAdapter;
    /**
     * Assigned in onCreate rather than at declaration, so it is null until that assignment runs.
     */
    private Activity activity;
    private ImageView iv_back, etClose, ivSearch, ivNoDataFound;
    private TextView tvtitle;
    private EditText etSearch;
    private FrameLayout frmSrch;

    private ConnectionDetector connectionDetector;
    private ProgressBar progress;
    private ArrayList<Ministers> ministersList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ministers);
        database = new DBConnector(this);
        ResultDone = new ArrayList<>();
        // Must come before initVariables() and initComponents(), because both pass activity as a
        // Context and the offline dialog is built with it.
        activity = this;
        initVariables();
        // The request is sent here, before ivNoDataFound is looked up below; the callbacks that
        // touch it depend on running after onCreate returns.
        initComponents();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tvtitle.setText("List Of Ministers");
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

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The filter is applied with the full current text on each change, so typing "ab"
            // filters on "a" and then on "ab".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the adapter only exists once the list has been loaded
                if (ministerAdapter != null) {
                    ministerAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") triggers the watcher, so the filter is reset to an empty query
                // before the panel is hidden.
                etSearch.setText("");
                frmSrch.setVisibility(View.GONE);
            }
        });
    }

    private void initVariables() {
        connectionDetector = new ConnectionDetector(activity);
        ministersList = new ArrayList<>();
    }

    /**
     * Unlike the senate screen, this attaches no layout manager or adapter. The RecyclerView has
     * neither until a successful response, so it shows nothing while loading or after a failure.
     */
    private void initComponents() {
        progress = (ProgressBar) findViewById(R.id.progressBar1);
        listResult = (RecyclerView) findViewById(R.id.recyclerView1);
        connectionDetector = new ConnectionDetector(this);

        if (connectionDetector.isConnectingToInternet())
            loadResultView();
        else
            new InternetDialog(activity).internetConnection();
    }


    /**
     * POSTs with no parameters. Success is the string "1" under the lowercase key "success"; a
     * missing key throws JSONException, which is handled like a failure.
     */
    private void loadResultView() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://diary-service.example/spu/api/minister.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());

                    if (jsonObject.getString("success").equals("1")) {
                        progress.setVisibility(View.GONE);
                        ivNoDataFound.setVisibility(View.GONE);
                        // Clearing first makes a repeated load replace the entries instead of
                        // appending to them; two successful loads of 20 ministers leave 20, not
                        // 40.
                        if (ministersList.size() > 0) {
                            ministersList.clear();
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        Ministers detailsMinisters = new Ministers();
                        // A malformed element makes Gson throw a runtime exception that reaches
                        // the generic catch. Elements before it stay in ministersList, but no
                        // adapter or layout manager is installed.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            detailsMinisters = gson.fromJson(jsonArray.get(i).toString(), Ministers.class);
                            ministersList.add(detailsMinisters);
                        }
                        Log.e("size====", String.valueOf(ministersList.size()));
                        ministerAdapter = new MinisterAdapter(activity, ministersList);
                        // A vertical LinearLayoutManager is attached on every success, together
                        // with a new adapter over the refilled list.
                        listResult.setLayoutManager(new LinearLayoutManager(activity));
                        listResult.setAdapter(ministerAdapter);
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
                // On failure the progress bar is hidden and the no-data image is shown. No retry is made.
                Log.e(TAG, "Error--" + error.getMessage());
                progress.setVisibility(View.GONE);
                ivNoDataFound.setVisibility(View.VISIBLE);
            }
        });

        AppController.getInstance().addToRequestQueue(stringRequest, "https://diary-service.example/spu/api/minister.php");
    }

}
