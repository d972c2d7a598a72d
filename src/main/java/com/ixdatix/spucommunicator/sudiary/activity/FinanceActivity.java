/*
 * Lists finance committee entries from a local cache and refreshes them from the server, with a
 * search box that filters the list. onCreate creates the database and runs initVariables, then
 * initComponents. initComponents loads the cached Finance rows, binds an adapter when there are
 * any and queues loadResultView if the device is online. On a success flag the response rebuilds
 * financeList, replaces the cached table and swaps in a new FinanceCommitteAdapter. Failures show
 * a toast, and a non-success flag closes the screen.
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.app.AppController;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.adapter.FinanceCommitteAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Finance;
import com.ixdatix.spucommunicator.sudiary.database.DBConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinanceActivity extends AppCompatActivity{
    private Activity activity;
    private String TAG = "Finance Committee";
    private ConnectionDetector connectionDetector;
    /**
     * Null until either cached rows or a successful response provide data. Each successful
     * response replaces it with a new instance.
     */
    private FinanceCommitteAdapter financeCommitteAdapter;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView listResult;
    private Toolbar toolbar;
    private ImageView iv_back;
    private TextView tvtitle;
    private ImageView ivSearch, etClose;
    private FrameLayout frmSrch;
    private EditText etSearch;
    ArrayList<String> ResultDone;
    DBConnector database;
    /**
     * Replaced in initComponents by the list the database returns. That same object is later
     * cleared and refilled by the response.
     */
    private ArrayList<Finance> financeList;

    ProgressDialog progressDialog;
    private ImageView iv_footerlogo;

    private String title_id;
    private ProgressBar progress;
    private String _name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance);
        ResultDone = new ArrayList<>();
        // Must be created before initComponents, which reads getAllFinanceData from it.
        database = new DBConnector(this);
        activity = FinanceActivity.this;

        initVariables();
        // The order matters: initComponents overwrites the empty list from initVariables with the
        // cached rows, and also queues the network request.
        initComponents();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        frmSrch = (FrameLayout) findViewById(R.id.frmSrch);

        tvtitle.setText("Finance Committe");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        etClose = (ImageView) findViewById(R.id.etClose);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frmSrch.setVisibility(View.VISIBLE);
            }
        });

        // Each keystroke sends the whole current text to the adapter's filter, so typing "tr"
        // filters on "t" and then on "tr".
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the adapter is only created once data is available
                if (financeCommitteAdapter != null) {
                    financeCommitteAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field triggers onTextChanged with an empty query, so the adapter is
                // filtered on the empty string before the bar is hidden.
                etSearch.setText("");
                frmSrch.setVisibility(View.GONE);
            }
        });



    }

    private void initVariables() {
        connectionDetector = new ConnectionDetector(activity);
        financeList = new ArrayList<>();

    }

    private void initComponents() {
        progress = (ProgressBar) findViewById(R.id.progressBar1);
        listResult = (RecyclerView) findViewById(R.id.recyclerView1);
        connectionDetector = new ConnectionDetector(FinanceActivity.this);
        financeList = (ArrayList<Finance>) database.getAllFinanceData();
        // No cached rows means no adapter yet, and the progress bar stays until a successful
        // response or a request failure arrives.
        if (financeList.size() > 0) {
            progress.setVisibility(View.GONE);
            financeCommitteAdapter = new FinanceCommitteAdapter(FinanceActivity.this, financeList);
        }
        // Without a connection only the dialog appears and no request is made. Cached rows stay,
        // but with an empty cache nothing on this path hides the progress bar.
        if (connectionDetector.isConnectingToInternet()) {
            loadResultView();
        } else {
            new InternetDialog(activity).internetConnection();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FinanceActivity.this, LinearLayoutManager.VERTICAL, false);
        listResult.setLayoutManager(linearLayoutManager);
        gridLayoutManager = new GridLayoutManager(FinanceActivity.this, 1);
        listResult.setLayoutManager(gridLayoutManager);
        // Binds the cached adapter, or null when nothing was cached. The response callback
        // replaces it later.
        listResult.setAdapter(financeCommitteAdapter);
        listResult.setHasFixedSize(true);

    }


    private void loadResultView() {
        // POSTs without parameters. Volley hands the result back on the main thread after onCreate
        // has finished.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/su/api/financecommitte.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, response);

                try {

                    JSONObject obj = new JSONObject(response);

                    // If "success" is missing this throws, and the handler hides the progress bar
                    // and shows a toast. A number 1 still matches because getString converts it
                    // to text.
                    String success = obj.getString("success");
                    if (success.equals("1")) {

                        progress.setVisibility(View.GONE);

                        if (financeList.size() > 0) {
                            financeList.clear();
                        }
                        JSONArray result = obj.getJSONArray("result");
                        Gson gson = new Gson();
                        Finance finance = new Finance();
                        // Each element is serialised back to JSON text and mapped by Gson onto a
                        // Finance object. Four objects in "result" give four rows; an empty array
                        // gives none.
                        for (int i = 0; i < result.length(); i++) {
                            finance = gson.fromJson(result.get(i).toString(), Finance.class);
                            financeList.add(finance);
                        }
                        // The whole cached table is deleted and rewritten with the parsed rows. An
                        // empty result therefore also empties the cache for the next launch.
                        database.deleteFinancedata();
                        database.addAllFinanceData(financeList);

                        // The new adapter starts from the full list. Any text still in the search
                        // box takes effect only on its next edit.
                        financeCommitteAdapter = new FinanceCommitteAdapter(activity, financeList);
                        listResult.setAdapter(financeCommitteAdapter);




                    } else {
                        // A success value other than "1" closes the screen, even if cached rows
                        // were being shown.
                        Toast.makeText(FinanceActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                        finish();
                    }


                } catch (JSONException e) {
                    Log.e(TAG, "Error--" + e.getMessage());
                    progress.setVisibility(View.GONE);
                    Toast.makeText(FinanceActivity.this, "Unable to load data", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures are logged and reported. Whatever was cached stays on screen,
                // with no retry.
                Log.e(TAG, "Error--" + error.getMessage());
                progress.setVisibility(View.GONE);
                Toast.makeText(FinanceActivity.this, "Unable to load data", Toast.LENGTH_SHORT).show();

            }
        });

        // Queued in the app-wide queue, tagged with the endpoint string itself.
        AppController.getInstance().addToRequestQueue(stringRequest, "https://portal.example/su/api/financecommitte.php");
    }

}
