/*
 * Lists PG objects from a local cache and refreshes both the list and the cache from a server
 * reply. initComponents reads database.getAllPGData, builds a PGAdapter only when rows exist, and
 * queues the request when a connection is reported. On a success reply, the parsed rows replace
 * the cached table and a new adapter is attached. Each PGAdapter receives pgList together with
 * pgDetailList, which this class creates empty and never fills. The search frame filters the
 * current adapter, and onDestroy resets a static value in Webservice.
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
import com.ixdatix.action.Webservice;
import com.ixdatix.app.AppController;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.adapter.PGAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.PG;
import com.ixdatix.spucommunicator.sudiary.bean.PGDetail;
import com.ixdatix.spucommunicator.sudiary.database.DBConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PGInstitutesActivity extends AppCompatActivity {

    private RecyclerView listResult;
    private GridLayoutManager gridLayoutManager;
    private LinearLayout lvUni;
    /**
     * Assigned at construction and again in onCreate; both times it is this activity, used as the
     * Context for the database, detector, adapters and dialog.
     */
    private Activity activity = this;
    private String TAG = "PG Institutes", title_name,city_id;
    private ProgressBar progress;
    private ConnectionDetector connectionDetector;
    /**
     * Rows on screen: first the cached list, then cleared and refilled by a success reply before
     * being written back to the database.
     */
    private ArrayList<PG> pgList;
    private ArrayList<PGDetail> pgDetailList;
    private PGAdapter pgAdapter;
    private SearchView searchView;
    private ImageView iv_back, iv_footerlogo, etClose, ivSearch,ivNoDataFound;
    private TextView tvtitle;
    private FrameLayout frmSrch;
    private EditText etSearch;
    DBConnector database;
    ArrayList<String> ResultDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pginstitutes);
        ResultDone = new ArrayList<String>();
        activity = this;
        // Created before initComponents because the cached rows are read there.
        database = new DBConnector(activity);
        initVariables();
        initComponents();
        // Read after initComponents has already queued the request, which sends no parameters.
        city_id = getIntent().getStringExtra("city_id");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tvtitle.setText("Post Graduate Institutes");
        iv_back.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lvUni = (LinearLayout) findViewById(R.id.lvUni);
        searchView = (SearchView) findViewById(R.id.searchView);
        // The SearchView from the layout is hidden; searching goes through etSearch inside
        // frmSrch.
        searchView.setVisibility(View.GONE);

        etClose = (ImageView) findViewById(R.id.etClose);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        frmSrch = (FrameLayout) findViewById(R.id.frmSrch);
        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);

        ivSearch.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                frmSrch.setVisibility(View.VISIBLE);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until cached rows or a success reply create one, so earlier
                // typing filters nothing.
                if (pgAdapter != null)
                    pgAdapter.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etClose.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // setText("") fires onTextChanged, passing an empty string to the filter before
                // the frame is hidden.
                etSearch.setText("");
                frmSrch.setVisibility(View.GONE);
            }
        });
    }

    /*
    * initialize variables
    * */
    private void initVariables() {
        connectionDetector = new ConnectionDetector(activity);
        pgList = new ArrayList<>();
        pgDetailList = new ArrayList<>();
    }

    /*
    * initialize UI components
    * */
    private void initComponents() {

        progress = (ProgressBar) findViewById(R.id.progressBar1);
        listResult = (RecyclerView) findViewById(R.id.recyclerView1);
        // Rebuilt from the same activity, replacing the detector from initVariables.
        connectionDetector = new ConnectionDetector(this);

        // The adapter exists only when the cache has rows. Otherwise the progress bar stays
        // visible until the response or error arrives.
        pgList = (ArrayList<PG>) database.getAllPGData();

        if (pgList.size()>0) {
            progress.setVisibility(View.GONE);
            pgAdapter = new PGAdapter(activity, pgList,pgDetailList);
        }

        // With no connection the request is skipped, and only cached rows, if any, appear.
        if (connectionDetector.isConnectingToInternet())
            loadResultView();
        else
            new InternetDialog(activity).internetConnection();

        // Overridden two lines later by a one-column GridLayoutManager, which is the manager that
        // lays out the rows.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listResult.setLayoutManager(mLayoutManager);
        gridLayoutManager = new GridLayoutManager(this, 1);

        listResult.setLayoutManager(gridLayoutManager);
        // This is null when the cache is empty; a success reply later sets a real adapter.
        listResult.setAdapter(pgAdapter);
        listResult.setHasFixedSize(true);
    }

    /*
     * search list gets from server
     **/
    private void loadResultView() {

        // POST with no parameters; the URL string also serves as the queue tag.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api-host.example/su/api/pgcity.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e(TAG, response.toString());

                try {
                    JSONObject object = new JSONObject(response);
                    // error is true only when success equals "1"; a missing success key throws
                    // JSONException.
                    boolean error = object.getString("success").equals("1");
                    if (error) {
                        progress.setVisibility(View.GONE);
                        ivNoDataFound.setVisibility(View.GONE);

                        // Cached rows are cleared only after the reply is known to be a success.
                        if(pgList.size()>0){
                            pgList.clear();
                        }

                        JSONArray result = object.getJSONArray("result");
                        PG pg;
                        Gson gson = new Gson();

                        for (int i = 0; i < result.length(); i++) {
                            // Gson maps each element's fields onto PG by name; for example, five
                            // result objects give five rows.
                            pg = gson.fromJson(result.get(i).toString(), PG.class);
                            pgList.add(pg);
                        }

                        // The table is emptied and rewritten only after every element has parsed,
                        // so it mirrors this reply. A success with an empty result array leaves
                        // both the list and the cache empty.
                        database.deletePGdata();
                        database.addAllPGData(pgList);

                        // A new adapter, again given pgDetailList, replaces the one built from the
                        // cache.
                        pgAdapter = new PGAdapter(activity, pgList,pgDetailList);
                        listResult.setAdapter(pgAdapter);

                    } else {
                        // On a non-success reply, the cached rows stay shown and the progress bar
                        // is hidden.
                        progress.setVisibility(View.GONE);
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }

                }
                catch (JSONException e) {
                    // Parse errors hide the progress bar and, with no rows, show the no-data
                    // image. The database is not changed.
                    Log.e(TAG, "Error--"+e.getMessage());
                    progress.setVisibility(View.GONE);
                    if (pgList.size() == 0) {
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e) {
                    // Other exceptions are only printed, so the progress bar and no-data image
                    // keep their previous state.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors hide the progress bar. Cached rows stay on screen; without them
                // the no-data image is shown.
                Log.e(TAG, "Error--" + error.getMessage());
                progress.setVisibility(View.GONE);
                if (pgList.size() == 0) {
                    ivNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, "https://api-host.example/su/api/pgcity.php");
    }

    /**
     * Sets the shared static Webservice.open_su_dialog back to 0 before the activity is torn down,
     * so its value does not carry over past this screen.
     */
    @Override
    protected void onDestroy() {
        // A detail dialog still open goes with the screen without its cancel listener running.
        Webservice.open_su_dialog = 0;
        super.onDestroy();
    }
}
