/*
 * Shows a searchable list of government colleges. It is loaded first from the local cache, then
 * refreshed from the server, and an image marks the case of no data. onCreate creates the database
 * and runs initVariables and initComponents. initComponents binds the cached Government rows when
 * present and, if online, queues loadResultView. A success flag rebuilds governmentList, rewrites
 * the cache and swaps in a new GovernmentAdapter. Other outcomes hide the progress bar and may
 * show ivNoDataFound. onDestroy resets the shared Webservice.open_su_dialog flag.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.ixdatix.action.Webservice;
import com.ixdatix.app.AppController;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.adapter.GovernmentAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Government;
import com.ixdatix.spucommunicator.sudiary.bean.GovernmentDetail;
import com.ixdatix.spucommunicator.sudiary.database.DBConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GovernmentActivity extends AppCompatActivity {

    private Activity activity;
    private String TAG = "Government Colleges";
    private ConnectionDetector connectionDetector;
    /**
     * Null until cached rows or a successful response supply data. Each successful response
     * replaces it with a new instance.
     */
    private GovernmentAdapter governmentAdapter;

    private GridLayoutManager gridLayoutManager;
    private RecyclerView listResult;
    public ImageView iv_footerlogo;
    private ImageView iv_back;
    private TextView tvtitle;
    private LinearLayout lvUni;
    /**
     * ivNoDataFound is shown when the server does not report success, or when a failure leaves no
     * cached rows. A successful response hides it.
     */
    private ImageView ivSearch, etClose,ivNoDataFound;
    private FrameLayout frmSrch;
    private EditText etSearch;
    ArrayList<String> ResultDone;
    DBConnector database;
    /**
     * First the list from the database, then the same object cleared and refilled from the
     * response. Its emptiness decides whether failures show the no-data image.
     */
    private ArrayList<Government> governmentList;
    /**
     * Stays empty and is passed unchanged to each GovernmentAdapter created here.
     */
    private ArrayList<GovernmentDetail> governmentDetailList;
    private String city_id;

    private ProgressBar progress;
    private String title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_government);
        ResultDone = new ArrayList<>();
        activity = GovernmentActivity.this;
        // activity is assigned first because it serves as the database's Context. The database
        // must exist before initComponents reads the cache.
        database = new DBConnector(activity);

        initVariables();
        // initComponents queues the request before ivNoDataFound is looked up further down. This
        // is fine because the callbacks that use it cannot run until onCreate returns.
        initComponents();

        city_id = getIntent().getStringExtra("city_id");


        iv_back = findViewById(R.id.iv_back);
        tvtitle = findViewById(R.id.tvtitle);
        tvtitle.setText("College List");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }

        });


        lvUni = (LinearLayout) findViewById(R.id.lvUni);
        etClose = (ImageView) findViewById(R.id.etClose);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        frmSrch = (FrameLayout) findViewById(R.id.frmSrch);
        ivNoDataFound=(ImageView) findViewById(R.id.ivNoDataFound);

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frmSrch.setVisibility(View.VISIBLE);
            }
        });

        // Each edit filters on the whole current text, so typing "go" filters on "g" and then on
        // "go".
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the adapter is only created once data is available
                if (governmentAdapter != null) {
                    governmentAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires onTextChanged with an empty query, so the adapter is
                // filtered on the empty string before the bar is hidden.
                etSearch.setText("");
                frmSrch.setVisibility(View.GONE);
            }
        });


    }


    private void initVariables() {
        connectionDetector = new ConnectionDetector(activity);
        governmentList = new ArrayList<>();
        governmentDetailList = new ArrayList<>();
    }

    private void initComponents() {
        progress = (ProgressBar) findViewById(R.id.progressBar1);
        listResult = (RecyclerView) findViewById(R.id.recyclerView1);
        connectionDetector = new ConnectionDetector(GovernmentActivity.this);

        governmentList = (ArrayList<Government>) database.getAllGovermentData();

        // With no cached rows the adapter remains null and the progress bar stays until the
        // response or error arrives. RecyclerView tolerates a null adapter.
        if (governmentList.size() > 0) {
            progress.setVisibility(View.GONE);
            governmentAdapter = new GovernmentAdapter(activity, governmentList, governmentDetailList);
        }//fetech from diatbase
        // Offline, no request is queued, so neither callback runs. With an empty cache the
        // progress bar keeps showing and ivNoDataFound keeps its layout visibility.
        if (connectionDetector.isConnectingToInternet()) {
            loadResultView();
        } else {
            new InternetDialog(activity).internetConnection();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GovernmentActivity.this);
        listResult.setLayoutManager(linearLayoutManager);
        gridLayoutManager = new GridLayoutManager(GovernmentActivity.this, 1);
        listResult.setLayoutManager(gridLayoutManager);
        // Binds the cached adapter, or null when nothing was cached. RecyclerView shows no rows
        // until the response sets one.
        listResult.setAdapter(governmentAdapter);
        listResult.setHasFixedSize(true);

    }


    private void loadResultView() {
        // POSTs without parameters. Volley delivers the callbacks on the main thread.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://colleges.example/spu/api/goverementcollegecity.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, response.toString());

                try {

                    JSONObject obj = new JSONObject(response);

                    // A missing "success" key throws into the JSONException handler, which hides
                    // the progress bar and, without cached rows, shows ivNoDataFound. A numeric 1
                    // still equals "1" after getString.
                    String success = obj.getString("success");
                    if (success.equals("1")) {

                        progress.setVisibility(View.GONE);
                        // The image is hidden before parsing, so an empty "result" array yields an
                        // empty list without the no-data image.
                        ivNoDataFound.setVisibility(View.GONE);

                        if (governmentList.size() > 0) {
                            governmentList.clear();
                        }
                        JSONArray result = obj.getJSONArray("result");
                        Gson gson = new Gson();
                        Government government = new Government();
                        // Each element is turned back into JSON text and mapped by Gson onto a
                        // Government object. Five objects give five rows.
                        for (int i = 0; i < result.length(); i++) {
                            government = gson.fromJson(result.get(i).toString(), Government.class);
                            governmentList.add(government);
                        }
                        // The cached table is cleared and rewritten with exactly the parsed rows.
                        // An empty result leaves it empty for the next launch.
                        database.deleteGovermentdata();
                        database.addAllGovermentData(governmentList);

                        // Text still in the search box is not re-applied to the new adapter until
                        // the next edit.
                        governmentAdapter = new GovernmentAdapter(activity, governmentList, governmentDetailList);
                        listResult.setAdapter(governmentAdapter);




                    } else {
                        // Unlike the failure paths, this branch shows the image even when cached
                        // rows are on screen, and the screen stays open.
                        progress.setVisibility(View.GONE);
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }


                } catch (JSONException e) {
                    Log.e(TAG, "Error--" + e.getMessage());
                    progress.setVisibility(View.GONE);
                    if (governmentList.isEmpty()) {
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Other exceptions, such as a Gson mapping or database failure, are only
                    // printed. The progress bar and the no-data image keep their current state.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are logged, with no retry. Without cached rows the no-data image is shown.
                Log.e(TAG, "Error--" + error.getMessage());
                progress.setVisibility(View.GONE);
                if (governmentList.isEmpty()) {
                    ivNoDataFound.setVisibility(View.VISIBLE);
                }

            }
        });

        // Added to the app-wide queue, tagged with the endpoint string.
        AppController.getInstance().addToRequestQueue(stringRequest, "https://colleges.example/spu/api/goverementcollegecity.php");
    }

    @Override
    protected void onDestroy() {
        // A detail dialog still open goes with the screen without its cancel listener running.
        Webservice.open_su_dialog = 0;
        super.onDestroy();
    }
}
