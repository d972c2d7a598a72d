/*
 * Activity that shows the signed-in student's favourite jobs and lets the user filter them by
 * typed text. onCreate binds the views, builds the helpers and wires the listeners. Each onResume
 * either starts the loadFavJobs task or shows the no-internet dialog. The task sends a SOAP
 * request carrying the user id in a background thread, then parses the JSON reply into favJobList
 * on the UI thread and rebuilds the adapter. The toolbar and the search bar take turns being
 * visible, and the search text is passed to the adapter's filter.
 */
package com.ixdatix.spucommunicator.jobportal_new.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.adapters.JobsAdapter;
import com.ixdatix.spucommunicator.jobportal_new.beans.JobListResponseBean;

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
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Runs as a full-screen activity with its own layout, even though the class name and layout name
 * speak of a fragment.
 */
public class FavouriteJoblistFragment extends AppCompatActivity {
    private int y;
    private Activity activity;
    private View rootView;

    private RecyclerView rv_jobList;
    private ImageView ivNoDataFound, ivBack, ivSearch, ivClose;
    private LinearLayoutManager layoutManager;
    /**
     * Shared by the background result handling and the adapter. It is cleared and refilled on
     * every successful load.
     */
    private ArrayList<JobListResponseBean> favJobList;
    /**
     * Stays null until the first reply whose Success is "1", which is why the text watcher checks
     * it before filtering.
     */
    private JobsAdapter jobsAdapter;
    private LoginPreference loginPreference;
    /**
     * Created in onPreExecute and dismissed in onPostExecute of the same task run.
     */
    private ProgressDialog dialog;
    private ConnectionDetector connectionDetector;
    /**
     * lnrBack is the normal toolbar row and lrOpen is the search row. The click listeners and
     * onBackPressed keep exactly one of them visible.
     */
    private LinearLayout lnrBack, lrOpen;
    private EditText etSearch;

    private TextView tvToolbarTitle;

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so coming back to this screen shows the server's
        // current favourites.
        if (connectionDetector.isConnectingToInternet()) {
            new loadFavJobs().execute();
        } else {
            InternetDialog internetDialog = new InternetDialog(activity);
            internetDialog.internetConnection();
        }
    }

    public static FavouriteJoblistFragment newInstance() {
        FavouriteJoblistFragment fragment = new FavouriteJoblistFragment();
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        super.setContentView(R.layout.fragment_favouritejoblist);
        // Must be set before initVariable, because the detector, preference and layout manager all
        // take it as their context.
        activity=FavouriteJoblistFragment.this;
        initView();
        initVariable();
        setListener();
    }

    /**
     * Expects the list to have been loaded already, since jobsAdapter is only created in
     * updatedata.
     */
    public void filter(String text) {
        jobsAdapter.filter(text);
    }


    private void initVariable() {
        favJobList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(activity);
        connectionDetector = new ConnectionDetector(activity);
        loginPreference = new LoginPreference(activity);
    }

    private void initView() {
        rv_jobList = (RecyclerView)findViewById(R.id.rv_jobList);
        ivNoDataFound = (ImageView)findViewById(R.id.ivNoDataFound);
        ivBack=(ImageView)findViewById(R.id.ivBack);
        tvToolbarTitle=(TextView)findViewById(R.id.tvToolbarTitle);
        ivSearch=(ImageView)findViewById(R.id.ivSearch);
        lnrBack=(LinearLayout)findViewById(R.id.lnrBack);


        etSearch=(EditText)findViewById(R.id.etSearch);
        ivClose=(ImageView)findViewById(R.id.ivClose);
        lrOpen=(LinearLayout)findViewById(R.id.lrOpen);

    }

    /**
     * Builds a new adapter and a new layout manager on each load instead of updating the existing
     * ones, so any earlier filter state is dropped.
     */
    private void updatedata() {
        jobsAdapter = new JobsAdapter(activity, favJobList, "f",this);
        rv_jobList.setLayoutManager(new LinearLayoutManager(activity));
        rv_jobList.setAdapter(jobsAdapter);
    }

    private void setListener() {
        tvToolbarTitle.setText("Favourite Jobs");
        ivSearch.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening search hides the toolbar row. ivClose and onBackPressed reverse this.
                lrOpen.setVisibility(View.VISIBLE);
                lnrBack.setVisibility(View.GONE);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lrOpen.setVisibility(View.GONE);
                lnrBack.setVisibility(View.VISIBLE);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the adapter only exists once the list has been loaded
                if (jobsAdapter != null) {
                    jobsAdapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open search bar. Only when the search bar is already hidden
        // does the activity finish.
        if(lrOpen.getVisibility() == View.VISIBLE){
            lrOpen.setVisibility(View.GONE);
            lnrBack.setVisibility(View.VISIBLE);
        }else{
            super.onBackPressed();
        }
    }

    private class loadFavJobs extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits until onPostExecute dismisses it, whatever the
            // outcome.
            dialog = new ProgressDialog(activity);
            dialog.setMessage(getResources().getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            SoapPrimitive resultString = null;

            //Initialize SOAP request with alloted parameter
            SoapObject Request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_FAV_JOB_LIST_FOR_STUDENT);

            // The SOAP header is a single AuthUser element with UserName, Password and Token
            // children. The token comes from Webservice.JOB_TOKEN.
            Element[] users = new Element[1];
            Element userName = new Element();
            userName.setNamespace(Webservice.NAMESPACE);
            userName.setName("AuthUser");

            Element u = new Element().createElement(Webservice.NAMESPACE, "UserName");
            u.addChild(Element.TEXT, "Admin");
            userName.addChild(Element.ELEMENT, u);

            Element p = new Element().createElement(Webservice.NAMESPACE, "Password");
            p.addChild(Element.TEXT, "PASSWORD_PLACEHOLDER");
            userName.addChild(Element.ELEMENT, p);

            Element t = new Element().createElement(Webservice.NAMESPACE, "Token");
            t.addChild(Element.TEXT, Webservice.JOB_TOKEN);
            userName.addChild(Element.ELEMENT, t);
            users[0] = userName;

            // The stored login id is the only parameter in the request body.
            Request.addProperty("user_id", loginPreference.getId());
            Log.e("req_fav", Request.toString());
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.headerOut = users;
            // Switches ksoap2 to its .NET-style encoding for this service.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);

            HttpTransportSE trans = new HttpTransportSE(Webservice.JOBURL);

            try {

                final String SOAP_ACTION = Webservice.NAMESPACE + Webservice.DISPLAY_FAV_JOB_LIST_FOR_STUDENT;
                // Network and parse errors are only logged. Execution still reaches getResponse,
                // which then fails, and the result ends up null.
                trans.call(SOAP_ACTION, soapEnvelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("IError", e.toString());
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Log.e("IXml", e.toString());
            }

            try {
                // Expects a plain string reply. A fault, a missing body or a different response
                // type is caught below, leaving resultString null.
                resultString = (SoapPrimitive) soapEnvelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String result = null;

            result = (resultString != null) ? resultString.toString() : null;


            // The transport is reset and its connection closed after every call, whether or not
            // the call succeeded.
            trans.reset();

            try {
                trans.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before any parsing, so the dialog closes on every path, including the
            // exception paths.
            dialog.dismiss();
            try {
                // A failed call (null) and a literal empty array "[]" are both treated as no data.
                if (result != null && !(result.equals("[]"))) {
                    Log.e("DataMap", "fav--" + result);
                    JSONObject jbResult = null;
                    try {
                        jbResult = new JSONObject(result);
                        // A missing Success key throws a JSONException, which also leads to the
                        // no-data image.
                        if (jbResult.getString("Success").equals("1")) {
                            ivNoDataFound.setVisibility(View.GONE);
                            if (favJobList.size() > 0) {
                                favJobList.clear();
                            }
                            JSONArray jsonArray = jbResult.getJSONArray("result");
                            Gson gson = new Gson();
                            JobListResponseBean responseBean = new JobListResponseBean();

                            // Each array element is turned back into a string and parsed by Gson
                            // into its own bean. For example, a result array of 3 objects gives 3
                            // list entries, in server order.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                responseBean = gson.fromJson(jsonArray.get(i).toString(), JobListResponseBean.class);
                                favJobList.add(responseBean);
                            }
                            // An empty "result" array still gets an empty adapter, and the no-data
                            // image is shown.
                            updatedata();
                            ivNoDataFound.setVisibility(favJobList.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            // For any Success value other than "1", the previous list and adapter
                            // stay as they were. Only the no-data image is shown over them.
                            ivNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivNoDataFound.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Log.e("DataMap", e.getMessage());
            }
        }
    }


}
