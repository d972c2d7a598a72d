/*
 * Lists section heads under the fixed heading Deans of Faculties in a RecyclerView, loading them
 * with a Volley POST and filtering them from a search bar. onCreate runs initVariables first so
 * the lists, dialog and connectivity checker exist. initComponents then finds the list views and,
 * when online, queues loadResultView before any adapter is set. The Volley response handler fills
 * sectionList, builds a SectionAdapter over it and attaches it, and the search TextWatcher
 * forwards each change to that adapter's filter. On destroy a static flag in Webservice is set
 * back to 0.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.app.AppController;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.adapter.SectionAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Section;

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

public class SectionHeadsActivity extends AppCompatActivity {

    private ConnectionDetector connectionDetector;
    private ProgressBar progress;
    private RecyclerView listResult;
    private GridLayoutManager gridLayoutManager;
    private SectionAdapter sectionAdapter;
    private ArrayList<Section> sectionList;
    /**
     * Passed along with sectionList to every SectionAdapter built here; this class creates it but
     * never adds to it.
     */
    private ArrayList<Section> sectionDetailList;
    ArrayList<String> ResultDone;
    private LinearLayout lvUni;
    private ImageView etClose, ivSearch,ivNoDataFound;
    private FrameLayout frmSrch;
    private EditText etSearch;
    private ImageView iv_footerlogo;
    /**
     * Used as the context for the detector, dialogs and adapters, including inside anonymous
     * listeners where "this" would mean the listener.
     */
    private Activity activity = this;
    private ViewDialog progressDialog;
    private String TAG = "Section Heads";
    private TextView tvtitle;
    private ImageView iv_back;
    private String section_id,title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_heads);
        ResultDone = new ArrayList<>();
        activity = this;

        // Order matters: initComponents reads sectionList and may start the request, so the lists
        // and detector from initVariables must already exist.
        initVariables();
        initComponents();

        /*get Extras Values*/
        section_id = getIntent().getStringExtra("section_id");

       /* custom toolbar*/
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tvtitle=(TextView)findViewById(R.id.tvtitle);
        tvtitle.setText("Deans of Faculties");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        lvUni = (LinearLayout) findViewById(R.id.lvUni);


        // These views are looked up after initComponents has queued the request; Volley delivers
        // responses on the main thread after onCreate returns, so ivNoDataFound is assigned before
        // the response handler touches it.
        etClose = (ImageView) findViewById(R.id.etClose);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        frmSrch = (FrameLayout) findViewById(R.id.frmSrch);
        ivNoDataFound=(ImageView) findViewById(R.id.ivNoDataFound);

        // The search icon only reveals the search bar; filtering itself is driven by the text
        // watcher.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frmSrch.setVisibility(View.VISIBLE);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // sectionAdapter stays null until the first successful response, so text typed
                // before then filters nothing.
                if (sectionAdapter != null) {
                    // Every keystroke runs the adapter's filter with the whole current text, not
                    // just the changed part.
                    sectionAdapter.getFilter().filter(cs);
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        etClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing the text fires onTextChanged with an empty sequence, so the filter runs
                // once more before the bar is hidden.
                etSearch.setText("");
                frmSrch.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Creates the empty lists the adapters wrap; later responses clear and refill the same list
     * objects rather than replacing them.
     */
    private void initVariables() {

        connectionDetector = new ConnectionDetector(activity);
        sectionList = new ArrayList<Section>();
        sectionDetailList = new ArrayList<Section>();
        progressDialog = new ViewDialog(activity);


    }

    /**
     * Finds the list views, starts the fetch when online, and configures the RecyclerView layout
     * and adapter.
     */
    private void initComponents() {

        progress = (ProgressBar) findViewById(R.id.progressBar1);
        listResult = (RecyclerView) findViewById(R.id.recyclerView1);

        connectionDetector = new ConnectionDetector(this);

        if (sectionList.size() > 0) {
            progress.setVisibility(View.GONE);
            sectionAdapter = new SectionAdapter(activity, sectionList, sectionDetailList);
        }

        // Offline, only the connection dialog appears and no request is queued, so the list stays
        // empty.
        if (connectionDetector.isConnectingToInternet()) {
            //Load section list from server
            loadResultView();
        } else {
            new InternetDialog(activity).internetConnection();
        }


        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        listResult.setLayoutManager(linearLayoutManager);


        // The one-column grid replaces the linear manager set just above, so the grid is the
        // manager the list ends up using.
        gridLayoutManager = new GridLayoutManager(this,1);
        listResult.setLayoutManager(gridLayoutManager);
        // On first creation sectionAdapter is still null here because sectionList starts empty;
        // the list shows nothing until the response handler attaches an adapter.
        listResult.setAdapter(sectionAdapter);
        // Tells RecyclerView that adapter content changes do not alter its own size, so it can
        // skip relayout on updates.
        listResult.setHasFixedSize(true);

    }

    private class DisplaySectionHead extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();

        }

        @Override
        protected String doInBackground(String... params) {
            String res = null;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_SECTION_HEAD);
            request.addProperty("token",Webservice.Token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(Webservice.URL);
            try {
                httpTransport.call(Webservice.NAMESPACE + Webservice.DISPLAY_SECTION_HEAD, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive s1 = null;
            try {
                s1 = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault fault) {
                fault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (s1 != null)
                res = s1.toString();

            httpTransport.reset();

            try {
                httpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.hideDialog();
            Log.e(TAG, "onPostExecute: syndicate->" + s);
            if (s != null && !s.equals("[]")) {
                try {

                    JSONObject parentObj = new JSONObject(s);
                    if (parentObj.getString("Success").equals("1")) {

                        progress.setVisibility(View.GONE);
                        ivNoDataFound.setVisibility(View.GONE);
                        if (sectionList.size() > 0) {
                            sectionList.clear();
                        }
                        JSONArray result = parentObj.getJSONArray("result");
                        Gson gson = new Gson();
                        Section section = new Section();

                        for (int i = 0; i < result.length(); i++) {
                            section = gson.fromJson((result.get(i)).toString(), Section.class);
                            sectionList.add(section);

                        }
                        sectionAdapter = new SectionAdapter(activity, sectionList, sectionDetailList);
                        listResult.setAdapter(sectionAdapter);

                    } else {
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                ivNoDataFound.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(s);
        }
    }

    /**
     * Posts to the section-head endpoint through the app-wide Volley queue; both listeners run on
     * the main thread and end by either filling the list or showing the no-data image.
     */
    private void loadResultView() {
        final String url = "https://backend.example/spu/api/sectionhead.php";
        StringRequest sr = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, response.toString());
                        try {
                            JSONObject parentObj = new JSONObject(response);
                            /*check condition for success*/
                            if (parentObj.getString("success").equals("1")) {
                                progress.setVisibility(View.GONE);
                                ivNoDataFound.setVisibility(View.GONE);
                                /*clear the previous list*/
                                if (sectionList.size() > 0) {
                                    sectionList.clear();
                                }
                                JSONArray result = parentObj.getJSONArray("result");
                                Gson gson = new Gson();
                                Section section = new Section();

                                // Gson maps each JSON object to one Section: a result of three
                                // objects yields a list of three, and an empty array yields an
                                // empty list with the no-data image still hidden.
                                for (int i = 0; i < result.length(); i++) {
                                    section = gson.fromJson((result.get(i)).toString(), Section.class);

                                    sectionList.add(section);

                                }
                                // A fresh adapter is built over the same list on each success
                                // rather than notifying the existing one.
                                sectionAdapter = new SectionAdapter(activity, sectionList, sectionDetailList);
                                listResult.setAdapter(sectionAdapter);
                            } else {
                                // Any success value other than 1 stops loading and shows the
                                // no-data image.
                                progress.setVisibility(View.GONE);
                                ivNoDataFound.setVisibility(View.VISIBLE);

                            }

                        } catch (JSONException e) {
                            Log.e(TAG, "Error--" + e.getMessage());
                            progress.setVisibility(View.GONE);
                            ivNoDataFound.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            progress.setVisibility(View.GONE);
                            ivNoDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the progress bar is hidden and the no-data image
                        // shown.
                        Log.e(TAG, "Error--" + error.getMessage());
                        progress.setVisibility(View.GONE);
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }
                });
        // Queuing is asynchronous, so initComponents goes on to set the layout manager and adapter
        // before any response arrives.
        AppController.getInstance().addToRequestQueue(sr, url);
    }

    @Override
    protected void onDestroy() {
        // A detail dialog still open goes with the screen without its cancel listener running.
        Webservice.open_su_dialog = 0;
        super.onDestroy();
    }
}

/*........................................end of Class Section Head.......................................*/
