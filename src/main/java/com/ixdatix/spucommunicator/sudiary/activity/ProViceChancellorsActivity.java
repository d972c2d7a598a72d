/*
 * Shows the pro vice chancellor list in a one-column RecyclerView, first from rows cached by
 * DBConnector and then refreshed by a Volley POST queued through AppController. On a reply with
 * success "1", the parsed Provice objects replace both the in-memory list and the database cache,
 * and a new ProviceAdapter is installed. Any other success value closes the screen. A search bar
 * filters the current adapter as the text changes, once an adapter exists.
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
import com.ixdatix.spucommunicator.sudiary.adapter.ProviceAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Provice;
import com.ixdatix.spucommunicator.sudiary.database.DBConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProViceChancellorsActivity extends AppCompatActivity
{
    private RecyclerView listResult;
    private ProgressBar progress;
    private Toolbar toolbar;
    private String title_id,TAG="Pro Vice Chancellor";
    private ProviceAdapter proviceAdapter;
    private GridLayoutManager gridLayoutManager;
    private Activity activity;
    private ArrayList<Provice> proviceList;
    private String _name;
    private ConnectionDetector connectionDetector;
    ProgressDialog progressDialog;
    private ImageView iv_back,iv_footerlogo, ivSearch, etClose;
    private TextView tvtitle;
    private FrameLayout frmSrch;
    private EditText etSearch;
    ArrayList<String> ResultDone;
    DBConnector database;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pro_vice_chancellors);

        ResultDone= new ArrayList<String>();
        // database and activity must be set before initVariables and initComponents: the
        // ConnectionDetector is built from activity, and initComponents reads the cache through
        // database.
        database = new DBConnector(this);
        activity = this;
        initVariables();
        // initComponents uses only progress and listResult. The views looked up below are needed
        // only by listeners, and these run after onCreate returns, as do the Volley callbacks.
        initComponents();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        etClose = (ImageView) findViewById(R.id.etClose);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        frmSrch = (FrameLayout)findViewById(R.id.frmSrch);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tvtitle.setText("Pro Vice Chancellors");
        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        etSearch = (EditText) findViewById(R.id.etSearch );
        ivSearch.setOnClickListener(new View.OnClickListener() {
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
                // The adapter only exists once data has been loaded
                if (proviceAdapter != null) {
                    proviceAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers one more filter pass with an empty sequence before
                // the search bar hides.
                etSearch.setText("");
                frmSrch.setVisibility(View.GONE);
            }
        });
    }
    private void initVariables() {
        connectionDetector = new ConnectionDetector(activity);
        proviceList = new ArrayList<>();
    }

    private void initComponents()
    {
        progress = (ProgressBar) findViewById(R.id.progressBar1);
        listResult = (RecyclerView) findViewById(R.id.recyclerView1);
        connectionDetector = new ConnectionDetector(this);

        // Replaces the empty list from initVariables with cached rows. With no cache the adapter
        // stays null and the progress bar keeps showing until a successful reply or a failed request.
        proviceList = (ArrayList<Provice>) database.getAllProViceData();

        if (proviceList.size() > 0)
        {
            // With cached rows the list appears at once and the progress bar is hidden. The
            // network refresh below still runs and may replace those rows.
            progress.setVisibility(View.GONE);
            proviceAdapter = new ProviceAdapter(activity, proviceList);
        }

        if (connectionDetector.isConnectingToInternet())
        {
            loadResultView();
        }
        else
        {
            InternetDialog internetDialog = new InternetDialog(this);
            internetDialog.internetConnection();
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listResult.setLayoutManager(mLayoutManager);
        // The single-span grid manager replaces the linear one set just above.
        gridLayoutManager = new GridLayoutManager(this, 1);
        listResult.setLayoutManager(gridLayoutManager);

        // This is null when the cache is empty; onResponse then sets the adapter.
        listResult.setAdapter(proviceAdapter);
        listResult.setHasFixedSize(true);

    }

    private void loadResultView()
    {
        StringRequest request = new StringRequest(StringRequest.Method.POST, "https://campus.example/api/provisechancellor.php", new Response.Listener<String>()
        {
            @Override
            public void onResponse(String Response)
            {
                Log.e(TAG, Response);
                try
                {
                    JSONObject rootobj = new JSONObject(Response);
                    // getString throws JSONException when the key is missing; that hides the
                    // progress bar and shows a toast, leaving the current list as it was.
                    String arg = rootobj.getString("success");

                    if (arg.equals("1"))
                    {
                        // A result array of three objects yields three Provice rows after the list
                        // is cleared. The list being cleared is the same one the cached-data
                        // adapter holds.
                        progress.setVisibility(View.GONE);

                        if (proviceList.size() > 0)
                        {
                            proviceList.clear();

                        }
                        JSONArray jsonArray = rootobj.getJSONArray("result");
                        Gson gson = new Gson();
                        Provice provice = new Provice();
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            provice = gson.fromJson(jsonArray.get(i).toString(), Provice.class);
                            proviceList.add(provice);
                        }
                        // The cache is wiped and rewritten only after every element has parsed, so
                        // a Gson failure in the loop leaves the stored rows untouched.
                        database.deleteProVicedata();
                        database.addAllProViceData(proviceList);
                        proviceAdapter = new ProviceAdapter(activity, proviceList);
                        listResult.setAdapter(proviceAdapter);
                    }
                    else
                    {
                        // Any success value other than "1" ends the activity after the toast, even
                        // when cached rows were on screen.
                        Toast.makeText(ProViceChancellorsActivity.this, "No data available", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                catch (JSONException e)
                {
                    Log.e(TAG, "Error--" + e.getMessage());
                    progress.setVisibility(View.GONE);
                    Toast.makeText(ProViceChancellorsActivity.this, "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors leave cached rows on screen; the progress bar is hidden and the
                // user is told the list could not be loaded.
                Log.e(TAG, "Error--" + error.getMessage());
                progress.setVisibility(View.GONE);
                Toast.makeText(ProViceChancellorsActivity.this, "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
        // The request goes onto the app-wide Volley queue, with the same URL string passed as the
        // second argument. The listeners above run on completion.
        AppController.getInstance().addToRequestQueue(request, "https://campus.example/api/provisechancellor.php");
    }
}
