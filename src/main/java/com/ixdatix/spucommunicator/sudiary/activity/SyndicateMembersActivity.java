/*
 * Shows the list of syndicate members, fetched as JSON by a Volley POST and listed in a
 * RecyclerView with a text search that filters them. onCreate creates the list and the progress
 * dialog, then initComponents queues the request (or shows a no-internet dialog) before the
 * header, search and no-data views are looked up. Volley by default delivers the reply on the main
 * thread after onCreate returns, so those views are assigned by then. A success reply clears and
 * refills syndicateList from the "result" array, and a new SyndicateAdapter replaces the
 * RecyclerView's adapter. An unsuccessful reply, a JSON error or a network error hides the
 * progress bar and shows the no-data image.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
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
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.app.AppController;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.adapter.SyndicateAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Syndicate;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SyndicateMembersActivity extends AppCompatActivity {

    /**
     * Used as the log tag for the reply and error messages.
     */
    private String TAG="Syndicate Members";

    private RecyclerView listResult;
    private GridLayoutManager gridLayoutManager;
    private ProgressBar progress;

    private ViewDialog progressDialog;

    private Activity activity=this;
    private ArrayList<Syndicate> syndicateList;
    private ConnectionDetector connectionDetector;
    private ImageView iv_back,ivSearch,etClose,ivNoDataFound, iv_footerlogo;
    private EditText etSearch;
    private SearchView searchView;
    private Toolbar toolbar;
    private SyndicateAdapter syndicateAdapter;
    private FrameLayout frmSrch;

    private String title_id;
    private String _name;
    ArrayList<String> ResultDone;
    private TextView tvtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syndicate_members);

        ResultDone = new ArrayList<>();
        // activity is already set to this at field initialisation, so this assignment leaves it
        // unchanged.
        activity=this;
        // initVariables must run before initComponents, because the request's success handler
        // fills syndicateList.
        initVariables();
        initComponents();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        etClose = (ImageView) findViewById(R.id.etClose);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        // The SearchView is hidden; searching goes through etSearch inside frmSrch instead.
        searchView = findViewById(R.id.searchView);
        searchView.setVisibility(View.GONE);
        tvtitle.setText("Syndicate Members");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        etSearch=(EditText)findViewById(R.id.etSearch);
        ivSearch=(ImageView)findViewById(R.id.ivSearch);
        frmSrch=(FrameLayout)findViewById(R.id.frmSrch);
        ivNoDataFound=(ImageView)findViewById(R.id.ivNoDataFound);

        // Tapping the search icon only reveals the search bar; filtering starts when text is
        // typed.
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
                if (syndicateAdapter != null)
                    syndicateAdapter.getFilter().filter(s);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with an empty sequence, so the adapter is
                // filtered with empty text before the bar is hidden.
                etSearch.setText("");
                frmSrch.setVisibility(View.GONE);
            }
        });
    }

    /**
     * progressDialog is created here so that it exists before any code shows or hides it.
     */
    private void initVariables() {
        connectionDetector=new ConnectionDetector(activity);
        syndicateList =new ArrayList<>();
        progressDialog=new ViewDialog(activity);
    }

    private void initComponents() {
        progress = findViewById(R.id.progressBar1);
        listResult=findViewById(R.id.recyclerView1);

        connectionDetector = new ConnectionDetector(this);

        if(syndicateList.size()>0) {
            progress.setVisibility(View.GONE);
            syndicateAdapter = new SyndicateAdapter(this, syndicateList);
        }
        // The request is queued only when a connection is reported. Otherwise a dialog is shown
        // and the list stays empty, with no retry in this class.
        if(connectionDetector.isConnectingToInternet())
        {
            loadResultView();
        }
        else
        {
            new InternetDialog(activity).internetConnection();
        }
        // The list is shown in a single-column grid, which lays out one item per row like a
        // vertical list.
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        listResult.setLayoutManager(layoutManager);

        gridLayoutManager=new GridLayoutManager(SyndicateMembersActivity.this,1);
        listResult.setLayoutManager(gridLayoutManager);
        listResult.setAdapter(syndicateAdapter);
        listResult.setHasFixedSize(true);
    }

    @SuppressLint("StaticFieldLeak")
    private class DisplaySyndicate extends AsyncTask<String,String,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {

            SoapObject request = new SoapObject(Webservice.NAMESPACE,Webservice.DISPLAY_SYNDICATE);
            request.addProperty("token",Webservice.Token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport   = new HttpTransportSE(Webservice.URL);

            try {
                androidHttpTransport.call(Webservice.NAMESPACE+Webservice.DISPLAY_SYNDICATE,envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive responseBody = null;
            try {
                responseBody = (SoapPrimitive)envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String result=null;
            if(responseBody!=null)
                result=responseBody.toString();

            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            progressDialog.hideDialog();
            Log.e(TAG, "onPostExecute: syndicate->"+result );
            if(result!=null && !result.equals("[]")){
                try{

                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getString("Success").equals("1")){
                        if(syndicateList.size()>0)
                            syndicateList.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        Gson gson=new Gson();
                        Syndicate syndicate=new Syndicate();
                        for (int i=0;i<jsonArray.length();i++) {
                            syndicate = gson.fromJson(jsonArray.get(i).toString(),Syndicate.class);
                            syndicateList.add(syndicate);
                        }
                        syndicateAdapter = new SyndicateAdapter(activity,syndicateList);
                        listResult.setAdapter(syndicateAdapter);

                    }else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title),"Data not found!");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){e.printStackTrace();}
            }
            super.onPostExecute(result);
        }

    }

    /**
     * The request overrides no getParams, so it posts no form parameters; the reply is expected to
     * carry "success" and a "result" array.
     */
    private void loadResultView() {
        StringRequest jsonReq=new StringRequest(Request.Method.POST, "https://campus-api.example/spu/api/syndicate.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Handle Response
                Log.e(TAG,  response.toString() );
                // A JSONException, such as a missing "success" or "result" key, shows the no-data
                // image. Any other exception, such as a Gson parse failure, is only printed and
                // leaves the progress bar visible.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The key here is lowercase "success".
                    if(jsonObject.getString("success").equals("1")){

                        ivNoDataFound.setVisibility(View.GONE);

                        progress.setVisibility(View.GONE);
                        // The list is cleared before refilling, so a second reply replaces entries
                        // instead of appending: 4 old rows plus a reply of 6 gives 6.
                        if(syndicateList.size()>0)
                            syndicateList.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        Gson gson=new Gson();
                        Syndicate syndicate=new Syndicate();
                        // Each element is turned back into a JSON string and mapped by Gson onto
                        // Syndicate. An empty array still counts as success, giving an empty list
                        // with the no-data image hidden.
                        for (int i=0;i<jsonArray.length();i++) {
                            syndicate = gson.fromJson(jsonArray.get(i).toString(),Syndicate.class);
                            syndicateList.add(syndicate);
                        }
                        // The adapter is created only after the list is filled, so the search
                        // watcher's null check holds until the first success reply. A later reply
                        // installs a new adapter, which the watcher then filters.
                        syndicateAdapter = new SyndicateAdapter(activity,syndicateList);
                        listResult.setAdapter(syndicateAdapter);

                    }else {
                        // Any other "success" value is treated as no data.
                        progress.setVisibility(View.GONE);
                        ivNoDataFound.setVisibility(View.VISIBLE);

                    }

                } catch (JSONException e1) {
                    Log.e(TAG,   "Error--" +e1.getMessage() );
                    progress.setVisibility(View.GONE);
                    ivNoDataFound.setVisibility(View.VISIBLE);

                }catch (Exception e){e.printStackTrace();}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // handle error
                Log.e(TAG,   "Error--" +error.getMessage() );
                progress.setVisibility(View.GONE);
                ivNoDataFound.setVisibility(View.VISIBLE);
            }
        });
        // The URL is passed as the second argument along with the request to the shared queue held
        // by AppController.
        AppController.getInstance().addToRequestQueue(jsonReq, "https://campus-api.example/spu/api/syndicate.php");
    }

}
