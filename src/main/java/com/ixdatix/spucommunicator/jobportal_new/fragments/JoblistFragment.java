/*
 * Shows a paged list of jobs fetched from a SOAP service and lets the student apply to one job
 * with a single attached document. onCreateView wires the views and then setListener, which starts
 * loadJobs for the first page with every filter at "0". When that load succeeds, updatedata builds
 * JobsAdapter over the shared jobList and hooks the end of the list to loadMoreJobs, which appends
 * the rows after LastId. setFilterData, swipe-refresh and a successful applyJob each reload from
 * the first page using the stored filter, and the setRefresh flag keeps a refresh and a load-more
 * from overlapping. openBottomSheet, the file picker result and base64Conversion together build
 * the resume payload that applyJob sends.
 */
package com.ixdatix.spucommunicator.jobportal_new.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;
import com.ixdatix.bean.FileBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.activities.JobListActivity;
import com.ixdatix.spucommunicator.jobportal_new.adapters.JobsAdapter;
import com.ixdatix.spucommunicator.jobportal_new.beans.JobListResponseBean;

import droidninja.filepicker.FilePickerBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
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

import pub.devrel.easypermissions.EasyPermissions;

public class JoblistFragment extends Fragment {

    private View rootView;
    private JobListActivity activity;
    private String TAG = "JoblistFragment";
    private RecyclerView rv_jobList;
    private ImageView ivNoDataFound;
    private ProgressDialog dialog;
    private ConnectionDetector connectionDetector;
    /**
     * The single list owned by the fragment and handed to JobsAdapter. loadJobs replaces its
     * contents, loadMoreJobs appends to it and swipe-refresh clears it, so the adapter always sees
     * the same list object.
     */
    private ArrayList<JobListResponseBean> jobList;
    private LinearLayoutManager layoutManager;
    private JobsAdapter jobsAdapter;
    private ProgressBar progressBar1;
    private BottomSheetDialog bottomSheetDialog;
    private LoginPreference loginPreference;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvNoMore, tvAttachment;
    /**
     * The last vertical scroll delta from onScrolled. It is read when the scroll state changes to
     * decide whether to hide or show the activity's tab layout.
     */
    private int y;

    /**
     * Request code handed to EasyPermissions when asking for storage access before the document
     * picker can open.
     */
    public static final int RC_FILE_PICKER_PERM = 321;
    /**
     * Caps the picker at one document. onPickDoc also uses it to refuse to open the picker when
     * that many paths are already held.
     */
    private int MAX_ATTACHMENT_COUNT = 1;

    /**
     * Paths returned by the document picker. addDocToView adds only new paths, and ivClose,
     * onPickDoc and a successful apply clear it.
     */
    private ArrayList<String> docPaths = new ArrayList<>();
    /**
     * One FileBean per entry in docPaths, rebuilt by addDocToView. Only beans marked selected are
     * encoded and sent when applying.
     */
    private ArrayList<FileBean> imagesEncodedDoc;
    private ImageView ivClose;

    /**
     * Rebuilt from the selected FileBeans on each tap of Apply. If several beans are selected,
     * their contents and names are concatenated with no separator.
     */
    String base64 = "", file_name = "";
    /**
     * Set from the position string given to openBottomSheet.
     */
    private int pos;

    /**
     * True while a refresh or a load-more is running. onRefresh and onLoadMore both check it
     * first, and it is cleared in the tasks' onPostExecute or in their offline branches.
     */
    private boolean setRefresh = false;
    /**
     * LastId is the job_id of the last row received and is sent as last_id to ask for the rows
     * after it. "0" asks for the first page. The filter fields keep the last values given to
     * setFilterData, so refresh, load-more and the reload after applying stay within the filter.
     */
    private String LastId = "0", job_category_id = "0", city_id = "0";
    /**
     * Experience and salary bounds parsed by setFilterData. Each bound stays "0" when the filter
     * string does not split into exactly two parts.
     */
    private String salary_min = "0", salary_max = "0", exp_min = "0", exp_max = "0";

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast ties this fragment to JobListActivity; attaching it to any other host throws
        // ClassCastException. The scroll listener relies on this for activity.tabLayout.
        activity = (JobListActivity) context;
    }

    /**
     * Takes no arguments, so a new instance starts with every filter and LastId at "0".
     */
    public static JoblistFragment newInstance() {
        return new JoblistFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_joblist, container, false);
        // The order matters: initView finds the views, initVariable creates connectionDetector and
        // jobList, and setListener uses both and starts the first load. Calling setListener
        // earlier would hit null fields.
        initView(rootView);
        initVariable();
        setListener();
        return rootView;
    }

    /**
     * jobsAdapter is created only in updatedata after the first successful load; before then the
     * search has nothing to filter.
     */
    public void filter(String filter_text) {
        if (jobsAdapter != null)
            jobsAdapter.filter(filter_text);
    }

    /**
     * Salary arrives as "min-max" and experience as "mintomax". For example, "10000-20000" gives
     * salary_min "10000" and salary_max "20000", and "1to3" gives exp_min "1" and exp_max "3". Any
     * other shape, including an empty string or a single value, leaves both bounds at "0". The
     * filtered list starts again from the first page.
     */
    public void setFilterData(String job_category_id, String streem, String salary, String city, String experience) {
        salary_min = "0";
        salary_max = "0";
        exp_min = "0";
        exp_max = "0";
        this.job_category_id = job_category_id;
        this.city_id = city;
        String split[] = salary.split("-");
        // The text is split on the literal "to" with any spaces kept, so "1 to 3" gives exp_min "1
        // " and exp_max " 3".
        String split1[] = experience.split("to");

        if (split.length == 2) {
            salary_min = split[0];
            salary_max = split[1];
        }
        if (split1.length == 2) {
            exp_min = split1[0];
            exp_max = split1[1];
        }
        // Arguments go to loadJobs in the order category, salary_min, salary_max, city, exp_min,
        // exp_max, last_id, matching the indexes read in doInBackground. last_id "0" requests the
        // first page.
        if (connectionDetector.isConnectingToInternet())
            new loadJobs().execute(this.job_category_id, salary_min, salary_max, this.city_id, exp_min, exp_max, "0");
        else
            new InternetDialog(activity).internetConnection();
    }

    private void setListener() {

        // First load with every filter and last_id at "0". jobsAdapter stays null until this
        // returns successfully and updatedata runs.
        if (connectionDetector.isConnectingToInternet())
            new loadJobs().execute("0", "0", "0", "0", "0", "0", "0");
        else
            new InternetDialog(activity).internetConnection();


        rv_jobList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                y = dy;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only while a drag or fling is in progress. A positive dy (moving down the
                // list) hides the tab layout and a negative dy shows it again, while a dy of 0
                // leaves it as it is.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    if (y > 0) {
                        if (activity.tabLayout.isShown()) {
                            activity.tabLayout.setVisibility(View.GONE);
                        }
                    } else if (y < 0) {
                        if (!activity.tabLayout.isShown())
                            activity.tabLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull made while another load is running is ignored, because setRefresh
                        // is already true.
                        if (!setRefresh) {
                            setRefresh = true;
                            if (connectionDetector.isConnectingToInternet()) {
                                // The list is emptied and LastId is reset before the request, so
                                // the reload starts from the first page and the adapter does not
                                // show stale rows in the meantime.
                                jobList.clear();
                                if (jobsAdapter != null)
                                    jobsAdapter.notifyDataSetChanged();
                                LastId = "0";
                                tvNoMore.setVisibility(View.GONE);
                                new loadJobs().execute(job_category_id, salary_min, salary_max, city_id, exp_min, exp_max, LastId);
                            } else {
                                // No task is started when offline, so the busy flag and the
                                // spinner have to be reset here.
                                setRefresh = false;
                                swipeRefreshLayout.setRefreshing(false);
                                new InternetDialog(activity).internetConnection();
                            }
                        }
                    }
                }
        );
    }

    private void initVariable() {
        layoutManager = new LinearLayoutManager(activity);
        connectionDetector = new ConnectionDetector(activity);
        jobList = new ArrayList<>();
        docPaths = new ArrayList<>();
        imagesEncodedDoc = new ArrayList<>();
        loginPreference = new LoginPreference(activity);
    }

    private void initView(View rootView) {
        rv_jobList = (RecyclerView) rootView.findViewById(R.id.rv_jobList);
        ivNoDataFound = (ImageView) rootView.findViewById(R.id.ivNoDataFound);
        progressBar1 = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        tvNoMore = (TextView) rootView.findViewById(R.id.tvNoMore);
    }

    private void updatedata() {
        // Runs after every successful loadJobs. Each run creates a new adapter and load-more
        // listener over the same jobList, replacing the previous ones.
        rv_jobList.setLayoutManager(layoutManager);
        jobsAdapter = new JobsAdapter(activity, jobList, "j", JoblistFragment.this, rv_jobList);
        rv_jobList.setAdapter(jobsAdapter);

        jobsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Don't load more when fewer than 10 jobs are loaded.
            // After the first load, reaching the end of the list fetches the next page from the server.
            @Override
            public void onLoadMore() {

                // The setRefresh check also stops a second load-more from starting while one is
                // still waiting or running.
                if (jobList.size() >= 10 && !setRefresh) {
                    setRefresh = true;
                    if (connectionDetector.isConnectingToInternet()) {
                        progressBar1.setVisibility(View.VISIBLE);

                        // The request starts 2000 ms later on the main thread. The Runnable reads
                        // the filter fields and LastId when it runs, not when it is posted.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                new loadMoreJobs().execute(job_category_id, salary_min, salary_max, city_id, exp_min, exp_max, LastId);
                            }
                        }, 2000);
                    } else {
                        // No task starts while offline, so the flag is cleared here to let a later
                        // scroll to the end try again.
                        setRefresh = false;
                        swipeRefreshLayout.setRefreshing(false);
                        new InternetDialog(activity).internetConnection();
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of jobs and replaces jobList with it behind a modal progress dialog. It
     * expects seven string arguments and is used for the first load, filtering, refresh and the
     * reload after applying.
     */
    private class loadJobs extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in the shared field so onPostExecute can dismiss it. applyJob
            // writes the same field.
            dialog = new ProgressDialog(activity);
            dialog.setMessage(getResources().getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_JOB_FOR_STUDENT);

            // Builds the AuthUser SOAP header with UserName, Password and Token children in the
            // service namespace. It is sent as the envelope's only outgoing header.
            Element et = new Element();
            et.setNamespace(Webservice.NAMESPACE);
            et.setName("AuthUser");

            Element username = new Element();
            Element headerElement = username.createElement(Webservice.NAMESPACE, "UserName");
            headerElement.addChild(Node.TEXT, "Admin");
            et.addChild(Node.ELEMENT, headerElement);


            Element password = new Element();
            Element headerElement1 = password.createElement(Webservice.NAMESPACE, "Password");
            headerElement1.addChild(Node.TEXT, "PASSWORD_PLACEHOLDER");
            et.addChild(Node.ELEMENT, headerElement1);

            Element token = new Element();
            Element headerElement2 = token.createElement(Webservice.NAMESPACE, "Token");
            headerElement2.addChild(Node.TEXT, Webservice.JOB_TOKEN);
            et.addChild(Node.ELEMENT, headerElement2);


            // Argument indexes map as 0 category, 1 salary_min, 2 salary_max, 3 city, 4 exp_min, 5
            // exp_max and 6 last_id. Callers must pass all seven in this order, or an
            // ArrayIndexOutOfBoundsException is thrown.
            request.addProperty("city_id", strings[3]);
            request.addProperty("salary_min", strings[1]);
            request.addProperty("salary_max", strings[2]);
            request.addProperty("exp_min", strings[4]);
            request.addProperty("exp_max", strings[5]);
            request.addProperty("cat_id", strings[0]);
            request.addProperty("user_id", loginPreference.getId());
            request.addProperty("last_id", strings[6]);

            Log.e("req_job", request.toString());
            SoapSerializationEnvelope soapEnvelope =
                    new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);

            soapEnvelope.headerOut = new Element[1];
            soapEnvelope.headerOut[0] = et;
            // Switches ksoap2 to its .NET-style encoding for this service.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE aht = new HttpTransportSE(Webservice.JOBURL);

            // Transport and parse errors are only logged here. In that case the envelope holds no
            // usable response, the read below fails inside its catch, and the task returns null.
            try {
                aht.call(Webservice.NAMESPACE + Webservice.DISPLAY_JOB_FOR_STUDENT, soapEnvelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("IError", e.toString());
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Log.e("IXml", e.toString());
            }

            SoapPrimitive resultsRequestSOAP = null;
            try {
                // The cast assumes the service returns a single string value. Any other response
                // type throws, which is caught, leaving result null.
                resultsRequestSOAP = (SoapPrimitive) soapEnvelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (resultsRequestSOAP != null) {
                result = resultsRequestSOAP.toString();
            }

            // The transport is reset and its connection disconnected after the response has been
            // read, whether or not the call succeeded.
            aht.reset();
            try {
                aht.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            try {
                // A null result (failed call) and a literal "[]" are both treated as having no
                // data. Otherwise the text must be a JSON object with a "Success" string and a
                // "result" array.
                if (s != null && !s.equals("[]")) {
                    Log.e(TAG, "--" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.getString("Success");
                        // Only "1" counts as success. Any other value shows the no-data image and
                        // leaves jobList and the adapter as they were.
                        if (status.equals("1")) {
                            ivNoDataFound.setVisibility(View.GONE);
                            if (jobList.size() > 0)
                                jobList.clear();

                            JSONArray result = jsonObject.getJSONArray("result");
                            Gson gson = new Gson();
                            JobListResponseBean bean = new JobListResponseBean();
                            // Rows are added in server order, and LastId ends as the job_id of the
                            // last row. For example, rows with ids 41, 42 and 43 leave LastId
                            // "43", which the next load-more sends as last_id.
                            for (int i = 0; i < result.length(); i++) {
                                bean = gson.fromJson(result.get(i).toString(), JobListResponseBean.class);
                                LastId = bean.getJob_id();
                                jobList.add(bean);
                            }
                            // The adapter is rebuilt only after the list is filled, so it attaches
                            // with the complete first page.
                            updatedata();
                        } else {
                            ivNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ivNoDataFound.setVisibility(View.VISIBLE);
                }
                // Cleared whether the load succeeded or not, so refresh and load-more can run
                // again.
                setRefresh = false;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                return;
            }
            // jobsAdapter is still null if no load has succeeded yet. The exception that setLoaded
            // then throws is caught and ignored.
            try {
                jobsAdapter.setLoaded();
            } catch (Exception e) {

            }


        }
    }

    /**
     * Appends the page after LastId to jobList, within the current filter.
     * It shows no dialog of its own, only progressBar1.
     */
    private class loadMoreJobs extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Sends the same request as loadJobs. Only the last_id argument differs, and it
            // decides which rows come back.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_JOB_FOR_STUDENT);

            Element et = new Element();
            et.setNamespace(Webservice.NAMESPACE);
            et.setName("AuthUser");

            Element username = new Element();
            Element headerElement = username.createElement(Webservice.NAMESPACE, "UserName");
            headerElement.addChild(Node.TEXT, "Admin");
            et.addChild(Node.ELEMENT, headerElement);


            Element password = new Element();
            Element headerElement1 = password.createElement(Webservice.NAMESPACE, "Password");
            headerElement1.addChild(Node.TEXT, "PASSWORD_PLACEHOLDER");
            et.addChild(Node.ELEMENT, headerElement1);

            Element token = new Element();
            Element headerElement2 = token.createElement(Webservice.NAMESPACE, "Token");
            headerElement2.addChild(Node.TEXT, Webservice.JOB_TOKEN);
            et.addChild(Node.ELEMENT, headerElement2);


            request.addProperty("city_id", strings[3]);
            request.addProperty("salary_min", strings[1]);
            request.addProperty("salary_max", strings[2]);
            request.addProperty("exp_min", strings[4]);
            request.addProperty("exp_max", strings[5]);
            request.addProperty("cat_id", strings[0]);
            request.addProperty("user_id", loginPreference.getId());
            request.addProperty("last_id", strings[6]);

            Log.e("req_job", request.toString());
            SoapSerializationEnvelope soapEnvelope =
                    new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);

            soapEnvelope.headerOut = new Element[1];
            soapEnvelope.headerOut[0] = et;
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE aht = new HttpTransportSE(Webservice.JOBURL);

            try {
                aht.call(Webservice.NAMESPACE + Webservice.DISPLAY_JOB_FOR_STUDENT, soapEnvelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("IError", e.toString());
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Log.e("IXml", e.toString());
            }

            SoapPrimitive resultsRequestSOAP = null;
            try {
                resultsRequestSOAP = (SoapPrimitive) soapEnvelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (resultsRequestSOAP != null) {
                result = resultsRequestSOAP.toString();
            }

            aht.reset();
            try {
                aht.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            try {
                if (s != null && !s.equals("[]")) {
                    Log.e(TAG, "more_job--" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.getString("Success");
                        // New rows are appended after the existing ones. On an empty page the list
                        // keeps its old contents and setLoaded is not called.
                        if (status.equals("1")) {
                            ivNoDataFound.setVisibility(View.GONE);
                            JSONArray result = jsonObject.getJSONArray("result");
                            Gson gson = new Gson();
                            JobListResponseBean bean = new JobListResponseBean();
                            for (int i = 0; i < result.length(); i++) {
                                bean = gson.fromJson(result.get(i).toString(), JobListResponseBean.class);
                                LastId = bean.getJob_id();
                                jobList.add(bean);
                            }
                            jobsAdapter.notifyDataSetChanged();
                            if (result.length() > 0) {
                                try {
                                    jobsAdapter.setLoaded();
                                } catch (Exception e) {

                                }
                            } else {
                                // onLoadMore starts this task only when jobList has at least 10
                                // rows, so get(size - 1) has an element here. The last row is
                                // removed, re-added and the adapter notified, which leaves the
                                // contents unchanged.
                                JobListResponseBean job = jobList.get(jobList.size() - 1);
                                jobList.remove(jobList.size() - 1);
                                jobList.add(job);
                                jobsAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // The same last-row re-insert is done when Success is not "1". The
                            // no-data image is also shown, over the rows already loaded.
                            JobListResponseBean job = jobList.get(jobList.size() - 1);
                            jobList.remove(jobList.size() - 1);
                            jobList.add(job);
                            jobsAdapter.notifyDataSetChanged();
                            ivNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ivNoDataFound.setVisibility(View.VISIBLE);
                }
                // Resets the busy flag and hides the footer spinner in both the success and
                // failure paths.
                setRefresh = false;
                progressBar1.setVisibility(View.GONE);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Opens the apply sheet for one job, prefilled with the email and mobile number from
     * LoginPreference. Tapping the attachment label picks a document, Apply validates the fields
     * and starts applyJob, and the close icon clears the chosen document.
     */
    public void openBottomSheet(String job_id, String pos) {
        bottomSheetDialog = new BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(R.layout.dialog_job_apply);

        EditText et_Email = bottomSheetDialog.findViewById(R.id.et_Email);
        EditText et_PhoneNo = bottomSheetDialog.findViewById(R.id.et_PhoneNo);
        tvAttachment = bottomSheetDialog.findViewById(R.id.tvAttachment);
        TextView tvApply = bottomSheetDialog.findViewById(R.id.tvApply);
        ivClose = bottomSheetDialog.findViewById(R.id.ivClose);
        bottomSheetDialog.show();
        Log.e("pos===", pos);
        // Integer.parseInt throws NumberFormatException if pos is not a whole number, after the
        // sheet is already shown.
        this.pos = Integer.parseInt(pos);
        et_Email.setText(loginPreference.getEmail());
        et_PhoneNo.setText(loginPreference.getMobile());

        tvAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when the storage permission is already granted. Otherwise
                // EasyPermissions shows the rationale and requests it under RC_FILE_PICKER_PERM.
                if (EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    onPickDoc();
                } else {
                    EasyPermissions.requestPermissions(
                            JoblistFragment.this, getString(R.string.rationale_doc_picker),
                            RC_FILE_PICKER_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }

        });

        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Email = et_Email.getText().toString();
                String PhoneNo = et_PhoneNo.getText().toString();
                // Rebuild the attachment payload on every attempt
                base64 = "";
                file_name = "";
                // Only selected beans are encoded. Because the picker is capped at
                // MAX_ATTACHMENT_COUNT, there is normally one file here.
                for (int j = 0; j < imagesEncodedDoc.size(); j++) {
                    FileBean fileBean = imagesEncodedDoc.get(j);
                    if (fileBean.isSelected()) {
                        base64 = base64 + base64Conversion(fileBean.getPath().toString());
                        file_name = file_name + fileBean.getFile_name().toString();
                    }
                }
                if (!Email.isEmpty() && PhoneNo.length() == 10 && Email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+") && !base64.isEmpty() && !file_name.isEmpty()) {
                    if (connectionDetector.isConnectingToInternet())
                        new applyJob(bottomSheetDialog).execute(job_id, PhoneNo, Email, base64, file_name);
                    else
                        new InternetDialog(activity).internetConnection();
                } else if (Email.isEmpty()) {
                    Toast.makeText(activity, "Enter Email", Toast.LENGTH_SHORT).show();
                } else if (!Email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")) {
                    Toast.makeText(activity, "Enter Valid Email ID", Toast.LENGTH_SHORT).show();
                } else if (PhoneNo.isEmpty()) {
                    Toast.makeText(activity, "Enter Mobile No.", Toast.LENGTH_SHORT).show();
                } else if (PhoneNo.length() != 10) {
                    Toast.makeText(activity, "Enter valid mobile no.", Toast.LENGTH_SHORT).show();
                } else if (imagesEncodedDoc.size() == 0) {
                    Toast.makeText(activity, "select your resume", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops every trace of the chosen document, so the next Apply finds an empty
                // payload until a new file is picked.
                docPaths.clear();
                imagesEncodedDoc.clear();
                base64 = "";
                file_name = "";
                ivClose.setVisibility(View.GONE);
                tvAttachment.setText("Select Your Resume");
            }
        });
    }

    public void onPickDoc() {
        // Any earlier choice is dropped first, so each pick replaces the previous document instead
        // of adding to it.
        docPaths.clear();
        imagesEncodedDoc.clear();
        if (docPaths.size() > 0 || imagesEncodedDoc.size() > 0) {
            docPaths.clear();
            for (int i = 0; i < imagesEncodedDoc.size(); i++) {
                docPaths.add(imagesEncodedDoc.get(i).getPath());
            }
        }
        if (docPaths.size() == MAX_ATTACHMENT_COUNT) {
            Toast.makeText(activity, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_SHORT).show();
        } else {
            // Opens the picker with document support, at most MAX_ATTACHMENT_COUNT files and the
            // current paths preselected. The result comes back through onActivityResult.
            FilePickerBuilder.getInstance()
                    .setMaxCount(MAX_ATTACHMENT_COUNT)
                    .setSelectedFiles(docPaths)
                    .enableDocSupport(true)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .pickFile(JoblistFragment.this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // document picker result
            case 234:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker returns the chosen paths in the "SELECTED_DOCS" string-list
                    // extra. A cancelled pick or a missing intent leaves the selection unchanged.
                    addDocToView(data.getStringArrayListExtra("SELECTED_DOCS"));
                }
                break;
        }
    }

    /**
     * Merges the returned paths into docPaths, skipping duplicates, then rebuilds imagesEncodedDoc
     * as one selected FileBean per path. It shows the file name on the attachment label and
     * reveals the close icon. Any exception shows a toast and keeps the beans built so far.
     */
    private void addDocToView(ArrayList<String> docPaths1) {
        if (docPaths1 != null) {
            try {
                for (int i = 0; i < docPaths1.size(); i++) {
                    if (!docPaths.contains(docPaths1.get(i)))
                        docPaths.add(docPaths1.get(i));
                }
                imagesEncodedDoc.clear();
                for (int i = 0; i < docPaths.size(); i++) {
                    // The bean's file name comes from getFile, the last path segment, and is what
                    // the label shows and what applyJob sends as the resume name.
                    imagesEncodedDoc.add(new FileBean(getFile(docPaths.get(i)), true, "d", docPaths.get(i), "jdoe"));
                    for (int j = 0; j < imagesEncodedDoc.size(); j++) {
                        FileBean fileBeanpro = imagesEncodedDoc.get(j);

                        if (fileBeanpro.isSelected()) {
                            tvAttachment.setText(fileBeanpro.getFile_name().toString());
                            ivClose.setVisibility(View.VISIBLE);

                        }
                    }
                }
            } catch (Exception e) {
                Toast.makeText(activity, "Can not get file path", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads the whole file into memory, Base64-encodes it, then strips newlines and spaces so the
     * result is one unbroken line. A missing file returns "", which makes the Apply check fail.
     */
    private String base64Conversion(String file) {
        File yourFile = new File(file);
        String encodeFile = "";
        try {
            InputStream inputStream = new FileInputStream(yourFile.getAbsolutePath());
            // This is the chunk size for each read, not a limit on file size; larger files simply
            // take more reads into the growing output stream.
            byte[] buffer = new byte[9500000];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                for (int readNum; (readNum = inputStream.read(buffer)) != -1; ) {
                    // write the bytes read from the buffer into the byteArrayOutputStream
                    byteArrayOutputStream.write(buffer, 0, readNum);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            byte[] data = byteArrayOutputStream.toByteArray();
            // Base64.DEFAULT wraps the output with line breaks, which is why they are removed
            // below. Every 3 input bytes become 4 characters, so a 3,000-byte file gives 4,000
            // characters.
            encodeFile = Base64.encodeToString(data, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            encodeFile = "";
        }
        encodeFile = encodeFile.replace("\n", "").replace(" ", "");
        return encodeFile;
    }

    /**
     * Returns the text after the last "/", so "/storage/docs/cv.pdf" gives "cv.pdf", and a path
     * with no "/" is returned as it is.
     */
    private String getFile(String docPath) {
        String[] separated = docPath.split("/");
        return separated[separated.length - 1];
    }

    /**
     * Sends one job application and, on success, dismisses the sheet it was started from and
     * reloads the list. Its arguments are 0 job_id, 1 mobile, 2 email, 3 base64 content and 4 file
     * name.
     */
    private class applyJob extends AsyncTask<String, Void, String> {
        private BottomSheetDialog bottomSheetDialog;

        public applyJob(BottomSheetDialog bottomSheetDialog) {
            this.bottomSheetDialog = bottomSheetDialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Writes the shared dialog field, the same one used by loadJobs.
            dialog = new ProgressDialog(activity);
            dialog.setMessage(getResources().getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.JOB_APPLY);

            Element et = new Element();
            et.setNamespace(Webservice.NAMESPACE);
            et.setName("AuthUser");

            Element username = new Element();
            Element headerElement = username.createElement(Webservice.NAMESPACE, "UserName");
            headerElement.addChild(Node.TEXT, "Admin");
            et.addChild(Node.ELEMENT, headerElement);


            Element password = new Element();
            Element headerElement1 = password.createElement(Webservice.NAMESPACE, "Password");
            headerElement1.addChild(Node.TEXT, "PASSWORD_PLACEHOLDER");
            et.addChild(Node.ELEMENT, headerElement1);

            Element token = new Element();
            Element headerElement2 = token.createElement(Webservice.NAMESPACE, "Token");
            headerElement2.addChild(Node.TEXT, Webservice.JOB_TOKEN);
            et.addChild(Node.ELEMENT, headerElement2);
            // The student's name, stream, semester and enrolment id come from LoginPreference.
            // Gender, city and date of birth are always sent as empty strings.
            request.addProperty("job_id ", strings[0]);
            request.addProperty("user_id", loginPreference.getId());
            request.addProperty("name", loginPreference.getFull_name());
            request.addProperty("streem", loginPreference.getStreemm());
            request.addProperty("sem", loginPreference.getSem());
            request.addProperty("enr_no", loginPreference.getEnr_id());
            request.addProperty("gender", "");
            request.addProperty("city", "");
            request.addProperty("dob", "");
            request.addProperty("mobile_no", strings[1]);
            request.addProperty("email", strings[2]);
            // The name goes in "resume" and the encoded content in "base64", which is why the
            // argument indexes 4 and 3 are read in this order.
            request.addProperty("resume", strings[4]);
            request.addProperty("base64", strings[3]);
            request.addProperty("university", Webservice.UNIVERSITY_NAME);

            Log.e("req_job", request.toString());
            SoapSerializationEnvelope soapEnvelope =
                    new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);

            soapEnvelope.headerOut = new Element[1];
            soapEnvelope.headerOut[0] = et;
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE aht = new HttpTransportSE(Webservice.JOBURL);

            try {
                aht.call(Webservice.NAMESPACE + Webservice.JOB_APPLY, soapEnvelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("IError", e.toString());
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Log.e("IXml", e.toString());
            }

            SoapPrimitive resultsRequestSOAP = null;
            try {
                resultsRequestSOAP = (SoapPrimitive) soapEnvelope.getResponse();

            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (resultsRequestSOAP != null) {
                result = resultsRequestSOAP.toString();
            }

            aht.reset();
            try {
                aht.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            try {
                // A null result and "[]" both end in the "No Data Found" dialog, and the sheet
                // stays open so the user can try again.
                if (s != null && !s.equals("[]")) {
                    Log.e("apply--", s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.getString("Success");
                        // On success, the attachment state is cleared so the next sheet starts
                        // with no resume, and the list is reloaded from the first page.
                        if (status.equals("1")) {
                            bottomSheetDialog.dismiss();
                            Toast.makeText(activity, "Job Applied", Toast.LENGTH_SHORT).show();
                            imagesEncodedDoc.clear();
                            docPaths.clear();
                            base64 = "";
                            file_name = "";
                            new loadJobs().execute(job_category_id, salary_min, salary_max, city_id, exp_min, exp_max, "0");
                        } else {
                            // On a status other than "1", the sheet and the chosen attachment are
                            // kept, so the user can tap Apply again without picking the file a
                            // second time.
                            new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "No Data Found");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "No Data Found");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "No Data Found");
                }
            } catch (Exception e) {
            }
        }
    }
}
