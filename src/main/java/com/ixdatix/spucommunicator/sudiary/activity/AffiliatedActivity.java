/*
 * Shows affiliated colleges: onCreate builds the list from rows cached through DBConnector, then,
 * when online, posts a request whose result replaces the list's adapter with an
 * AffiliatedDetailAdapter. The search box filters only that detail adapter, so typing before the
 * server answers changes nothing. The success, no-data, parse-error and network-error paths each
 * hide the progress bar. Every failure path and onDestroy set the shared Webservice.open_su_dialog
 * flag back to 0. Cached rows and server rows live in separate lists, and the cached list alone
 * decides whether a failed load shows the no-data image.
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
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.app.AppController;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.adapter.AffiliatedAdapter;
import com.ixdatix.spucommunicator.sudiary.adapter.AffiliatedDetailAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Affiliated;
import com.ixdatix.spucommunicator.sudiary.bean.AffiliatedDetail;
import com.ixdatix.spucommunicator.sudiary.database.DBConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AffiliatedActivity extends AppCompatActivity {

    private String TAG = "Affiliated Colleges";
    /**
     * Rows read from the local database in initComponents; a failed request shows the no-data
     * image only when this list is empty.
     */
    private ArrayList<Affiliated> affiliatedList;
    /**
     * Created empty in initVariables and handed to both adapters; each successful response clears
     * it and refills it from the server's result array.
     */
    private ArrayList<AffiliatedDetail> affiliatedDetailList;
    private RecyclerView listResult;
    private ConnectionDetector connectionDetector;
    private Activity activity;
    private String city_id, title_name;
    private ProgressBar progress;
    private ImageView iv_footerlogo, ivNoDataFound;
    private ImageView iv_back;
    private TextView tvtitle;
    private LinearLayout lvUni;
    private ImageView etClose, ivSearch;
    private EditText etSearch;
    private FrameLayout frmSrch;
    private SearchView searchView;

    private AffiliatedAdapter affiliatedAdapter;
    private AffiliatedDetailAdapter affiliatedDetailAdapter;
    private GridLayoutManager gridLayoutManager;
    DBConnector database;
    ArrayList<String> ResultDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiliated);

        //-------------Intialize ResultDone-----------------
        ResultDone = new ArrayList<String>();
        // Assigned before DBConnector and initVariables run, because both take this field as their
        // context.
        activity = AffiliatedActivity.this;

        database = new DBConnector(activity);

        //---------------for intialize containts---------------
        initVariables();
        initComponents();
        city_id = getIntent().getStringExtra("city_id");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        //for back button
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        // The title is fixed text and does not depend on any intent extra.
        tvtitle.setText("Trust");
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
        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frmSrch.setVisibility(View.VISIBLE);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the detail adapter only exists once the server list has loaded
                if (affiliatedDetailAdapter != null) {
                    affiliatedDetailAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Clearing the text fires onTextChanged with an empty sequence, so the detail adapter, if
        // present, re-filters with an empty query before the frame is hidden.
        etClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                frmSrch.setVisibility(View.GONE);
            }
        });
    }

    //----------------method to initialize the values
    private void initVariables() {
        connectionDetector = new ConnectionDetector(activity);
        affiliatedList = new ArrayList<Affiliated>();
        affiliatedDetailList = new ArrayList<AffiliatedDetail>();
    }

    private void initComponents() {
        progress = (ProgressBar) findViewById(R.id.progressBar1);
        listResult = (RecyclerView) findViewById(R.id.recyclerView1);
        connectionDetector = new ConnectionDetector(AffiliatedActivity.this);
        // The cast requires getAllAffiliateData to return an ArrayList at runtime; any other List
        // type throws ClassCastException here.
        affiliatedList = (ArrayList<Affiliated>) database.getAllAffiliateData();
        // With an empty cache the progress bar stays visible and affiliatedAdapter stays null, so
        // the RecyclerView gets a null adapter and shows nothing until a response arrives.
        if (affiliatedList.size() > 0) {
            progress.setVisibility(View.GONE);
            affiliatedAdapter = new AffiliatedAdapter(activity, affiliatedList, affiliatedDetailList);
        }
        //----code to load affiliated colleges from internet
        if (connectionDetector.isConnectingToInternet()) {
            loadResultViewTrust("0");
        } else {
            InternetDialog internetDialog = new InternetDialog(AffiliatedActivity.this);
            internetDialog.internetConnection();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listResult.setLayoutManager(linearLayoutManager);

        // This one-span grid replaces the linear manager set just above, so the list renders as a
        // single column; the instance is kept in a field so openDialog can rebind it.
        gridLayoutManager = new GridLayoutManager(this, 1);
        listResult.setLayoutManager(gridLayoutManager);
        listResult.setAdapter(affiliatedAdapter);
        listResult.setHasFixedSize(true);
    }


    /**
     * The parameter shadows the city_id field, and getParams reads this parameter, so the POST
     * carries whatever string the caller passes, here "0". On success "1" the result array becomes
     * AffiliatedDetail objects and openDialog swaps the adapter.
     */
    private void loadResultViewTrust(final String city_id) {
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, "https://spu-data.example/spu/api/affilatedcollegecitydetails.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        Log.e("Adp","R---"  + ServerResponse);
                        try {
                            JSONObject jobj = new JSONObject(ServerResponse);
                            // org.json's getString coerces a numeric 1 to "1", so either form
                            // matches; a missing "success" key throws JSONException and lands in
                            // the first catch.
                            if (jobj.getString("success").equals("1")) {
                                progress.setVisibility(View.GONE);
                                ivNoDataFound.setVisibility(View.GONE);
                                JSONArray coursejsonArray = jobj.getJSONArray("result");
                                // Clearing first stops a second response from appending duplicates
                                // to rows already loaded.
                                if (affiliatedDetailList.size() > 0) {
                                    affiliatedDetailList.clear();
                                }
                                Gson gson = new Gson();
                                AffiliatedDetail obj = new AffiliatedDetail();
                                for (int i = 0; i < coursejsonArray.length(); i++) {
                                    // Each array element is serialised back to a string and mapped
                                    // by Gson; the instance created before the loop is overwritten
                                    // on the first pass and never added.
                                    obj = gson.fromJson(coursejsonArray.get(i).toString(), AffiliatedDetail.class);
                                    affiliatedDetailList.add(obj);
                                }
                                // Called only after the loop so the new adapter sees every parsed
                                // row.
                                openDialog();
                            } else {
                                // The progress bar is hidden and the no-data image is shown.
                                Webservice.open_su_dialog = 0;
                                progress.setVisibility(View.GONE);
                                ivNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "Invalid response", e);
                            //-----Dialog disappear------------------
                            Webservice.open_su_dialog = 0;
                            progress.setVisibility(View.GONE);
                            // Cached rows stay on screen; the no-data image appears only when
                            // there were none to show.
                            if (affiliatedList.size() == 0) {
                                ivNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // Other exceptions only log and reset the flag; progress bar and
                            // no-data image are left as they were.
                            e.printStackTrace();
                            Webservice.open_su_dialog = 0;
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //------Dialog disappear------------
                        Webservice.open_su_dialog = 0;
                        progress.setVisibility(View.GONE);
                        if (affiliatedList.size() == 0) {
                            ivNoDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("city_id", city_id);
                return params;
            }
        };
        // The endpoint address is passed as the second argument to AppController's queue method
        // along with the request.
        AppController.getInstance().addToRequestQueue(request, "https://spu-data.example/spu/api/affilatedcollegecitydetails.php");
    }

    /**
     * Rebinds the saved one-column grid manager and replaces the cached-row adapter with one over
     * affiliatedDetailList; from then on the search watcher's null check passes and typing filters
     * these rows.
     */
    private void openDialog() {
        listResult.setLayoutManager(gridLayoutManager);
        affiliatedDetailAdapter = new AffiliatedDetailAdapter(AffiliatedActivity.this, affiliatedDetailList);
        listResult.setAdapter(affiliatedDetailAdapter);
    }

    @Override
    protected void onDestroy() {
        // A detail dialog still open goes with the screen without its cancel listener running.
        Webservice.open_su_dialog = 0;
        super.onDestroy();
    }
}
