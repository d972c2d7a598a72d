/*
 * Shows an admin's wall of posts fetched from a SOAP web service, stores each first page in the
 * local database, and falls back to those stored rows when there is no connection. onCreate
 * prepares lists and views, then runs displaySDP with last_id "0" for the user id in uid; its
 * result replaces sdpList and the stored posts, and updateData attaches an adapter whose load-more
 * callback runs displaySDPMore with LastId to append the next page. The public methods filterData
 * and filterDataCommnet fetch the likes or comments of one post and slide the matching panel open,
 * and InsertCommnent sends a comment, patches that post in sdpList and reloads the comments. Every
 * task parses the SOAP primitive as a JSON object and acts only when its "Success" field is "1".
 * The tasks and handlers share sdpList, LastId, uid, cid, poss, cco and setRefresh.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.CommentUserAdapter;
import com.ixdatix.adapter.DipSpinnerAdapter;
import com.ixdatix.adapter.DisplaySDPAdapterAdmin;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;
import com.ixdatix.adapter.PostUserAdapter;
import com.ixdatix.bean.CommentBean;
import com.ixdatix.bean.EventUser;
import com.ixdatix.bean.SDPBean;
import com.ixdatix.spucommunicator.sudiary.bean.StreamBean;
import com.ixdatix.database.DataHelper;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.preference.UserPreference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

public class MainActivity extends AppCompatActivity {

    private String TAG = "MainActivity";
    private Toolbar toolbar;
    /**
     * Declared before progressDialog because Java runs field initializers in textual order, so the
     * ViewDialog constructor below receives this activity rather than null.
     */
    private Activity activity = this;
    private TextView tvToolbarTitle;
    private LinearLayout nav_home, nav_video, nav_post, nav_student, nav_profile, nav_event, nav_result, nav_sdtvideo,
            nav_changepassword, nav_logout, nav_password, nav_communication, nav_settings;
    /**
     * Supplies the logged-in user's employee id, full name and image; uid starts from this id and
     * comment requests always send it as user_id.
     */
    private LoginPreference loginPreference;

    private ConnectionDetector detector;
    private LoginPreference preference;
    private DataHelper dataHelper;
    private UserPreference userPreference;

    /**
     * id receives the post_id of the first stored post in initComponents and on each swipe
     * refresh.
     */
    private int co = 0, id = 0;
    /**
     * True while a swipe-started load is pending, so further pulls are ignored; the feed tasks'
     * onPostExecute or the offline branch of onRefresh sets it back to false.
     */
    private boolean setRefresh = false;
    private ProgressBar progress;
    /**
     * Shown in onPreExecute of displaySDP and displaySDPMore and hidden at the start of their
     * onPostExecute.
     */
    private ViewDialog progressDialog = new ViewDialog(activity);
    private RecyclerView rvData, rvPostLike, rvPostComment;
    private ImageView ivAdd, ivSendC;
    private EditText etMsgC;
    private DisplaySDPAdapterAdmin adapter;
    private PostUserAdapter postUserAdapter;
    private CommentUserAdapter commentUserAdapter;
    /**
     * sdpList backs the feed adapter and is replaced or extended by the feed tasks; sdpidList is
     * read only for the first stored post id.
     */
    private List<SDPBean> sdpList, sdpidList;
    private List<EventUser> EventUserList;
    private List<CommentBean> sdpComment;
    private ArrayList<StreamBean> AdminList;
    private DipSpinnerAdapter Adminadapter;
    /**
     * LastId holds the post_id of the last post added and is sent as last_id for the next page;
     * uid is the user whose posts are listed; strc is the comment being sent; cid and poss hold
     * the post id and comment count given to filterDataCommnet.
     */
    private String LastId, uid, strc, cid, poss, Deviceid;
    /**
     * prevLoaded records the size of the last appended page, or the list size once the server
     * reports no more; cco is set to 1 after a sent comment so updateData3 refreshes the comment
     * list without opening the panel again.
     */
    private int prevLoaded = 0, vco, cco;
    private LinearLayoutManager linearLayoutManager, linearLayoutManager1, linearLayoutManager2;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout cvComment, cvLike;
    private Spinner spAdmin;

    /**
     * Back closes the likes panel first, then the comment panel, and leaves the activity only when
     * neither is visible.
     */
    @Override
    public void onBackPressed() {
        if (cvLike.getVisibility() == View.VISIBLE) {
            // Scales the height from 1 to 0 around the bottom-right corner (pivot 1f relative to
            // the view on both axes) over 300 ms, so the panel collapses downward.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, 0f, ScaleAnimation.RELATIVE_TO_SELF, 1f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
            scaleAnimation.setDuration(300);
            cvLike.startAnimation(scaleAnimation);
            cvLike.setVisibility(View.GONE);
        } else if (cvComment.getVisibility() == View.VISIBLE) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, 0f, ScaleAnimation.RELATIVE_TO_SELF, 1f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
            scaleAnimation.setDuration(300);
            // Clears any "enter comment" error so it does not show when the panel is opened again.
            etMsgC.setError(null);
            cvComment.startAnimation(scaleAnimation);
            cvComment.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loginPreference = new LoginPreference(activity);
        // The feed starts with the logged-in user's own posts; a spinner selection can later
        // replace uid.
        uid = loginPreference.getEmp_id();

        TextView tvNameApp = (TextView) findViewById(R.id.tvNameApp);
        tvNameApp.setText("Wall Post");

        // Order matters: initVariables creates the detector, database helper and preferences that
        // initComponents uses, and initComponents finds the views that setListners attaches
        // listeners to.
        initVariables();
        initComponents();
        setListners();
        checkYoutubeService();
    }

    /**
     * The argument is sent as post_id to the likes request; with no connection only the internet
     * dialog is shown.
     */
    public void filterData(String poss) {
        if (detector.isConnectingToInternet()) {
            new displayGoingInterested().execute(poss);
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    /**
     * Stores the post id and its current comment count, which InsertCommnent later uses to find
     * the post in sdpList and compute the new total.
     */
    public void filterDataCommnet(String post_id, String possss) {
        this.cid = post_id;
        this.poss = possss;
        if (detector.isConnectingToInternet()) {
            new displayGoingCommnent().execute(post_id);
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    //    Initaill all variables
    private void initVariables() {
        // Every list is created here, before any task or listener can add to it.
        sdpList = new ArrayList<>();
        AdminList = new ArrayList<>();
        sdpidList = new ArrayList<>();
        sdpComment = new ArrayList<>();
        EventUserList = new ArrayList<>();
        detector = new ConnectionDetector(activity);
        dataHelper = new DataHelper(activity);
        userPreference = new UserPreference(activity);
    }

    //    Initaill all components
    private void initComponents() {
        initToolbar();
        spAdmin = (Spinner) findViewById(R.id.spAdmin);
        cvComment = (LinearLayout) findViewById(R.id.cvComment);
        cvLike = (LinearLayout) findViewById(R.id.cvLike);
        progress = (ProgressBar) findViewById(R.id.progress);
        rvData = (RecyclerView) findViewById(R.id.rvData);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvData.setLayoutManager(linearLayoutManager);
        // adapter is still null at this point; updateData or updateData1 sets a real adapter once
        // posts are available. The like and comment lists below are in the same state.
        rvData.setAdapter(adapter);
        rvData.setFocusable(false);

        rvPostLike = (RecyclerView) findViewById(R.id.rvPostLike);
        linearLayoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvPostLike.setLayoutManager(linearLayoutManager1);
        rvPostLike.setAdapter(postUserAdapter);
        rvPostLike.setFocusable(false);

        linearLayoutManager2 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvPostComment = (RecyclerView) findViewById(R.id.rvPostComment);
        rvPostComment.setLayoutManager(linearLayoutManager2);
        rvPostComment.setAdapter(commentUserAdapter);
        rvPostComment.setFocusable(false);

        // Reads the stored posts only to take the first row's post_id; the loop acts on index 0
        // alone, so an empty table leaves id at its previous value.
        sdpidList = dataHelper.selectPost();
        for (int i = 0; i < sdpidList.size(); i++) {
            if (i == 0) {
                SDPBean sdp = sdpidList.get(i);
                id = Integer.parseInt(sdp.post_id);
            }
        }

        // Online, the first page is requested with last_id "0"; offline, stored rows are shown
        // through updateData1, which sets no load-more listener, so paging stays off.
        if (detector.isConnectingToInternet()) {
            new displaySDP().execute("0", uid);
        } else {
            sdpList = dataHelper.selectPost();
            updateData1();
        }

        // The add icon stays visible only when the part of the event_master preference before the
        // first "~" equals "true"; this overrides the VISIBLE set in initToolbar.
        if (userPreference.getEvent_master().split("~")[0].equals("true")) {
            ivAdd.setVisibility(View.VISIBLE);
        } else {
            ivAdd.setVisibility(View.GONE);
        }
    }

    //    Setup all listners
    private void setListners() {
        spAdmin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // uid is replaced by the chosen entry's stream id on every selection, position 0
                // included, but only positions above 0 reload the feed; choosing position 0
                // changes the uid used by later refreshes without fetching.
                uid = AdminList.get(pos).getStreem_id();
                if (pos > 0) {
                    if (detector.isConnectingToInternet()) {
                        new displaySDP().execute("0", uid);
                    } else {
                        new InternetDialog(activity).internetConnection();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Tapping the comment panel closes it with the same downward collapse that Back uses.
        cvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, 0f, ScaleAnimation.RELATIVE_TO_SELF, 1f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
                scaleAnimation.setDuration(300);
                etMsgC.setError(null);
                cvComment.startAnimation(scaleAnimation);
                cvComment.setVisibility(View.GONE);
            }
        });

        ivSendC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field gets an error message and sends nothing; otherwise the text is
                // posted for the post stored in cid.
                strc = etMsgC.getText().toString();
                if (!strc.isEmpty()) {
                    if (detector.isConnectingToInternet()) {
                        new InsertCommnent().execute(cid, strc);
                    } else {
                        new InternetDialog(activity).internetConnection();
                    }
                } else {
                    etMsgC.setError(getResources().getString(R.string.enter_comment));
                }
            }
        });

        cvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, 0f, ScaleAnimation.RELATIVE_TO_SELF, 1f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
                scaleAnimation.setDuration(300);
                cvLike.startAnimation(scaleAnimation);
                cvLike.setVisibility(View.GONE);
            }
        });

        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag stops a second pull from starting another request while one is still
                // pending.
                if (!setRefresh) {
                    setRefresh = true;
                    sdpidList = dataHelper.selectPost();
                    for (int i = 0; i < sdpidList.size(); i++) {
                        if (i == 0) {
                            SDPBean sdp = sdpidList.get(i);
                            id = Integer.parseInt(sdp.post_id);
                        }
                    }
                    // The online path leaves the spinner running until displaySDP's onPostExecute
                    // stops it and clears setRefresh.
                    if (detector.isConnectingToInternet()) {
                        new displaySDP().execute("0", uid);
                    } else {
                        // Offline, no task will finish the refresh, so the spinner is stopped,
                        // stored rows are shown and the flag is cleared right here.
                        swipeRefreshLayout.setRefreshing(false);
                        new InternetDialog(activity).internetConnection();
                        sdpList = dataHelper.selectPost();
                        updateData1();
                        setRefresh = false;
                    }
                }
            }
        });
    }

    //    toolbar functions
    private void initToolbar() {
        // Looks up the comment input, the send button and the add icon; the icon's final
        // visibility is decided later in initComponents.
        ivSendC = (ImageView) findViewById(R.id.ivSendC);
        etMsgC = (EditText) findViewById(R.id.etMsgC);
        ivAdd = (ImageView) findViewById(R.id.ivNew);
        ivAdd.setVisibility(View.VISIBLE);
    }

    private void updateData1() {
        // Builds a new adapter over sdpList with no load-more listener; the offline paths use it.
        adapter = new DisplaySDPAdapterAdmin(rvData, activity, sdpList);
        rvData.setAdapter(adapter);
    }

    /**
     * Builds a new adapter over sdpList and registers the load-more callback that pages through
     * the server feed.
     */
    private void updateData() {
        adapter = new DisplaySDPAdapterAdmin(rvData, activity, sdpList);
        rvData.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging starts only once at least 10 posts are listed; a null entry is appended
                // and announced as an inserted row, giving the adapter a placeholder at the end.
                if (sdpList.size() >= 10) {
                    sdpList.add(null);
                    adapter.notifyItemInserted(sdpList.size() - 1);
                    //Load more data for reyclerview
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sdpList.remove(sdpList.size() - 1);
                            adapter.notifyItemRemoved(sdpList.size());
                            int start = sdpList.size();
                            if (detector.isConnectingToInternet()) {
                                new displaySDPMore().execute(LastId, uid);
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                                new InternetDialog(activity).internetConnection();
                            }
                        }
                    }, 5000);
                }
            }
        });
    }

    private void updateData2() {
        // Scales the height from 0 to 1 so the likes panel grows in; a new adapter over
        // EventUserList replaces the previous one each time.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 1f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(300);
        cvLike.startAnimation(scaleAnimation);
        cvLike.setVisibility(View.VISIBLE);
        postUserAdapter = new PostUserAdapter(activity, EventUserList);
        rvPostLike.setAdapter(postUserAdapter);
    }

    private void updateData3() {
        // cco is 0 when comments are opened from a post, so the panel animates in; after a sent
        // comment InsertCommnent sets cco to 1 and has already hidden the panel, so the reload
        // only refreshes the list.
        if (cco == 0) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 1f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
            scaleAnimation.setDuration(300);
            cvComment.startAnimation(scaleAnimation);
            vco = 0;
            cvComment.setVisibility(View.VISIBLE);
        }
        // Reset so the next time comments are opened from a post the panel is shown again.
        cco = 0;
        // The adapter receives the logged-in user's id and the same type value "a" that
        // InsertCommnent sends.
        commentUserAdapter = new CommentUserAdapter(activity, sdpComment, loginPreference.getEmp_id(), "a");
        rvPostComment.setAdapter(commentUserAdapter);
    }

    //  check youtube utils
    private void checkYoutubeService() {
        // Checks whether the YouTube API service is present on the device and, if it is not, shows
        // the library's own error dialog with request code 0.
        YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(activity);
        if (result != YouTubeInitializationResult.SUCCESS)
            result.getErrorDialog(activity, 0).show();
    }

    //   Insert new comment
    private class InsertCommnent extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.insertPostComment);
            request.addProperty("token", Webservice.Token);
            request.addProperty("post_id", params[0]);
            request.addProperty("user_id", loginPreference.getEmp_id());
            request.addProperty("comment", params[1]);
            request.addProperty("type", "a");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Sets the SOAP 1.1 envelope to the .NET encoding style; all requests in this activity
            // are built the same way.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            // A transport or parse failure is only printed; the envelope then holds no usable
            // response, so the next block leaves response null and the task returns null.
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.insertPostComment, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (response != null) {
                result = response.toString();
            }
            // Each call resets the transport and closes its connection so no socket is kept open
            // between requests.
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result or the literal "[]" counts as empty and shows the blank-array dialog;
            // anything else must be a JSON object with a "Success" field.
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        cco = 1;
                        etMsgC.setText("");
                        // Patches the matching post in place: the count becomes poss plus one, and
                        // the last comment, image and user name take the new values. Example: poss
                        // "4" gives a total_comment of "5". A non-numeric poss throws, and the
                        // generic catch skips the keyboard, panel and reload steps.
                        for (int i = 0; i < sdpList.size(); i++) {
                            SDPBean sdpBean1 = sdpList.get(i);
                            if (sdpBean1.getPost_id().equals(cid)) {
                                sdpBean1.setTotal_comment(String.valueOf(Integer.parseInt(poss) + 1));
                                sdpBean1.setLast_comment(strc);
                                sdpBean1.setImage(loginPreference.getImage());
                                sdpBean1.setLast_cooment_user(loginPreference.getFull_name() + " (Admin)");
                            }
                        }
                        hideSoftKeyboard();
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, 0f, ScaleAnimation.RELATIVE_TO_SELF, 1f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
                        scaleAnimation.setDuration(300);
                        cvComment.startAnimation(scaleAnimation);
                        cvComment.setVisibility(View.GONE);
                        // Redraws the feed with the patched post, then reloads the comments; cco
                        // being 1 keeps updateData3 from reopening the panel.
                        adapter.notifyDataSetChanged();
                        filterDataCommnet(cid, poss);
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), "Comment not sent");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }

    //    Display going interested
    private class displayGoingInterested extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.dislpayPostLike);
            request.addProperty("token", Webservice.Token);
            request.addProperty("post_id", params[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.dislpayPostLike, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (response != null) {
                result = response.toString();
            }
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        // Old entries are removed first so users from a previously viewed post are
                        // not mixed in.
                        if (EventUserList.size() > 0) {
                            EventUserList.clear();
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        EventUser uploadBean = new EventUser();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is turned back into text and mapped by Gson onto
                            // EventUser; the instance created before the loop is replaced on every
                            // pass.
                            uploadBean = gson.fromJson(jsonArray.get(i).toString(), EventUser.class);
                            EventUserList.add(uploadBean);
                        }
                        updateData2();
                    } else {
                        // A "Success" value other than "1" shows the blank-array message under the
                        // success title and leaves the panel closed.
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), getResources().getString(R.string.blank_array));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }

    //    Display post comments
    private class displayGoingCommnent extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.dislpayPostComment);
            request.addProperty("token", Webservice.Token);
            request.addProperty("post_id", params[0]);
            request.addProperty("user_id", loginPreference.getEmp_id());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.dislpayPostComment, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (response != null) {
                result = response.toString();
            }
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        // The list is cleared before refilling so comments from a different post
                        // do not remain.
                        if (sdpComment.size() > 0) {
                            sdpComment.clear();
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        CommentBean uploadBean = new CommentBean();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            uploadBean = gson.fromJson(jsonArray.get(i).toString(), CommentBean.class);
                            sdpComment.add(uploadBean);
                        }
                        // Opens the panel or only refreshes it, depending on cco.
                        updateData3();
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), getResources().getString(R.string.blank_array));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }

    //   Get all sdp list of admin
    private class displaySDP extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayPostForAdmin);
            request.addProperty("token", Webservice.Token);
            request.addProperty("last_id", params[0]);
            request.addProperty("user_id", params[1]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.displayPostForAdmin, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (response != null) {
                result = response.toString();
            }
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog and the refresh spinner are stopped before parsing, so they end even when
            // the result is empty or invalid.
            progressDialog.hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        // Clearing is skipped on an empty list; prevLoaded goes back to 0 along
                        // with it.
                        if (sdpList.size() > 0) {
                            sdpList.clear();
                            prevLoaded = 0;
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        SDPBean uploadBean = new SDPBean();
                        // Stored posts are replaced by this page, which the offline path shows.
                        dataHelper.deletePostAll();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            uploadBean = gson.fromJson(jsonArray.get(i).toString(), SDPBean.class);
                            // Each row is stored before its file list is split, so the database
                            // keeps the raw comma-separated string.
                            dataHelper.insertPost(uploadBean.getPost_id(), uploadBean.getTitle(), uploadBean.getDesc(),
                                    uploadBean.getType(), uploadBean.getPost_by(), uploadBean.getPost_by1(),
                                    uploadBean.getPost_date(), uploadBean.getTotal_like(), uploadBean.getTotal_comment(),
                                    uploadBean.getLast_comment(), uploadBean.getLast_cooment_user(), uploadBean.getImage(),
                                    uploadBean.getLike(), uploadBean.getFile_list(), uploadBean.getFile_count(),
                                    uploadBean.getLast_comment_id());
                            // After the loop LastId holds the last row's post_id, which
                            // displaySDPMore uses as the cursor for the next page.
                            LastId = uploadBean.getPost_id();
                            if (!uploadBean.getType().equals("t")) {
                                // For types other than "t", spaces are encoded as %20 and the list
                                // is split on commas. Example: "a b.jpg,c.png" becomes
                                // ["a%20b.jpg", "c.png"].
                                uploadBean.setFileList(Arrays.asList(uploadBean.getFile_list().replaceAll(" ", "%20").split(",")));
                            }
                            sdpList.add(uploadBean);
                        }
                        // A new adapter with the load-more callback replaces the old one, so its
                        // paging state starts fresh.
                        updateData();
                    } else {
                        // A "Success" value other than "1" leaves the current list and stored
                        // posts untouched.
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "No more post");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
            // Cleared after every branch, errors included, so the next swipe can start a load.
            setRefresh = false;
        }
    }

    //    Hiden keyboard
    public void hideSoftKeyboard() {
        // Does nothing when no view has focus; otherwise the keyboard is hidden using the focused
        // view's window token.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    //    Load more posts after the last loaded id
    private class displaySDPMore extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayPostForAdmin);
            request.addProperty("token", Webservice.Token);
            request.addProperty("last_id", params[0]);
            request.addProperty("user_id", params[1]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.displayPostForAdmin, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (response != null) {
                result = response.toString();
            }
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        SDPBean uploadBean = new SDPBean();
                        // prevLoaded is set to this page's size before the rows are appended.
                        prevLoaded = jsonArray.length();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            uploadBean = gson.fromJson(jsonArray.get(i).toString(), SDPBean.class);
                            if (!uploadBean.getType().equals("t")) {
                                uploadBean.setFileList(Arrays.asList(uploadBean.getFile_list().replaceAll(" ", "%20").split(",")));
                            }
                            // LastId advances with each appended row, so the next request
                            // continues after the newest one.
                            LastId = uploadBean.getPost_id();
                            sdpList.add(uploadBean);
                        }
                        adapter.notifyDataSetChanged();
                        // setLoaded has its own try block, so an exception there is only printed
                        // and does not reach the outer handlers.
                        try {
                            adapter.setLoaded();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A "Success" value other than "1" means there is no further page; the
                        // message is shown only when more than 5 posts are listed, and prevLoaded
                        // becomes the list size.
                        if (sdpList.size() > 5) {
                            new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "No more post");
                        }
                        prevLoaded = sdpList.size();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
                // Only a null result, from a failed call, also calls setLoaded as the success path
                // does; a "[]" result shows the dialog without calling it.
                if (result == null)
                    adapter.setLoaded();
            }
            super.onPostExecute(result);
            // Cleared after every branch so a later swipe refresh is accepted.
            setRefresh = false;
        }
    }
}
