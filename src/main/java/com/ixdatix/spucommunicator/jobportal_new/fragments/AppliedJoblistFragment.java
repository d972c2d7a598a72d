/*
 * Shows the logged-in user's applied jobs in a searchable list. Each time the screen resumes, it
 * checks connectivity and runs loadAppliedJobs. That task sends a SOAP request with an AuthUser
 * header and the stored user id, and returns the response text. onPostExecute parses the "result"
 * array into JobListResponseBean objects with Gson, refills appliedJobList and builds a new
 * JobsAdapter through updatedata. The toolbar switches between a back bar and a search bar, and
 * typed text goes to the adapter's filter, which exists only after a load.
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
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class AppliedJoblistFragment extends AppCompatActivity {

    private static final String TAG = "applied job";
    private RecyclerView rv_jobList;
    /**
     * The same list is reused across loads; a successful response clears it before adding records,
     * so repeated resumes do not duplicate rows.
     */
    private ArrayList<JobListResponseBean> appliedJobList;
    private ImageView ivNoDataFound;
    private Activity activity;
    private ProgressDialog dialog;
    private ConnectionDetector connectionDetector;
    private LoginPreference loginPreference;
    private ImageView ivBack, ivClose;
    private TextView tvToolbarTitle;
    private EditText etSearch;
    private LinearLayout lrOpen, lnrBack;
    protected ImageView ivSearch;
    private JobsAdapter jobsAdapter;
    private int y;

    public AppliedJoblistFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();

        if (connectionDetector.isConnectingToInternet()) {
            new loadAppliedJobs().execute();
        } else {
            new InternetDialog(activity).internetConnection();
        }

    }

    public static AppliedJoblistFragment newInstance() {
        AppliedJoblistFragment fragment = new AppliedJoblistFragment();
        return fragment;
    }

    /**
     * The order matters: setListener uses views found by initView, and onResume, which runs after
     * onCreate, needs the ConnectionDetector from initVariable.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.fragment_appliedjoblist);
        activity = this;
        initView();
        initVariable();
        setListener();
    }

    /**
     * Throws if called before the first successful load has run updatedata, because jobsAdapter is
     * still null until then.
     */
    public void filter(String text) {
        jobsAdapter.filter(text);
    }

    private void initVariable() {
        appliedJobList = new ArrayList<>();
        connectionDetector = new ConnectionDetector(activity);
        loginPreference = new LoginPreference(activity);
    }

    private void initView() {
        rv_jobList = (RecyclerView) findViewById(R.id.rv_jobList);
        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        lnrBack = (LinearLayout) findViewById(R.id.lnrBack);


        etSearch = (EditText) findViewById(R.id.etSearch);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        lrOpen = (LinearLayout) findViewById(R.id.lrOpen);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
    }

    /**
     * Creates a new adapter on every load instead of updating the old one. No filter is applied to
     * it here, so text left in etSearch takes effect only when it next changes.
     */
    public void updatedata() {
        jobsAdapter = new JobsAdapter(activity, appliedJobList, "a", this);
        rv_jobList.setLayoutManager(new LinearLayoutManager(activity));
        rv_jobList.setAdapter(jobsAdapter);
    }

    /**
     * Each handler below switches lrOpen and lnrBack together, so search mode and the back bar
     * replace each other.
     */
    private void setListener() {
        tvToolbarTitle.setText("Applied Jobs");
        ivSearch.setVisibility(View.VISIBLE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lrOpen.setVisibility(View.VISIBLE);
                lnrBack.setVisibility(View.GONE);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // the adapter exists only after the job list has been loaded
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
        // A back press first leaves search mode; only a press with the search bar hidden finishes
        // the screen.
        if (lrOpen.getVisibility() == View.VISIBLE) {
            lrOpen.setVisibility(View.GONE);
            lnrBack.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Makes the SOAP call off the main thread and returns the raw response text, or null when the
     * call or the response cast fails.
     */
    private class loadAppliedJobs extends AsyncTask<String, Void, String> {

        private ProgressDialog taskDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The task keeps its own reference so that onPostExecute dismisses the dialog this
            // task opened, even if a later task has replaced the shared dialog field.
            dialog = taskDialog = new ProgressDialog(activity);
            dialog.setMessage(getResources().getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {


            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_APPLYED_JOB_LIST_FOR_STUDENT);
            // SOAP Header using Element Class
            Element oElem = new Element();
            oElem.setNamespace(Webservice.NAMESPACE);
            oElem.setName("AuthUser");
            Element oUsername = new Element().createElement(
                    Webservice.NAMESPACE, "UserName");
            oUsername.addChild(Node.TEXT, "Admin");
            oElem.addChild(Node.ELEMENT, oUsername);
            Element oPassword = new Element().createElement(
                    Webservice.NAMESPACE, "Password");
            oPassword.addChild(Node.TEXT, "PASSWORD_PLACEHOLDER");
            oElem.addChild(Node.ELEMENT, oPassword);
            Element oToken = new Element().createElement(
                    Webservice.NAMESPACE, "Token");
            oToken.addChild(Node.TEXT, Webservice.JOB_TOKEN);
            oElem.addChild(Node.ELEMENT, oToken);


            // The user id from LoginPreference chooses whose applications the service returns.
            request.addProperty("user_id", loginPreference.getId());


            Log.e("req_apply", request.toString());

            // 110 is ksoap2's SOAP 1.1 envelope version, and dotNet switches the body to
            // .NET-style encoding.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
            envelope.headerOut = new Element[]{oElem};
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.JOBURL);
            // Transport errors are only logged. Control still reaches getResponse, and its failure
            // is caught below so the task returns null.
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.DISPLAY_APPLYED_JOB_LIST_FOR_STUDENT, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("IError", e.toString());
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Log.e("IXml", e.toString());
            }
            SoapPrimitive response = null;
            try {
                // The cast expects a plain text result. A complex response throws
                // ClassCastException, which the generic catch handles, leaving response null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String status = null;
            if (response != null)
                status = response.toString();
            // The transport is reset and its connection closed whether or not the call succeeded.
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                taskDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            try {
                // A null result from any failure above, or an empty JSON array, shows the no-data
                // image and keeps whatever list was already displayed.
                if (s == null || s.equals("[]")) {
                    ivNoDataFound.setVisibility(View.VISIBLE);
                } else {
                    Log.e(TAG, "applied--" + s);
                    try {
                        JSONObject objectSuccess = new JSONObject(s);
                        // Expects {"Success":"1","result":[...]}. Any other Success value also
                        // shows the no-data image without clearing the old list.
                        if (objectSuccess.getString("Success").equals("1")) {
                            ivNoDataFound.setVisibility(View.GONE);
                            if (appliedJobList.size() > 0) {
                                appliedJobList.clear();
                            }
                            JSONArray arrayResult = objectSuccess.getJSONArray("result");
                            Gson gson = new Gson();
                            // Gson maps each object's keys onto bean fields by name, so a result
                            // of two objects adds two beans. An empty result array leaves the list
                            // empty while still hiding the no-data image.
                            JobListResponseBean responseBean = new JobListResponseBean();
                            for (int i = 0; i < arrayResult.length(); i++) {
                                responseBean = gson.fromJson(arrayResult.get(i).toString(), JobListResponseBean.class);
                                appliedJobList.add(responseBean);

                            }
                            // The adapter is built only after the loop, so it receives the
                            // complete list in one step.
                            updatedata();


                        } else {
                            ivNoDataFound.setVisibility(View.VISIBLE);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }
}
