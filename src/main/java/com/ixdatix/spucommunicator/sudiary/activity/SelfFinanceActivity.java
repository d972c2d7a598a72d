/*
 * Shows the colleges for the city passed in the launching Intent under "city_id", fetched as JSON
 * by a Volley POST and listed in a RecyclerView with a text search that filters them. onCreate
 * reads the extra and creates the lists, then initComponents queues the request (or shows a
 * no-internet dialog) before the header, search and no-data views are looked up. Volley by default
 * delivers replies on the main thread after onCreate returns, so those views are set by the time a
 * reply is handled. A success reply refills selfFinanceDetailList, and openDialog installs a new
 * SelfFinanceDetailAdapter over it. Every failure path resets Webservice.open_su_dialog to 0.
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
import com.ixdatix.spucommunicator.sudiary.adapter.SelfFinanceAdapter;
import com.ixdatix.spucommunicator.sudiary.adapter.SelfFinanceDetailAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.SelfFinance;
import com.ixdatix.spucommunicator.sudiary.bean.SelfFinanceDetail;
import com.ixdatix.spucommunicator.sudiary.database.DBConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfFinanceActivity extends AppCompatActivity {

    private String TAG="Self Finance Colleges";
    private RecyclerView listResult;
    private GridLayoutManager gridLayoutManager;
    private ProgressBar progress;
    private SelfFinanceAdapter selfFinanceAdapter;
    private SelfFinanceDetailAdapter selfFinanceDetailAdapter;
    private Activity activity;
    private ArrayList<SelfFinance> selfFinanceList;
    private ArrayList<SelfFinanceDetail> selfFinanceDetailList;
    private ConnectionDetector connectionDetector;
    private ImageView iv_back,ivSearch,etClose,ivNoDataFound, iv_footerlogo;
    private EditText etSearch;
    private LinearLayout lvUni;
    private SearchView searchView;
    private FrameLayout frmSrch;
    /**
     * city_id is copied from the Intent in onCreate and is null when the extra is missing, which
     * initComponents maps to "0".
     */
    private String city_id,title_name;
    private TextView tvtitle;
    ArrayList<String> ResultDone;
    DBConnector database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_finance);

        ResultDone = new ArrayList<>();
        activity=this;
        database=new DBConnector(activity);
        // Read before initComponents, because the request is queued there with this value.
        city_id = getIntent().getStringExtra("city_id");
        // initVariables must run first: the response handler adds to selfFinanceDetailList, so the
        // list has to exist before any reply arrives.
        initVariables();
        initComponents();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tvtitle.setText("Other Academic Colleges");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lvUni=(LinearLayout)findViewById(R.id.lvUni);
        etClose=(ImageView)findViewById(R.id.etClose);
        etSearch=(EditText)findViewById(R.id.etSearch);
        ivSearch=(ImageView)findViewById(R.id.ivSearch);
        frmSrch=(FrameLayout)findViewById(R.id.frmSrch);
        ivNoDataFound=(ImageView)findViewById(R.id.ivNoDataFound);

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
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after the list has been loaded
                if (selfFinanceDetailAdapter != null)
                    selfFinanceDetailAdapter.getFilter().filter(s);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Setting the text to "" fires onTextChanged with an empty sequence, so the adapter is
        // filtered with empty text before the bar is hidden.
        etClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
                frmSrch.setVisibility(View.GONE);
            }
        });

    }

    private void initVariables() {
        connectionDetector=new ConnectionDetector(activity);
        selfFinanceList=new ArrayList<>();
        selfFinanceDetailList=new ArrayList<>();
    }

    private void initComponents() {
        progress = findViewById(R.id.progressBar1);
        listResult=findViewById(R.id.recyclerView1);

        connectionDetector = new ConnectionDetector(this);
        if(connectionDetector.isConnectingToInternet())
        {
            // With no extra, the POST body carries city_id=0.
            loadResultView(city_id != null ? city_id : "0");
        }
        else
        {
            // Offline, no request is queued, so the list stays empty and this class makes no
            // retry.
            new InternetDialog(activity).internetConnection();
        }

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        listResult.setLayoutManager(layoutManager);

        gridLayoutManager=new GridLayoutManager(SelfFinanceActivity.this,1);
        listResult.setLayoutManager(gridLayoutManager);
        listResult.setAdapter(selfFinanceAdapter);
        listResult.setHasFixedSize(true);
    }

    /**
     * The city_id parameter shadows the field and is captured by getParams, so the request always
     * sends the value passed in here.
     */
    private void loadResultView(final String city_id) {
        StringRequest jsonReq=new StringRequest(Request.Method.POST, "https://campus-api.example/spu/api/selffinancecitydetails.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Handle Response
                Log.e("selffinnace","R---"+response);
                // A JSONException, such as a missing "success" or "result" key, shows the no-data
                // image. Any other exception, such as a Gson parse failure, only resets the flag
                // and leaves the progress bar as it was.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getString("success").equals("1")){

                        progress.setVisibility(View.GONE);
                        ivNoDataFound.setVisibility(View.GONE);

                        // The list is cleared before refilling, so a repeated load replaces
                        // entries rather than appending: 3 old rows plus a reply of 5 gives 5.
                        if(selfFinanceDetailList.size()>0)
                            selfFinanceDetailList.clear();

                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        Gson gson=new Gson();
                        SelfFinanceDetail selfFinance=new SelfFinanceDetail();
                        // Each array element is turned back into a JSON string and mapped by Gson
                        // onto SelfFinanceDetail. An empty array still takes this success path,
                        // giving an empty list with the no-data image hidden.
                        for (int i=0;i<jsonArray.length();i++) {
                            selfFinance = gson.fromJson(jsonArray.get(i).toString(),SelfFinanceDetail.class);
                            selfFinanceDetailList.add(selfFinance);
                        }
                        // The adapter is created only after the list is filled, so the search
                        // watcher's null check holds until the first success reply.
                        openDialog();

                    }else {
                        progress.setVisibility(View.GONE);
                        ivNoDataFound.setVisibility(View.VISIBLE);
                        // The static flag in Webservice is reset on this and every other failure
                        // path, but it is not touched on success.
                        Webservice.open_su_dialog = 0;
                    }

                } catch (JSONException e1) {
                    progress.setVisibility(View.GONE);
                    ivNoDataFound.setVisibility(View.VISIBLE);
                    Webservice.open_su_dialog = 0;
                }catch (Exception e){Webservice.open_su_dialog = 0;e.printStackTrace();}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // handle error
                progress.setVisibility(View.GONE);
                // Network and HTTP errors land here and show the same no-data state as an
                // unsuccessful reply.
                ivNoDataFound.setVisibility(View.VISIBLE);
                Webservice.open_su_dialog = 0;
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as a form-encoded POST body.
                Map<String, String> params = new HashMap<>();
                params.put("city_id",city_id);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonReq, "https://campus-api.example/spu/api/selffinancecitydetails.php");
    }

    private void openDialog() {
        // A new adapter is built on each successful load, so the search box filters whichever
        // adapter was installed last.
        selfFinanceDetailAdapter = new SelfFinanceDetailAdapter(activity,selfFinanceDetailList);
        listResult.setAdapter(selfFinanceDetailAdapter);
    }

}
