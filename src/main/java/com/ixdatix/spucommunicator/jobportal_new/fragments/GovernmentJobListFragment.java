/*
 * Shows a paged list of government jobs fetched from a SOAP web service, with pull-to-refresh and
 * loading of further pages as the user scrolls. onCreateView sets up the fields and views, then
 * setListners starts the first loadJobs call with last id "0". That result is parsed with Gson
 * into jobList and handed to a new GovernmentJobAdapter in updatedata. The adapter's load-more
 * callback runs loadMoreJobs with LastId, which appends to the same jobList. Refresh and load-more
 * both check and set setRefresh before starting a request, and the post-execute steps clear it
 * again.
 */
package com.ixdatix.spucommunicator.jobportal_new.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;
import com.ixdatix.app.AppController;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.activities.JobListActivity;
import com.ixdatix.spucommunicator.jobportal_new.adapters.GovernmentJobAdapter;
import com.ixdatix.spucommunicator.jobportal_new.beans.GovernmentJobBean;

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
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class GovernmentJobListFragment extends Fragment
{
    private Activity activity;
    private View rootView;
    private RecyclerView rvData;
    private ProgressDialog dialog;
    private GovernmentJobAdapter jobsAdapter;
    private ArrayList<GovernmentJobBean> jobList;
    /**
     * Busy flag shared by pull-to-refresh and load-more; while it is true, neither starts another
     * request. It is cleared in each task's onPostExecute, or at once when there is no connection.
     */
    private boolean setRefresh = false;
    /**
     * The gj_id of the last job parsed, sent as last_id to ask for the next page. For example, if
     * a page ends with gj_id "57", the next load-more request sends "57". A refresh resets it to
     * "0".
     */
    private String LastId = "0";
    private SwipeRefreshLayout swipeRefreshLayout;
    private ConnectionDetector connectionDetector;
    private ImageView ivNoDataFound;
    private ProgressBar progressBar1;
    private TextView tvNoMore;
    /**
     * Holds the dy of the most recent onScrolled call, so onScrollStateChanged can tell the scroll
     * direction.
     */
    private int y;

    public GovernmentJobListFragment()
    {
        // Required empty public constructor
    }

    public static GovernmentJobListFragment newInstance()
    {
        GovernmentJobListFragment governmentJobListFragment = new GovernmentJobListFragment();
        return governmentJobListFragment;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout must supply rvData, ivNoDataFound, progressBar1, swipe_container and
        // tvNoMore, which initComponents looks up.
        rootView = inflater.inflate(R.layout.fragment_government_job_list, container, false);

        // Cached before initVariable, because ConnectionDetector, the dialogs and the adapter are
        // all built with this activity.
        activity = getActivity();

        // The order matters: setListners uses connectionDetector from initVariable and the views
        // from initComponents.
        initVariable();
        initComponents();
        setListners();

        return rootView;
    }

    public void setListners()
    {
        //first api call
        if (connectionDetector.isConnectingToInternet())
        {
            // The first page is requested with last id "0". This call does not set setRefresh.
            new loadJobs().execute("0");
        }
        else
        {
            new InternetDialog(activity).internetConnection();
        }
        //Implement RecyclerView Listener
        rvData.addOnScrollListener(new RecyclerView.OnScrollListener()
        {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Only the sign of dy is used later: positive hides the tabs and negative shows
                // them.
                y = dy;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

                // Reacts to both dragging and settling. When the scroll stops, the tab visibility
                // is left as it is.
                if (newState != RecyclerView.SCROLL_STATE_IDLE)
                {
                    if (y > 0)
                    {
                        // Casts the host to JobListActivity, so this fragment only works inside
                        // that activity; any other host throws ClassCastException on the first
                        // scroll.
                        if (((JobListActivity) activity).tabLayout.isShown())
                        {
                            ((JobListActivity) activity).tabLayout.setVisibility(View.GONE);
                        }
                    }
                    else if (y < 0)
                    {
                        if (!((JobListActivity) activity).tabLayout.isShown())
                        {
                            ((JobListActivity) activity).tabLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        //Pull to refresh
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Ignores a pull while a refresh or load-more is already running. The spinner is
                // stopped later by loadJobs.onPostExecute.
                if (!setRefresh)
                {
                    setRefresh = true;
                    if (connectionDetector.isConnectingToInternet())
                    {
                        // Empties the list and tells the old adapter before reloading, so the
                        // RecyclerView does not show stale rows during the request.
                        jobList.clear();
                        if (jobsAdapter != null)
                            jobsAdapter.notifyDataSetChanged();
                        // Starting over from "0" makes the service return the first page again,
                        // not the page after the old LastId.
                        LastId = "0";
                        tvNoMore.setVisibility(View.GONE);
                        new loadJobs().execute(LastId);
                    }
                    else
                    {
                        // With no connection, the flag and spinner are reset at once, because no
                        // task will run to clear them.
                        setRefresh = false;
                        swipeRefreshLayout.setRefreshing(false);
                        new InternetDialog(activity).internetConnection();
                    }
                }
            }
        });

    }

    public void initComponents()
    {
        rvData = (RecyclerView) rootView.findViewById(R.id.rvData);
        ivNoDataFound = (ImageView) rootView.findViewById(R.id.ivNoDataFound);
        progressBar1 = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        tvNoMore = (TextView) rootView.findViewById(R.id.tvNoMore);
    }

    public void initVariable()
    {
        connectionDetector = new ConnectionDetector(activity);
        jobList = new ArrayList<>();
    }

    /**
     * Runs after each successful first load or refresh. It builds a new adapter over the same
     * jobList and re-registers the load-more listener, replacing the previous adapter.
     */
    public void updatedata()
    {
        rvData.setLayoutManager(new LinearLayoutManager(activity));
        jobsAdapter = new GovernmentJobAdapter(activity, jobList, rvData);
        rvData.setAdapter(jobsAdapter);
        jobsAdapter.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                // Load-more only starts once at least 10 jobs are listed. A first page of, say, 7
                // jobs never asks for more.
                if (jobList.size() >= 10)
                {
                    if (!setRefresh)
                    {
                        setRefresh = true;
                        if (connectionDetector.isConnectingToInternet())
                        {
                            progressBar1.setVisibility(View.VISIBLE);
                            // The request starts 2000 ms after the progress bar appears. LastId is
                            // read when the runnable runs, not when the callback fires.
                            new Handler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    new loadMoreJobs().execute(LastId);
                                }
                            }, 2000);
                        }
                        else
                        {
                            // Both flags are cleared here because loadMoreJobs is never started to
                            // clear them.
                            setRefresh = false;
                            swipeRefreshLayout.setRefreshing(false);
                            new InternetDialog(activity).internetConnection();
                        }
                    }
                }
            }
        });
    }

    /**
     * jobsAdapter is created in updatedata after a successful first load; before then the search
     * has nothing to filter.
     */
    public void filter(String s)
    {
        if (jobsAdapter != null)
            jobsAdapter.filter(s);
    }

    //region Jobs first load
    private class loadJobs extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The dialog is stored in a field because loadMoreJobs.onPostExecute also calls
            // dismiss on it. Cancelable is false, so the user cannot dismiss it while the request
            // runs.
            dialog = new ProgressDialog(activity);
            dialog.setMessage(getResources().getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.show();
        }

        /**
         * Builds a DISPLAY_GOV_JOB SOAP request, sends it and returns the response text, or null
         * if any step fails. Exceptions are logged and swallowed, so a failure only shows up as a
         * null result.
         */
        @Override
        protected String doInBackground(String... urls)
        {
            // Create request
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_GOV_JOB);

            //Header
            Element clientHeader = new Element();
            // Builds the AuthUser SOAP header, with UserName, Password and Token children in the
            // service namespace.
            clientHeader.setNamespace(Webservice.NAMESPACE);
            clientHeader.setName("AuthUser");
            Element userNameElem = new Element().createElement(Webservice.NAMESPACE, "UserName");
            userNameElem.addChild(Node.TEXT, "Admin");
            clientHeader.addChild(Node.ELEMENT, userNameElem);
            Element passwordElem = new Element().createElement(Webservice.NAMESPACE, "Password");
            passwordElem.addChild(Node.TEXT, "YOUR_PASSWORD");
            clientHeader.addChild(Node.ELEMENT, passwordElem);
            Element tokenElem = new Element().createElement(Webservice.NAMESPACE, "Token");
            tokenElem.addChild(Node.TEXT, Webservice.JOB_TOKEN);
            clientHeader.addChild(Node.ELEMENT, tokenElem);

            // urls[0] is the last job id: "0" for the first page, otherwise the gj_id of the last
            // job already shown.
            request.addProperty("last_id", urls[0]);
            Log.e("req", String.valueOf(request));

            //Soap Envelope
            int VERSION = SoapEnvelope.VER11;
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(VERSION);
            envelope.headerOut = new Element[]{clientHeader};
            // Uses .NET-style serialization of the request, matching a service that expects that
            // format.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // Make the connection
            HttpTransportSE transportSE = new HttpTransportSE(Webservice.JOBURL);

            try
            {
                // Make the soap call.
                transportSE.call(Webservice.NAMESPACE + Webservice.DISPLAY_GOV_JOB, envelope,
                        Webservice.CLOSE_CONNECTION);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Log.e("IError", e.toString());
            }
            catch (XmlPullParserException e)
            {
                e.printStackTrace();
                Log.e("IXml", e.toString());
            }

            SoapPrimitive response = null;

            try
            {
                // The service is expected to answer with a single primitive, a JSON string. Any
                // other response shape throws, is caught below, and leaves response null.
                response = (SoapPrimitive) envelope.getResponse();

            }
            catch (SoapFault e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            String request_Str = null;
            if (response != null)
            {
                request_Str = response.toString();
            }

            // Releases the transport and closes its connection whether or not the call worked.
            transportSE.reset();
            try
            {
                transportSE.getServiceConnection().disconnect();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return request_Str;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // Dismisses the blocking dialog first, so it closes even when parsing below fails.
            dialog.dismiss();
            //stopping swipe refresh
            swipeRefreshLayout.setRefreshing(false);
            try
            {
                // A null result or a literal "[]" counts as no data and shows the empty-state
                // image.
                if (result != null && !result.equals("[]"))
                {
                    Log.e(AppController.TAG, "--" + result);
                    try
                    {
                        JSONObject jobj = new JSONObject(result);

                        // getString throws JSONException when "Success" is missing. The catch
                        // below only logs it, so the list is left unchanged.
                        String success = jobj.getString("Success");

                        if (success.equals("1"))
                        {
                            ivNoDataFound.setVisibility(View.GONE);
                            // Clears old rows so the page received replaces the list rather than
                            // being added to it.
                            if (jobList.size() > 0) {
                                jobList.clear();
                            }

                            JSONArray jsonArray = jobj.getJSONArray("result");

                            Gson gson = new Gson();
                            GovernmentJobBean jobBean = new GovernmentJobBean();

                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                jobBean = gson.fromJson(jsonArray.get(i).toString(), GovernmentJobBean.class);
                                // Overwritten on each item, so after the loop it holds the gj_id
                                // of the last element in the array.
                                LastId = jobBean.getGj_id();
                                jobList.add(jobBean);
                            }

                            // The adapter is created only here, after a page with Success "1" has
                            // been parsed.
                            updatedata();
                        }
                        else
                        {
                            ivNoDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    ivNoDataFound.setVisibility(View.VISIBLE);
                }

                // The outer catch returns early, which skips this reset and the setLoaded call
                // below, and leaves setRefresh true.
                setRefresh = false;
            }
            catch (Exception e)
            {
                Log.e(AppController.TAG, e.getMessage());
                return;
            }

            try
            {
                // jobsAdapter is still null if no first load has succeeded yet. The empty catch
                // absorbs the resulting exception.
                jobsAdapter.setLoaded();
            }
            catch (Exception e) {
            }

        }
    }
    //endregion

    //region Jobs Load more
    private class loadMoreJobs extends AsyncTask<String, Void, String>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The progress bar was already made visible by onLoadMore, so this only confirms the
            // state.
            progressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... urls)
        {
            // Create request
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_GOV_JOB);

            //Header
            Element clientHeader = new Element();
            clientHeader.setNamespace(Webservice.NAMESPACE);
            clientHeader.setName("AuthUser");
            Element userNameElem = new Element().createElement(Webservice.NAMESPACE, "UserName");
            userNameElem.addChild(Node.TEXT, "Admin");
            clientHeader.addChild(Node.ELEMENT, userNameElem);
            Element passwordElem = new Element().createElement(Webservice.NAMESPACE, "Password");
            passwordElem.addChild(Node.TEXT, "YOUR_PASSWORD");
            clientHeader.addChild(Node.ELEMENT, passwordElem);
            Element tokenElem = new Element().createElement(Webservice.NAMESPACE, "Token");
            tokenElem.addChild(Node.TEXT, Webservice.JOB_TOKEN);
            clientHeader.addChild(Node.ELEMENT, tokenElem);

            // Same request as loadJobs; only the last_id value differs, so the service returns the
            // page that follows it.
            request.addProperty("last_id", urls[0]);
            Log.e("req", String.valueOf(request));

            //Soap Envelope
            int VERSION = SoapEnvelope.VER11;
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(VERSION);
            envelope.headerOut = new Element[]{clientHeader};
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // Make the connection
            HttpTransportSE transportSE = new HttpTransportSE(Webservice.JOBURL);

            try
            {
                // Make the soap call.
                transportSE.call(Webservice.NAMESPACE + Webservice.DISPLAY_GOV_JOB, envelope,
                        Webservice.CLOSE_CONNECTION);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Log.e("IError", e.toString());
            }
            catch (XmlPullParserException e)
            {
                e.printStackTrace();
                Log.e("IXml", e.toString());
            }

            SoapPrimitive response = null;

            try
            {
                response = (SoapPrimitive) envelope.getResponse();

            }
            catch (SoapFault e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            String request_Str = null;
            if (response != null)
            {
                request_Str = response.toString();
            }

            transportSE.reset();
            try
            {
                transportSE.getServiceConnection().disconnect();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return request_Str;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // Dismisses the dialog created by the earlier loadJobs run, which has to exist before
            // the adapter and this task can be created.
            dialog.dismiss();
            try
            {
                if (result != null && !result.equals("[]"))
                {
                    Log.e(AppController.TAG, "more_job--" + result);
                    try
                    {
                        JSONObject jobj = new JSONObject(result);

                        String success = jobj.getString("Success");

                        if (success.equals("1"))
                        {
                            // New rows are appended to jobList without clearing it, unlike the
                            // first load.
                            ivNoDataFound.setVisibility(View.GONE);

                            JSONArray jsonArray = jobj.getJSONArray("result");

                            Gson gson = new Gson();
                            GovernmentJobBean jobBean = new GovernmentJobBean();

                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                jobBean = gson.fromJson(jsonArray.get(i).toString(), GovernmentJobBean.class);
                                // Moves LastId forward so the next load-more continues after this
                                // page.
                                LastId = jobBean.getGj_id();
                                jobList.add(jobBean);
                            }

                            jobsAdapter.notifyDataSetChanged();
                            // An empty page keeps the same rows: the last job is removed and added
                            // back, and the adapter is notified. setLoaded is not called in this
                            // branch.
                            if (jsonArray.length() <= 0)
                            {
                                jobBean = jobList.get(jobList.size() - 1);
                                jobList.remove(jobList.size() - 1);
                                jobList.add(jobBean);
                                jobsAdapter.notifyDataSetChanged();
                            }
                            else
                            {
                                // new items arrived, allow the next page to be requested
                                try
                                {
                                    // Whether the adapter asks for the next page depends on the
                                    // state that setLoaded resets.
                                    jobsAdapter.setLoaded();
                                }
                                catch (Exception e) {
                                }
                            }
                        }
                        else
                        {
                            // When Success is not "1", the last job is removed and added back, and
                            // the empty-state image is shown over the list. If jobList were empty,
                            // get throws, and the catch below only logs it.
                            GovernmentJobBean jobBean = jobList.get(jobList.size() - 1);
                            jobList.remove(jobList.size() - 1);
                            jobList.add(jobBean);
                            jobsAdapter.notifyDataSetChanged();
                            ivNoDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // On a "[]" result, the image is shown only when nothing is listed. On a null
                    // result, setLoaded is called so a later scroll can retry.
                    if (jobList.isEmpty())
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    if (result == null)
                        jobsAdapter.setLoaded();
                }
                // Reached in every branch except an exception thrown outside the inner catches.
                // That exception skips this reset and leaves the progress bar visible.
                setRefresh = false;
                progressBar1.setVisibility(View.GONE);
            }
            catch (Exception e)
            {
                Log.e(AppController.TAG, e.getMessage());
            }
        }
    }
    //endregion
}
