/*
 * Shows a searchable, single-column list of departments fetched from a web endpoint. onCreate
 * calls initVariables before initComponents, because the latter reads the lists the former creates
 * and, when the device reports a connection, starts loadResultView at once; the search views are
 * wired afterwards. The Volley response fills departmentsList through Gson and installs a fresh
 * DepartmentsAdapter, which the search box then filters as text changes. A success flag other than
 * "1", a JSON parse failure or a network error swaps the progress bar for a no-data image.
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
import com.ixdatix.spucommunicator.sudiary.adapter.DepartmentsAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Departments;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Departments
public class DepartmentsActivity extends AppCompatActivity {
    private String TAG = "Departments";
    private ImageView ivNoDataFound, iv_back, iv_footerlogo;
    /**
     * Captured at construction and passed as the Context to the dialog field below, the connection
     * detector and every adapter created here.
     */
    private Activity activity = DepartmentsActivity.this;
    private RecyclerView listResult;
    private TextView tvtitle;
    private LinearLayout lvUni;
    private ProgressBar progress;
    private ConnectionDetector connectionDetector;
    ArrayList<String> ResultDone;
    private GridLayoutManager gridLayoutManager;
    private DepartmentsAdapter departmentsAdapter;
    /**
     * departmentsList holds the parsed rows and is emptied and refilled on each successful
     * response; departmentsDetailsList is created empty and passed along to each adapter built
     * here.
     */
    private ArrayList<Departments> departmentsList,departmentsDetailsList;
    private ViewDialog progressDialog = new ViewDialog(activity);
    private String title_name,department_id;
    private FrameLayout frmSrch;
    private EditText etSearch;
    private SearchView searchView;
    private ImageView ivSearch,etClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departments);
        ResultDone = new ArrayList<>();
        // initVariables must run first, because initComponents reads departmentsList and may start
        // the request that fills it.
        initVariables();
        initComponents();
        // Read from the launching Intent's "department_id" extra; it is null when the extra is
        // absent.
        department_id = getIntent().getStringExtra("department_id");

        iv_back = (ImageView)findViewById(R.id.iv_back);
        tvtitle = (TextView)findViewById(R.id.tvtitle);
        tvtitle.setText("Departments");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        lvUni = (LinearLayout) findViewById(R.id.lvUni);
        etClose = (ImageView)findViewById(R.id.etClose);
        etSearch = (EditText)findViewById(R.id.etSearch);
        ivSearch = (ImageView)findViewById(R.id.ivSearch);
        frmSrch = (FrameLayout)findViewById(R.id.frmSrch);
        ivNoDataFound = (ImageView)findViewById(R.id.ivNoDataFound);

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only reveals the search panel; filtering is done by the text watcher below.
                frmSrch.setVisibility(View.VISIBLE);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // the adapter is only created once the list has been loaded
                if (departmentsAdapter != null) {
                    departmentsAdapter.getFilter().filter(arg0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        etClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, so the adapter is filtered with an empty
                // query before the panel hides.
                etSearch.setText("");
                frmSrch.setVisibility(View.GONE);
            }
        });

    }

    private void initVariables() {
        connectionDetector = new ConnectionDetector(activity);
        departmentsList = new ArrayList<>();
        departmentsDetailsList = new ArrayList<>();
    }

    private void initComponents() {
        progress = (ProgressBar)findViewById(R.id.progressBar1);
        listResult = (RecyclerView) findViewById(R.id.recyclerView1);
        connectionDetector = new ConnectionDetector(this);

        // On a fresh create both lists were just made empty, so this branch is skipped, the
        // progress bar is left as the layout sets it and the RecyclerView gets a null adapter
        // until the response installs one.
        if (departmentsList.size() > 0){
            progress.setVisibility(View.GONE);
            departmentsAdapter = new DepartmentsAdapter(activity,departmentsList,departmentsDetailsList);
        }

        // The request is only queued here. Volley delivers its response later on the main thread,
        // and onCreate also runs there, so the layout manager and adapter below are always
        // attached before the response handler can run.
        if (connectionDetector.isConnectingToInternet()){
            loadResultView();
        }else {
            new InternetDialog(activity).internetConnection();
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        listResult.setLayoutManager(mLayoutManager);
        // This grid manager with a span count of one replaces the linear manager set just above,
        // so rows lay out in a single column.
        gridLayoutManager = new GridLayoutManager(this, 1);
        listResult.setLayoutManager(gridLayoutManager);
        listResult.setAdapter(departmentsAdapter);
        listResult.setHasFixedSize(true);
    }

    private void loadResultView() {
        // A POST with no parameters; the body is read as a JSON object holding a "success" string
        // and a "result" array of department objects.
        StringRequest reportRequest = new StringRequest(
                Request.Method.POST,
                "https://campus-api.example/spu/api/departmentdetails.php",
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, response.toString());
                        try {
                            JSONObject jObj = new JSONObject(response);

                            // getString throws if "success" is missing, which lands in the
                            // JSONException handler. Every outcome hides the progress bar.
                            if (jObj.getString("success").equals("1")) {
                                progress.setVisibility(View.GONE);
                                ivNoDataFound.setVisibility(View.GONE);
                                // Clearing before refilling keeps a repeated response from
                                // appending duplicates of the rows already shown.
                                if (departmentsList.size() > 0){
				                    departmentsList.clear();
                                }
                                JSONArray jsonarray = jObj.getJSONArray("result");
                                Gson gson = new Gson();
                                Departments list = new Departments();
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    // Each element is turned back into text and mapped by Gson
                                    // onto Departments fields; for example, a three-element array
                                    // adds three entries in the server's order.
                                    Departments departments = gson.fromJson(jsonarray.get(i).toString(), Departments.class);
                                    departmentsList.add(departments);

                                }

                                // A new adapter is built and attached instead of notifying the old
                                // one, so any filter text already in the search box is not
                                // reapplied to the new list.
                                departmentsAdapter = new DepartmentsAdapter(activity,departmentsList,departmentsDetailsList);
                                listResult.setAdapter(departmentsAdapter);



                            }  else {
                                // Any success value other than "1", such as "0", counts as no
                                // data; the list and adapter keep whatever they held.
                                progress.setVisibility(View.GONE);
                                ivNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing "result" is logged. The list stays as
                            // it was, and the no-data image replaces the progress bar.
                            Log.e(TAG, "Error--" + e.getMessage());
                            progress.setVisibility(View.GONE);
                            ivNoDataFound.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors are logged, and the no-data image replaces
                        // the progress bar.
                        Log.e(TAG, "Error--" + error.getMessage());
                        progress.setVisibility(View.GONE);
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }

                }

        );

        // The endpoint URL doubles as the tag under which the app-wide queue holds this request.
        AppController.getInstance().addToRequestQueue(reportRequest,"https://campus-api.example/spu/api/departmentdetails.php");
    }

    @Override
    protected void onDestroy() {
        // A detail dialog still open goes with the screen without its cancel listener running.
        Webservice.open_su_dialog = 0;
        super.onDestroy();
    }
}
