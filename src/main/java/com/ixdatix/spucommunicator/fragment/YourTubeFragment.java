/*
 * Shows a scrolling list of videos fetched page by page from a SOAP web service, with category
 * filtering, search, pull-to-refresh, infinite scroll and posting of comments. Each list task
 * calls displayVideoForAndroid with token, last_id, cat_id and user_id, then parses a JSON reply
 * of the form {"Success":"1","result":[...]} with Gson into VideoBean objects. The beans are added
 * to both MainList and vdList, and updateData binds vdList to a new VideoAdapterNew. Shared fields
 * steer every load: lastid picks first page or next page, LastId holds the paging cursor, CLastId
 * holds the current category and setRefresh blocks overlapping loads. onCreateView must run before
 * onResume or any public method, because it creates the lists, helpers and views those methods
 * use.
 */
package com.ixdatix.spucommunicator.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.CategoryAdapterVideo;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;
import com.ixdatix.adapter.VideoAdapterNew;
import com.ixdatix.bean.VideoBean;
import com.ixdatix.bean.VideoCatBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.AllMainActivity;
import com.ixdatix.spucommunicator.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class YourTubeFragment extends Fragment {

    private View view;
    private Activity activity;
    private ConnectionDetector connectionDetector;
    private ViewDialog progressDialog;
    private ArrayList<VideoCatBean> catList;
    /**
     * Both lists always receive the same beans in the same order. vdList backs the adapter, while
     * the comment-count updates read a bean from MainList by position and write it back into
     * vdList at that position, so the two must stay index-aligned.
     */
    private ArrayList<VideoBean> MainList, vdList;
    private LoginPreference loginPreference;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvReset, tv_filter;
    private ProgressBar pvProcess;
    private RecyclerView rvVideos;

    private FloatingActionButton fbCat;
    private LinearLayout cvLike;
    private RecyclerView rvPostLike;
    private ImageView iv_back_category;
    private CategoryAdapterVideo categoryAdapterVideo;
    private VideoAdapterNew videoAdapter;
    private LinearLayout lnr_category;
    /**
     * Category id sent as cat_id by pull-to-refresh and load-more. filterData sets it, and Reset
     * puts it back to "0", the unfiltered value.
     */
    private String CLastId = "0";
    /**
     * Video id of the last bean parsed from the latest list response, used as last_id for the next
     * page. It stays null until the first response arrives, and refresh and Reset set it to "0".
     */
    private String LastId;
    /**
     * last_id of the request being made. "0" means first page: the task shows the full dialog,
     * clears the lists and builds a new adapter. Any other value shows the inline bar and appends.
     * loadSearchData stores the search input here.
     */
    private String lastid = "0";
    /**
     * Busy flag raised by pull-to-refresh and load-more and cleared at the end of every list
     * task's onPostExecute, so a second load cannot start while one is running.
     */
    private boolean setRefresh = false;
    /**
     * Compared against vdList.size() in onLoadMore. The list tasks set it to 0 whenever they clear
     * a non-empty list.
     */
    private int prevLoaded = 0;
    private String TAG = "YourTubeFragment";
    private BroadcastReceiver broadcastReceiver;
    private IntentFilter intentFilter;

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is fetched when both lists already hold data, so coming back to the fragment
        // keeps what was loaded. A non-zero Webservice.global_search also skips the default load;
        // AsyncVideListSearch resets it to 0 when it finishes.
        if (connectionDetector.isConnectingToInternet()) {
            if (vdList != null && vdList.size() > 0 && MainList != null && MainList.size() > 0) {
                // Do Nothing
            } else if (Webservice.global_search == 0) {
                // Setting lastid to "0" makes AsyncVideListNew treat this as a first page, with
                // cat_id "0" for all categories.
                lastid = "0";
                new AsyncVideListNew().execute(lastid, "0");
            }
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    /**
     * The search input is sent as last_id with cat_id "0". It is also stored in lastid, so
     * AsyncVideListSearch clears the lists itself only when the input is "0"; the lists are
     * cleared here beforehand in every case.
     */
    public void loadSearchData(String inputdata1) {
        if (connectionDetector.isConnectingToInternet()) {
            vdList.clear();
            MainList.clear();
            lastid = inputdata1;
            new AsyncVideListSearch().execute(inputdata1, "0");
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    /**
     * Listens for the REFRESH_SELECT broadcast. When its boolean "flag" extra is true, it rebuilds
     * the adapter from the current vdList through updateData, without any network call. The
     * receiver is registered on the host activity.
     */
    public void registerReceiver() {
        intentFilter = new IntentFilter("com.ixdatix.spucommunicator.REFRESH_SELECT");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.ixdatix.spucommunicator.REFRESH_SELECT")) {
                    boolean value = intent.getBooleanExtra("flag", false);
                    if (value) {
                        updateData();
                    }
                }
            }
        };
        activity.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public YourTubeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_your_tube, container, false);
        // The activity must be captured before initVariables, because the preference, connection
        // and dialog helpers are built from it. setListeners runs last because its listeners use
        // both the views and the lists.
        activity = getActivity();
        initVariables();
        initComponents();
        setListeners();
        return view;
    }

    private void initVariables() {
        catList = new ArrayList<>();
        vdList = new ArrayList<>();
        MainList = new ArrayList<>();
        loginPreference = new LoginPreference(activity);
        connectionDetector = new ConnectionDetector(activity);
        progressDialog = new ViewDialog(activity);
    }

    private void initComponents() {
        tv_filter = view.findViewById(R.id.tv_filter);
        tvReset = view.findViewById(R.id.tvReset);
        pvProcess = view.findViewById(R.id.pvProcess);
        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        rvVideos = view.findViewById(R.id.rvVideos);
        // Videos are laid out in a single vertical, non-reversed column.
        rvVideos.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rvVideos.setItemAnimator(new DefaultItemAnimator());
        lnr_category = view.findViewById(R.id.lnr_category);
        lnr_category.setVisibility(View.VISIBLE);
    }

    private void setListeners() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull made while a load is running does nothing. The flag is cleared by the
                // task's onPostExecute, or at once below when offline so the next pull can try
                // again.
                if (!setRefresh) {
                    setRefresh = true;
                    if (connectionDetector.isConnectingToInternet()) {
                        vdList.clear();
                        MainList.clear();
                        // Both cursors go back to "0" so the reload counts as a first page.
                        // CLastId is kept, so a refresh stays inside the chosen category.
                        lastid = "0";
                        LastId = "0";
                        new AsyncVideListNew().execute("0", CLastId);
                    } else {
                        setRefresh = false;
                        swipeRefreshLayout.setRefreshing(false);
                        new InternetDialog(activity).internetConnection();
                    }
                }
            }
        });

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset restores the "Category" header, hides itself and reloads the unfiltered
                // first page. AsyncVideList always sends last_id "0" and replaces the lists.
                tv_filter.setText("Category");
                tvReset.setVisibility(View.GONE);
                if (connectionDetector.isConnectingToInternet()) {
                    CLastId = "0";
                    LastId = "0";
                    new AsyncVideList().execute("0");
                } else {
                    new InternetDialog(activity).internetConnection();
                }
            }
        });


        // Choosing a category is handed to the host activity. The cast requires that activity to
        // be AllMainActivity, or a ClassCastException is thrown.
        lnr_category.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((AllMainActivity) activity).DisplayCategory(YourTubeFragment.this);
            }

        });
    }

    /**
     * update_pos is the list position whose comment count is raised by one once the server accepts
     * the comment.
     */
    public void insertComment(String video_id, String comment, int update_pos) {
        new insertCommnent(update_pos).execute(video_id, comment);
    }

    public void updateData() {
        // A new adapter is created on every call, replacing the old one and its load-more
        // listener. It is called after each first-page load and on the refresh broadcast.
        videoAdapter = new VideoAdapterNew(rvVideos, activity, vdList);
        rvVideos.setAdapter(videoAdapter);
        videoAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging starts only when at least 10 videos are shown and no load is running. For
                // example, a first page of 7 items never triggers further requests.
                if (!(vdList.size() >= 10) || setRefresh)
                    return;

                setRefresh = true;
                if (prevLoaded == vdList.size())
                    return;

                if (connectionDetector.isConnectingToInternet()) {
                    pvProcess.setVisibility(View.VISIBLE);
                    // The next page is requested after a 2-second delay. setRefresh stays true
                    // during the delay, so further scroll callbacks are ignored. lastid is set to
                    // the cursor so the task appends and shows only the inline progress bar.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lastid = LastId;
                            new AsyncVideListNew().execute(LastId, CLastId);
                        }
                    }, 2000);
                } else {
                    // When offline, the busy flag is cleared so a later scroll or pull can retry.
                    setRefresh = false;
                    swipeRefreshLayout.setRefreshing(false);
                    new InternetDialog(activity).internetConnection();
                }
            }
        });
    }

    private void updateData2() {
        Webservice.open_dialog = 1;
        // Scales cvLike vertically from 0 to full height around its bottom-right corner (pivot 1.0
        // of its own size on both axes) over 300 ms, and sets Webservice.open_dialog to 1.
        ScaleAnimation slide = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        slide.setDuration(300);
        cvLike.startAnimation(slide);
        cvLike.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the lists and stores the category in CLastId, so later refreshes and pages stay
     * filtered. AsyncVideList then loads the category's first page with last_id "0".
     */
    public void filterData(String CatId, String CatName) {
        vdList.clear();
        MainList.clear();
        CLastId = CatId;
        tv_filter.setText(CatName);
        tvReset.setVisibility(View.VISIBLE);
        if (connectionDetector.isConnectingToInternet()) {
            new AsyncVideList().execute(CatId);
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    /**
     * Hides the soft keyboard using the given view's window token, so the view must be attached to
     * a window.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Loads the first page of one category, passed as param[0]. Whatever lastid holds, it replaces
     * both lists and rebuilds the adapter.
     */
    private class AsyncVideList extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... param) {
            String data = null;

            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayVideoForAndroid);

            request.addProperty("token", Webservice.Token);
            request.addProperty("last_id", "0");
            request.addProperty("cat_id", param[0]);
            request.addProperty("user_id", loginPreference.getId());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // SOAP 1.1 envelope in ksoap2's dotNet mode, which encodes the request for a
            // .NET-style service.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                // Transport and XML parse errors are only logged. The envelope then holds no
                // usable response and the task returns null.
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.displayVideoForAndroid, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
            }

            SoapPrimitive response = null;
            try {
                // The service is expected to return one primitive string carrying JSON. Any other
                // body type fails the cast, is caught, and leaves data null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (response != null) {
                data = response.toString();
            }
            // The transport is reset and its connection closed after each call, whether or not the
            // call succeeded.
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hideDialog();
            Log.e(TAG, "onPostExecute: Videos->" + result);
            swipeRefreshLayout.setRefreshing(false);
            // A null result (failed call) or the literal "[]" skips parsing. The spinner and busy
            // flag are still cleared below.
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("Success").equals("1")) {
                        if (vdList.size() > 0) {
                            vdList.clear();
                            prevLoaded = 0;
                        }
                        if (MainList.size() > 0) {
                            MainList.clear();
                        }
                        final JSONArray dataArray = json.getJSONArray("result");
                        Gson gson = new Gson();
                        VideoBean bean;
                        for (int i = 0; i < dataArray.length(); i++) {
                            bean = gson.fromJson(dataArray.get(i).toString(), VideoBean.class);
                            // After the loop, LastId holds the id of the final element, which
                            // becomes the next-page cursor. An empty result array leaves LastId
                            // unchanged.
                            LastId = bean.getVideo_id();
                            MainList.add(bean);
                            vdList.add(bean);
                        }
                        updateData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
            // Cleared on every outcome, including parse failures, so paging and refresh are never
            // left blocked by this task.
            setRefresh = false;
        }
    }

    /**
     * Same service call as the other list tasks. param[0] is sent as last_id and param[1] as
     * cat_id, each built as an explicit String-typed PropertyInfo.
     */
    private class AsyncVideListSearch extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... param) {
            String data = null;

            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayVideoForAndroid);

            PropertyInfo token = new PropertyInfo();
            token.setName("token");
            token.setValue(Webservice.Token);
            token.setType(String.class);
            request.addProperty(token);

            PropertyInfo date = new PropertyInfo();
            date.setName("last_id");
            date.setValue(param[0]);
            date.setType(String.class);
            request.addProperty(date);

            PropertyInfo cat_id = new PropertyInfo();
            cat_id.setName("cat_id");
            cat_id.setValue(param[1]);
            cat_id.setType(String.class);
            request.addProperty(cat_id);

            PropertyInfo user_id = new PropertyInfo();
            user_id.setName("user_id");
            user_id.setValue(loginPreference.getId());
            user_id.setType(String.class);
            request.addProperty(user_id);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.displayVideoForAndroid, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
            }

            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (response != null) {
                data = response.toString();
            }
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("Success").equals("1")) {
                        // lastid holds the search input here, so this clearing happens only for an
                        // input of "0". loadSearchData has already cleared the lists in any case.
                        if (lastid.equals("0")) {
                            if (vdList.size() > 0) {
                                vdList.clear();
                                prevLoaded = 0;
                            }
                            if (MainList.size() > 0) {
                                MainList.clear();
                            }
                        }
                        final JSONArray dataArray = json.getJSONArray("result");
                        Gson gson = new Gson();
                        VideoBean bean;
                        for (int i = 0; i < dataArray.length(); i++) {
                            bean = gson.fromJson(dataArray.get(i).toString(), VideoBean.class);
                            LastId = bean.getVideo_id();
                            MainList.add(bean);
                            vdList.add(bean);
                        }
                        updateData();
                        Log.e("Yourtube", MainList.size() + "---" + vdList.size());
                    } else {
                        // A reply whose Success is not "1" shows a short "No data found" toast and
                        // leaves the lists as they were.
                        Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
            setRefresh = false;
            // Resets the global search marker, so a later onResume with empty lists loads the
            // default list again.
            Webservice.global_search = 0;
        }
    }

    /**
     * Serves the initial load, pull-to-refresh and paging, with param[0] as last_id and param[1]
     * as cat_id. lastid is read again in onPostExecute, so the dialog or bar shown here and the
     * clear-or-append choice there match only while lastid stays unchanged during the request.
     */
    private class AsyncVideListNew extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A first page blocks the screen with the dialog, while a next page only shows the
            // small progress bar under the list.
            if (lastid.equals("0")) {
                progressDialog.showDialog();
            } else {
                pvProcess.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... param) {
            String data = null;

            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayVideoForAndroid);

            request.addProperty("token", Webservice.Token);
            request.addProperty("last_id", param[0]);
            request.addProperty("cat_id", param[1]);
            request.addProperty("user_id", loginPreference.getId());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.displayVideoForAndroid, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
            }

            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (response != null) {
                data = response.toString();
            }
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e(TAG, "onPostExecute: " + result);
            if (lastid.equals("0")) {
                progressDialog.hideDialog();
            } else {
                pvProcess.setVisibility(View.GONE);
            }
            swipeRefreshLayout.setRefreshing(false);
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("Success").equals("1")) {
                        if (lastid.equals("0")) {
                            if (vdList.size() > 0) {
                                vdList.clear();
                                prevLoaded = 0;
                            }
                            if (MainList.size() > 0) {
                                MainList.clear();
                            }
                        }
                        final JSONArray dataArray = json.getJSONArray("result");
                        Gson gson = new Gson();
                        VideoBean bean;
                        // A first page builds a new adapter through updateData. A next page
                        // appends and notifies the existing adapter, so an earlier first-page load
                        // must have created videoAdapter.
                        if (lastid.equals("0")) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                bean = gson.fromJson(dataArray.get(i).toString(), VideoBean.class);
                                LastId = bean.getVideo_id();
                                MainList.add(bean);
                                vdList.add(bean);
                            }
                            updateData();
                        } else {
                            for (int i = 0; i < dataArray.length(); i++) {
                                bean = gson.fromJson(dataArray.get(i).toString(), VideoBean.class);
                                LastId = bean.getVideo_id();
                                MainList.add(bean);
                                vdList.add(bean);
                            }
                            videoAdapter.notifyDataSetChanged();
                            // setLoaded is called only when the batch holds at least one video; an
                            // empty page skips it.
                            if (dataArray.length() > 0) {
                                videoAdapter.setLoaded();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
            setRefresh = false;
        }
    }

    /**
     * Resets Webservice.open_dialog to 0 and builds the reverse of updateData2's scale, from full
     * height to 0 around the same pivot over 300 ms.
     */
    public void closeCatDialog() {
        Webservice.open_dialog = 0;
        Animation slide_out = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        slide_out.setDuration(300);
    }

    public void updateDeleteComment(String video_id, int update_pos) {
        // Lowers the comment count by one, never below zero: "5" becomes "4", and "0" gives -1,
        // which is clamped to 0. A non-numeric count throws NumberFormatException, and an
        // out-of-range update_pos throws IndexOutOfBoundsException.
        VideoBean bean = MainList.get(update_pos);
        int count = Integer.parseInt(bean.getTotal_comment()) - 1;

        if (count < 0) {
            count = 0;
        }
        bean.setTotal_comment(count + "");
        vdList.set(update_pos, bean);
        videoAdapter.notifyDataSetChanged();

    }

    /**
     * Posts a comment through insertVideoComment with token, video_id, user_id, the comment text
     * and type "s". On success it updates the count at the position given to the constructor.
     */
    public class insertCommnent extends AsyncTask<String, String, String> {

        int update_pos;

        public insertCommnent(int position) {
            update_pos = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            String data = null;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.insertVideoComment);
            request.addProperty("token", Webservice.Token);
            request.addProperty("video_id", param[0]);
            request.addProperty("user_id", loginPreference.getId());
            request.addProperty("comment", param[1]);
            request.addProperty("type", "s");
            Log.e(TAG, "doInBackground: video_id=" + param[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.insertVideoComment, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
            }

            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (response != null) {
                data = response.toString();
            }
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        protected void onPostExecute(String result) {

            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("Success").equals("1")) {
                        // On success, the keyboard is hidden using the fragment's root view. The
                        // count is raised by one (for example "3" becomes "4"), the adapter is
                        // refreshed, and the host activity's onBackPressed is called. That call
                        // requires the host to be AllMainActivity.
                        hideKeyboardFrom(activity, view);
                        VideoBean bean = MainList.get(update_pos);
                        int count = Integer.parseInt(bean.getTotal_comment()) + 1;
                        bean.setTotal_comment(count + "");
                        vdList.set(update_pos, bean);
                        videoAdapter.notifyDataSetChanged();
                        ((AllMainActivity) getContext()).onBackPressed();
                    } else {
                        // The server answered but Success is not "1": a validation dialog titled
                        // from R.string.success_title reports "Comment not sent".
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "Comment not sent");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null result (failed call) or "[]" shows the blank_title / blank_array
                // validation dialog instead.
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }
}
