/*
 * Shows a searchable list of Vice objects, first from the local database and then from a server
 * reply. onCreate creates the DBConnector before initComponents, which reads the cached rows,
 * attaches an adapter only if there are any, and starts the request when a connection is reported.
 * On a success reply, the listener rebuilds viceList from the JSON result array and swaps in a new
 * adapter; this class reads the cache but never writes to it. The search box filters whichever
 * adapter is current at the time of typing.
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
import com.ixdatix.app.AppController;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.adapter.ViceChancellorsAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Vice;
import com.ixdatix.spucommunicator.sudiary.database.DBConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherChancellorsActivity extends AppCompatActivity {

    private RecyclerView listResult;
    private GridLayoutManager gridLayoutManager;
    private Toolbar toolbar;
    private Activity activity;
    /**
     * TAG labels every log line written by the request listeners.
     */
    private String title_id, _name, TAG = "Vice Chancellor";
    private ProgressBar progress;
    private ConnectionDetector connectionDetector;
    /**
     * Holds the rows on screen: it is replaced by the database list in initComponents, then
     * cleared and refilled in place by a success reply.
     */
    private ArrayList<Vice> viceList;
    private ViceChancellorsAdapter viceChancellorsAdapter;
    private ImageView iv_back, iv_footerlogo, etClose, ivSearch,ivNoDataFound;
    private TextView tvtitle;
    private SearchView searchView;
    DBConnector database;
    private FrameLayout frmSrch;
    private EditText etSearch;
    ProgressDialog progressDialog;
    ArrayList<String> ResultDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_chancellors);
        ResultDone = new ArrayList<String>();
        activity = this;
        // The database must exist before initComponents, which reads the cached rows from it.
        database = new DBConnector(this);
        initVariables();
        // ivNoDataFound is assigned below, after the request has been queued, and is read only
        // inside the request listeners.
        initComponents();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        etClose = (ImageView) findViewById(R.id.etClose);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        frmSrch = (FrameLayout) findViewById(R.id.frmSrch);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);

        tvtitle.setText("Vice Chancellors");
        iv_back.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        etSearch = (EditText) findViewById(R.id.etSearch);

        ivSearch.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Only reveals the search frame; filtering starts once text is typed.
                frmSrch.setVisibility(View.VISIBLE);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter stays null until the cache has rows or a success reply arrives, so
                // typing before then filters nothing.
                if (viceChancellorsAdapter != null)
                    viceChancellorsAdapter.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etClose.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which passes "" to
                // the filter before the frame is hidden.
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
        viceList = new ArrayList<>();
    }

    /*
    * initialize UI components
    * */
    private void initComponents() {

        progress = (ProgressBar) findViewById(R.id.progressBar1);
        listResult = (RecyclerView) findViewById(R.id.recyclerView1);
        // Replaces the detector made in initVariables with one built from the same activity.
        connectionDetector = new ConnectionDetector(this);

        // The adapter is built only when the cache has rows. When the cache is empty, the progress
        // bar stays visible until the response or error arrives.
        viceList = (ArrayList<Vice>) database.getAllViceData();

        if (viceList.size()>0) {
            progress.setVisibility(View.GONE);
            viceChancellorsAdapter = new ViceChancellorsAdapter(activity, viceList);
        }

        // Without a connection, no request is made; only cached rows, if any, appear alongside the
        // dialog.
        if (connectionDetector.isConnectingToInternet())
            loadResultView();
        else
            new InternetDialog(activity).internetConnection();

        // Replaced two lines later by a one-column GridLayoutManager, which is the manager
        // actually in effect.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        listResult.setLayoutManager(mLayoutManager);
        gridLayoutManager = new GridLayoutManager(this, 1);

        listResult.setLayoutManager(gridLayoutManager);
        // This is null when the cache was empty, and the list stays blank until a success reply
        // sets a new adapter.
        listResult.setAdapter(viceChancellorsAdapter);
        listResult.setHasFixedSize(true);
    }

    /*
     * search list gets from server
     **/
    private void loadResultView() {

        // POST with no parameters; the same URL string is reused as the queue tag below.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://portal-host.example/spu/api/visechancellor.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e(TAG, response.toString());

                try {
                    JSONObject object = new JSONObject(response);
                    // error is true only when the reply's success field equals "1"; a missing
                    // success key throws JSONException and lands in the catch below.
                    boolean error = object.getString("success").equals("1");
                    if (error) {
                        progress.setVisibility(View.GONE);
                        ivNoDataFound.setVisibility(View.GONE);

                        // Cached rows are dropped only once the reply is known to be a success.
                        if(viceList.size()>0){
                            viceList.clear();
                        }

                        JSONArray result = object.getJSONArray("result");
                        Vice vice;
                        Gson gson = new Gson();

                        // Each element is turned back into JSON text and mapped by Gson onto Vice
                        // fields by name; a result array of three objects yields three rows.
                        for (int i = 0; i < result.length(); i++) {
                            vice = gson.fromJson(result.get(i).toString(), Vice.class);
                            viceList.add(vice);
                        }
                        // A new adapter replaces any earlier one, so later search text filters the
                        // fresh rows.
                        viceChancellorsAdapter = new ViceChancellorsAdapter(activity, viceList);
                        listResult.setAdapter(viceChancellorsAdapter);

                    } else {
                        // On a non-success reply, the rows already shown stay and the progress bar
                        // is hidden.
                        progress.setVisibility(View.GONE);
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // Parse failures hide the progress bar and, with no rows, show the no-data
                    // image. If one happens after the clear, viceList is left partly filled.
                    Log.e(TAG, "Error--"+e.getMessage());
                    progress.setVisibility(View.GONE);
                    if (viceList.size() == 0) {
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors hide the progress bar. Any cached rows stay on screen; without
                // them the no-data image is shown.
                Log.e(TAG, "Error--" + error.getMessage());
                progress.setVisibility(View.GONE);
                if (viceList.size() == 0) {
                    ivNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, "https://portal-host.example/spu/api/visechancellor.php");
    }

}
