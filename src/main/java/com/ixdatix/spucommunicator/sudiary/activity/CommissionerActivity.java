/*
 * Lists commissioners: rows cached through DBConnector are shown first, and when online a POST to
 * the commissioners endpoint refreshes the list. A successful response rewrites the on-device
 * cache, so the next launch starts from the latest server data. The search box reads the
 * commissionerAdapter field on each keystroke and filters whichever adapter is current, whether
 * built from the cache or from the response. Failures leave the cached rows on screen.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.app.AppController;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.adapter.CommissionerAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Commissioner;
import com.ixdatix.spucommunicator.sudiary.database.DBConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommissionerActivity extends AppCompatActivity {

    private String TAG = "Commissioners";
    /**
     * Starts empty, is replaced by the cached rows in initComponents, and is cleared and refilled
     * in place by each successful response.
     */
    private ArrayList<Commissioner> commissionerList;
    private RecyclerView listResult;
    private ConnectionDetector connectionDetector;
    private Activity activity;
    private ProgressBar progress;
    private Toolbar toolbar;
    private ImageView iv_back;
    private TextView tvtitle;
    private ImageView etClose,ivSearch;
    private EditText etSearch;
    private FrameLayout frmSrch;
    /**
     * Null until either the cache has rows or a response succeeds; the search watcher checks for
     * this.
     */
    private CommissionerAdapter commissionerAdapter;
    private GridLayoutManager gridLayoutManager;
    DBConnector database;
    ArrayList<String> ResultDone;
    ProgressDialog progressDialog;
    private ImageView iv_footerlogo;
    private String _name, title_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commissioner);

        // Opened before initComponents, which reads the cached commissioners through it.
        database=new DBConnector(this);
        ResultDone = new ArrayList<String>();

        activity = CommissionerActivity.this;
        //---------------for intialize containts---------------
        initVariables();
        initComponents();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        //for back button
        tvtitle = (TextView) findViewById(R.id.tvtitle);

        tvtitle.setText("Commissioners");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        etClose = (ImageView) findViewById(R.id.etClose);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        frmSrch =(FrameLayout) findViewById(R.id.frmSrch);

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               frmSrch.setVisibility(View.VISIBLE);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // no adapter yet when nothing is cached and the server list has not loaded
                if (commissionerAdapter != null) {
                    commissionerAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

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
        commissionerList = new ArrayList<Commissioner>();
    }

    private void initComponents() {
        progress = (ProgressBar) findViewById(R.id.progressBar1);
        listResult = (RecyclerView) findViewById(R.id.recyclerView1);
        connectionDetector = new ConnectionDetector(CommissionerActivity.this);

        // The cast requires getAllCommissionerData to return an ArrayList at runtime, otherwise
        // ClassCastException is thrown here.
        commissionerList =(ArrayList<Commissioner>) database.getAllCommissionerData();

        // With an empty cache the progress bar stays up and no adapter exists until the response
        // handler builds one.
        if (commissionerList.size()>0){
            progress.setVisibility(View.GONE);
            commissionerAdapter = new CommissionerAdapter(this, commissionerList);
        }
        //----code to load commissioners from internet
        if (connectionDetector.isConnectingToInternet()) {
            loadResultView();
        } else {
            InternetDialog internetDialog = new InternetDialog(CommissionerActivity.this);
            internetDialog.internetConnection();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listResult.setLayoutManager(linearLayoutManager);

        // The one-span grid replaces the linear manager set just above, giving a single-column
        // list.
        gridLayoutManager = new GridLayoutManager(this, 1);
        listResult.setLayoutManager(gridLayoutManager);

        // May be null when the cache was empty; the response handler sets a real adapter later.
        listResult.setAdapter(commissionerAdapter);
        listResult.setHasFixedSize(true);
    }

    /**
     * Fetches commissioners. On success "1" it replaces the list, the cache and the adapter. Any
     * other success value closes the screen, and errors hide the progress bar and show a toast.
     */
    private void loadResultView() {

        // No getParams override is supplied, so this POST carries no form fields.
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, "https://su-data.example/su/api/commissionersofhigher.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        Log.e(TAG, ServerResponse);
                        try {
                            JSONObject jobj = new JSONObject(ServerResponse);
                            // org.json's getString coerces a numeric 1 to "1"; a missing "success"
                            // key throws JSONException and reaches the first catch.
                            if (jobj.getString("success").equals("1")) {
                                progress.setVisibility(View.GONE);
                                // Cleared before refilling so a response never adds to rows that
                                // were already there.
                                if (commissionerList.size() > 0) {
                                    commissionerList.clear();
                                }
                                JSONArray coursejsonArray = jobj.getJSONArray("result");
                                Gson gson = new Gson();
                                Commissioner obj = new Commissioner();
                                for (int i = 0; i < coursejsonArray.length(); i++) {
                                    obj = gson.fromJson(coursejsonArray.get(i).toString(), Commissioner.class);
                                    commissionerList.add(obj);
                                }

                                // Deleting before adding leaves the cache holding exactly this
                                // response's rows, with nothing kept or duplicated from earlier
                                // launches.
                                database.deleteCommissionerdata();
                                database.addAllCommissionerData(commissionerList);

                                // A fresh adapter is built for each response; the search watcher
                                // picks it up because it reads the field on every keystroke.
                                commissionerAdapter = new CommissionerAdapter(activity, commissionerList);
                                listResult.setAdapter(commissionerAdapter);
                            } else {
                                Toast.makeText(CommissionerActivity.this, "No data available", Toast.LENGTH_SHORT).show();
                                // The screen closes on this branch even when cached rows were
                                // being shown.
                                finish();
                            }
                        } catch (JSONException e) {
                            // On parse or network errors, the cached rows, if any, stay on screen
                            // unchanged; the progress bar is hidden and a toast is shown.
                            Log.e(TAG, "Error--" + e.getMessage());
                            progress.setVisibility(View.GONE);
                            Toast.makeText(CommissionerActivity.this, "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            // Exceptions other than JSONException are only printed, and the
                            // progress bar keeps its current state.
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // getMessage can return null, in which case the concatenation logs the
                        // text "null".
                        Log.e(TAG, "Error--" + volleyError.getMessage());
                        progress.setVisibility(View.GONE);
                        Toast.makeText(CommissionerActivity.this, "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                });
        AppController.getInstance().addToRequestQueue(request, "https://su-data.example/su/api/commissionersofhigher.php");
    }


}
