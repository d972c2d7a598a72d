/*
 * Shows a searchable list of faculties. It first fills the list from the local database cache,
 * then replaces it with the server's answer. onCreate creates the database and runs initVariables
 * and then initComponents. initComponents reads the cached rows, binds an adapter when there are
 * any and, if online, queues the POST in loadResultView. A successful response rebuilds
 * facultyList, rewrites the cache table and installs a new FacultyAdapter. The search box filters
 * whichever adapter is current, and onDestroy resets the shared Webservice.open_su_dialog flag.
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
import android.widget.Toast;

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
import com.ixdatix.spucommunicator.sudiary.adapter.FacultyAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Facs;
import com.ixdatix.spucommunicator.sudiary.bean.Faculty;
import com.ixdatix.spucommunicator.sudiary.database.DBConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacultyListActivity extends AppCompatActivity{

    /**
     * Serves as the Context for ConnectionDetector, InternetDialog and the adapter built from the
     * response. It must be assigned before initVariables runs, since that method passes it on.
     */
    private Activity activity;
    private String TAG = "Faculties";
    private ConnectionDetector connectionDetector;
    /**
     * Null until cached rows exist or a successful response arrives. Each successful response
     * replaces it with a new instance.
     */
    private FacultyAdapter facultyAdapter;

    private GridLayoutManager gridLayoutManager;
    private RecyclerView listResult;
    ImageView iv_footerlogo;
    private ImageView iv_back;
    private TextView tvtitle;
    private LinearLayout lvUni;
    private ImageView ivSearch, etClose;
    private FrameLayout frmSrch;
    private EditText etSearch;
    ArrayList<String> ResultDone;
    DBConnector database;
    /**
     * Holds the rows on screen: first the list returned by the database, then that same object
     * cleared and refilled from the response.
     */
    private ArrayList<Faculty> facultyList;
    /**
     * Starts empty and is handed unchanged to every FacultyAdapter built here. Nothing in this
     * class adds to it.
     */
    private ArrayList<Facs> facsList;



    private String university_id;
    private ProgressBar progress;
    private String title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_list);

        // The database has to exist before initComponents, which reads the cached faculty rows
        // from it.
        database = new DBConnector(this);
        ResultDone = new ArrayList<>();
        activity = FacultyListActivity.this;


        // initVariables runs first, so initComponents can replace its empty facultyList with the
        // cached rows.
        initVariables();
        initComponents();

        university_id = getIntent().getStringExtra("academic_department_id");


        iv_back = findViewById(R.id.iv_back);
        etClose = findViewById(R.id.etClose);
        tvtitle = findViewById(R.id.tvtitle);
        tvtitle.setText("Faculties");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }

        });


        lvUni = (LinearLayout) findViewById(R.id.lvUni);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        frmSrch = (FrameLayout) findViewById(R.id.frmSrch);


        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frmSrch.setVisibility(View.VISIBLE);
            }
        });

        // Each edit passes the full current text to the adapter's filter. Typing "ma" filters on
        // "m" and then on "ma".
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the adapter is only created once data is available
                if (facultyAdapter != null) {
                    facultyAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty query before the bar is
                // hidden, so the adapter is filtered on the empty string.
                etSearch.setText("");
                frmSrch.setVisibility(View.GONE);
            }
        });

    }

    private void initVariables() {
        connectionDetector = new ConnectionDetector(activity);
        facultyList = new ArrayList<>();
        facsList = new ArrayList<>();
    }

    private void initComponents() {
        progress = findViewById(R.id.progressBar1);
        listResult = findViewById(R.id.recyclerView1);
        connectionDetector = new ConnectionDetector(FacultyListActivity.this);

        facultyList = (ArrayList<Faculty>) database.getAllFacultyData();

        // With an empty cache the adapter stays null and the progress bar keeps showing until the
        // response or error arrives. RecyclerView accepts a null adapter.
        if (facultyList.size() > 0) {
            progress.setVisibility(View.GONE);
            facultyAdapter = new FacultyAdapter(FacultyListActivity.this, facultyList,facsList);
        }//fetech from diatbase
        // Offline, no request is queued and only the dialog appears. With an empty cache the
        // progress bar keeps showing, because only the cache branch and the request callbacks hide
        // it.
        if (connectionDetector.isConnectingToInternet()) {
            loadResultView();
        } else {
            new InternetDialog(activity).internetConnection();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FacultyListActivity.this, LinearLayoutManager.VERTICAL, false);
        listResult.setLayoutManager(linearLayoutManager);
        gridLayoutManager = new GridLayoutManager(FacultyListActivity.this, 1);
        listResult.setLayoutManager(gridLayoutManager);
        // Binds the cached adapter, or null when the cache was empty. A successful response later
        // swaps in a new adapter.
        listResult.setAdapter(facultyAdapter);
        listResult.setHasFixedSize(true);

    }


    private void loadResultView() {
        // POSTs with no parameters. Volley delivers onResponse or onErrorResponse on the main
        // thread, so neither runs before onCreate has returned.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/su/api/academiccounclingdept.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, response);

                try {

                    JSONObject obj = new JSONObject(response);

                    // getString throws if "success" is absent, which lands in the JSONException
                    // handler: the progress bar is hidden, a toast is shown and cached rows stay. A
                    // numeric 1 also matches, since getString turns numbers into text.
                    String success = obj.getString("success");
                    if (success.equals("1")) {

                        progress.setVisibility(View.GONE);

                        if (facultyList.size() > 0) {
                            facultyList.clear();
                        }
                        JSONArray result = obj.getJSONArray("result");
                        Gson gson = new Gson();
                        Faculty faculty = new Faculty();
                        // Each array element is turned back into JSON text and mapped by Gson onto
                        // a Faculty. A result of 3 objects gives 3 rows, and an empty array leaves
                        // the list empty.
                        for (int i = 0; i < result.length(); i++) {
                            faculty = gson.fromJson(result.get(i).toString(), Faculty.class);
                            facultyList.add(faculty);
                        }

                        // The cache table is wiped and rewritten with exactly the parsed rows, so
                        // the next launch starts from this response. An empty result leaves the
                        // table empty.
                        database.deleteFacultydata();
                        database.addAllFacultyData(facultyList);

                        // Text already in the search box is not re-applied to this new adapter;
                        // only the next edit filters it.
                        facultyAdapter = new FacultyAdapter(activity, facultyList, facsList);
                        listResult.setAdapter(facultyAdapter);

                    } else {
                        // Any success value other than "1" closes the screen after the toast, even
                        // when cached rows were showing.
                        Toast.makeText(FacultyListActivity.this, "No data found", Toast.LENGTH_SHORT).show();

                        finish();

                    }



                } catch (JSONException e) {
                    Log.e(TAG, "Error--" + e.getMessage());
                    progress.setVisibility(View.GONE);
                    Toast.makeText(FacultyListActivity.this, "Unable to load faculties", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures are logged and reported with a toast. The cached rows
                // stay visible and no retry is made.
                Log.e(TAG, "Error--" + error.getMessage());
                progress.setVisibility(View.GONE);
                Toast.makeText(FacultyListActivity.this, "Unable to load faculties", Toast.LENGTH_SHORT).show();

            }
        });

        // The request is tagged in the app-wide queue with its own endpoint string.
        AppController.getInstance().addToRequestQueue(stringRequest, "https://portal.example/su/api/academiccounclingdept.php");
    }

    @Override
    protected void onDestroy() {
        // A detail dialog still open goes with the screen without its cancel listener running.
        Webservice.open_su_dialog = 0;
        super.onDestroy();
    }
}
