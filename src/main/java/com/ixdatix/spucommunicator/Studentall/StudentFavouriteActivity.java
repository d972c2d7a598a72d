/*
 * Shows the logged-in student's favourite posts in a list and lets them see who liked a post, read
 * its comments and add a new one. Public callbacks patch a row's comment count and preview after a
 * comment is edited or deleted. onCreate creates the helpers, binds the views and then wires the
 * listeners. When online it loads posts from a SOAP service on a background task; otherwise it
 * shows the posts held by the local DataHelper. Every network task sends its request to the same
 * student endpoint and expects a JSON reply whose "Success" is "1". That reply refills a shared
 * list (sdpList, EventUserList or sdpComment), which a newly built adapter then wraps. The like
 * and comment panels overlay the list and close through onBackPressed, while the comment callbacks
 * rely on studentfilterDataCommnet having first stored the post id and position.
 */
package com.ixdatix.spucommunicator.Studentall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.bean.CommentBean;
import com.ixdatix.bean.EventUser;
import com.ixdatix.bean.SDPBean;
import com.ixdatix.database.DataHelper;
import com.ixdatix.preference.DesingPreference;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.Studentall.adapter.FavCommentStudentAdapter;
import com.ixdatix.spucommunicator.Studentall.adapter.PostStudentAdapter;
import com.ixdatix.spucommunicator.Studentall.adapter.StudentFavWallpostAdapter;

import it.sephiroth.android.library.picasso.Picasso;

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

public class StudentFavouriteActivity extends AppCompatActivity {

    /**
     * Local post store, read once in initComponents for the first post id and again as the offline
     * source for sdpList.
     */
    private DataHelper dataHelper;
    private TextView tvEmail, tvMobile, tvName;
    private StudentFavWallpostAdapter adapter;
    private FavCommentStudentAdapter commentUserAdapter;
    /**
     * Static, so it is shared by every instance of this activity. It is set to 0 when updateData2
     * or updateData3 opens a panel and to 1 when onBackPressed closes one. The panels' own click
     * handlers hide them without changing it.
     */
    public static int vco = 1;
    private LinearLayout cvLike, cvComment;
    private RecyclerView rvData, rvPostLike, rvPostComment;
    private LinearLayoutManager linearLayoutManager, linearLayoutManager1, linearLayoutManager2;
    private ConnectionDetector detector;
    private ProgressBar progress;
    private View view;
    private Activity activity;
    /**
     * When 0, updateData3 animates the comment panel open. updateData3 sets it back to 0 on every
     * call, so any other value suppresses the opening animation only once.
     */
    int cco = 0;
    private TextView tvToolbarTitle;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private String TAG = "HomeFragment";
    /**
     * id receives the post_id of the first locally stored post, or stays 0 when the store is
     * empty.
     */
    private int co = 0, id = 0;
    private LoginPreference preference;
    private String Deviceid, user_id;
    private DesingPreference desingPreference;
    private ImageView ivBack, iviBack, ivCloseLike, ivCloseComment, ivSearch, ivSend, ivUserProfile, imageView, imageView1;
    private LinearLayout lrOpen, lnrtool;
    /**
     * sdpList backs the main list and is replaced as a whole on each load; sdpidList is only read
     * for the first stored post id.
     */
    private List<SDPBean> sdpList, sdpidList;
    private String LastId;
    private List<EventUser> EventUserList;
    private PostStudentAdapter postUserAdapter;
    private ViewDialog progressDialog;
    private boolean setRefresh = false;
    private IntentFilter intentFilter;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Comments of the post whose panel is open, cleared and refilled by
     * StudentdisplayGoingCommnent.
     */
    private List<CommentBean> sdpComment;
    /**
     * cid is the post a new comment is sent to and the id InsertCommnent matches rows against;
     * strc keeps the sent text so the row preview can be set after the reply arrives.
     */
    private String cid, strc, poss;
    private EditText etComment, etSearch;
    private LoginPreference loginPreference;
    /**
     * stu_post_id and stu_post_pos record the post whose comments are open, so the edit and delete
     * callbacks can find its row in sdpList.
     */
    private String s_cid, s_poss, stu_post_id;
    private int stu_post_pos;

    private int prevLoaded = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_favourite);

        // Order matters: initComponents reads the preferences, detector and DataHelper created by
        // initVariables, and setListners attaches to views that initComponents looks up.
        initVariables();
        initComponents();
        setListners();
    }

    private void initVariables() {
        // activity serves as the Context for every helper, dialog and adapter below.
        activity = this;
        sdpList = new ArrayList<SDPBean>();
        sdpidList = new ArrayList<SDPBean>();
        EventUserList = new ArrayList<>();
        sdpComment = new ArrayList<CommentBean>();
        loginPreference = new LoginPreference(activity);
        detector = new ConnectionDetector(activity);
        desingPreference = new DesingPreference(activity);
        dataHelper = new DataHelper(activity);
        // One progress dialog is reused across loads; only displaySDP shows and hides it.
        progressDialog = new ViewDialog(activity);
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer at a time, checked in this order: like panel, search bar, comment
        // panel. Only when none of them is visible does the default back handling run.
        if (cvLike.getVisibility() == View.VISIBLE) {
            // Shrinks the panel vertically from full height to zero, pivoting on its bottom-right
            // corner, over 300 ms.
            ScaleAnimation anim = new ScaleAnimation(
                    1f, 1f, // Start and end values for the X axis scaling
                    1f, 0f, // Start and end values for the Y axis scaling
                    Animation.RELATIVE_TO_SELF, 1f, // Pivot point of X scaling
                    Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling
            anim.setDuration(300);
            cvLike.startAnimation(anim);
            cvLike.setVisibility(View.GONE);
            // Records that no panel is open.
            vco = 1;
        } else if (lrOpen.getVisibility() == View.VISIBLE) {
            hideSoftKeyboard();
            lrOpen.setVisibility(View.GONE);
            // Clearing the text fires the TextWatcher, which re-filters the adapter with the empty
            // query.
            etSearch.setText("");
            // Brings back the normal toolbar that the search icon hid.
            lnrtool.setVisibility(View.VISIBLE);
        } else if (cvComment.getVisibility() == View.VISIBLE) {
            ScaleAnimation anim = new ScaleAnimation(
                    1f, 1f, // Start and end values for the X axis scaling
                    1f, 0f, // Start and end values for the Y axis scaling
                    Animation.RELATIVE_TO_SELF, 1f, // Pivot point of X scaling
                    Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling
            anim.setDuration(300);
            // Clears any pending error on the comment field before the panel hides.
            etComment.setError(null);
            cvComment.startAnimation(anim);
            cvComment.setVisibility(View.GONE);
            vco = 1;
        } else {
            super.onBackPressed();
        }
    }

    private void initComponents() {
        ((TextView) findViewById(R.id.tvTitle)).setText("My Favourite Post");
        lrOpen = (LinearLayout) findViewById(R.id.lrOpen);
        iviBack = (ImageView) findViewById(R.id.iviBack);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        etSearch = (EditText) findViewById(R.id.etSearch);
        lnrtool = (LinearLayout) findViewById(R.id.lnrtool);
        // Both back icons go through onBackPressed, so the layered close order applies to them
        // too.
        iviBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the toolbar for the search bar, focuses the search field and asks for the
                // keyboard.
                lrOpen.setVisibility(View.VISIBLE);
                lnrtool.setVisibility(View.GONE);
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Filters the currently attached adapter on every keystroke. The catch also
                    // covers typing before any list has loaded, while adapter is still null.
                    adapter.getFilter().filter(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        rvData = (RecyclerView) findViewById(R.id.rvData);
        rvPostLike = (RecyclerView) findViewById(R.id.rvPostLike);
        rvPostComment = (RecyclerView) findViewById(R.id.rvPostComment);
        cvLike = (LinearLayout) findViewById(R.id.cvLike);
        cvComment = (LinearLayout) findViewById(R.id.cvComment);
        ivUserProfile = (ImageView) findViewById(R.id.ivUserProfile);
        ivSend = (ImageView) findViewById(R.id.ivSend);
        ivCloseComment = (ImageView) findViewById(R.id.ivCloseComment);
        etComment = (EditText) findViewById(R.id.etComment);
        // Loads the stored profile image into ivUserProfile only when a non-empty path exists;
        // Picasso shows default_user while loading and on error.
        if (loginPreference.getImage() != null && loginPreference.getImage().length() > 0) {

            Picasso.with(activity).load(loginPreference.getImage()).fade(100).
                    placeholder(R.drawable.default_user).
                    error(R.drawable.default_user).into(ivUserProfile);
        }
        ivCloseLike = (ImageView) findViewById(R.id.ivCloseLike);
        linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        linearLayoutManager2 = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        rvData.setLayoutManager(linearLayoutManager);
        // adapter is still null at this point; updateData attaches the real one once posts are
        // available. The same holds for postUserAdapter and commentUserAdapter below, which
        // updateData2 and updateData3 create.
        rvData.setAdapter(adapter);
        rvData.setFocusable(false);
        linearLayoutManager1 = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        rvPostLike.setLayoutManager(linearLayoutManager1);
        rvPostLike.setAdapter(postUserAdapter);
        rvPostLike.setFocusable(false);
        rvPostComment.setLayoutManager(linearLayoutManager2);
        rvPostComment.setAdapter(commentUserAdapter);
        rvPostComment.setFocusable(false);
        // Only index 0 is used, so id ends up as the first stored post's id. An empty store leaves
        // id at 0, and a non-numeric post_id throws NumberFormatException out of onCreate.
        sdpidList = dataHelper.selectPost();
        for (int i = 0; i < sdpidList.size(); i++) {
            if (i == 0) {
                id = Integer.parseInt(sdpidList.get(i).post_id);
            }

        }

        // Online, the server list is requested with last_post_id "0"; offline, the locally stored
        // posts are shown directly.
        if (detector.isConnectingToInternet()) {
            new displaySDP().execute("0");
        } else {
            sdpList = dataHelper.selectPost();
            updateData();
        }
    }


    private void setListners() {
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text sets an error on the field instead of calling the service;
                // whitespace-only text is not empty and is sent.
                strc = etComment.getText().toString();
                if (!strc.isEmpty()) {
                    if (detector.isConnectingToInternet()) {
                        // cid must already hold the target post id, which studentfilterDataCommnet
                        // sets when the comment panel is opened.
                        new InsertCommnent().execute(strc, cid);
                    } else {
                        new InternetDialog(activity).internetConnection();
                    }

                } else {
                    etComment.setError(getResources().getString(R.string.enter_comment));
                }
            }
        });
        // Tapping the like panel area closes it with the shrink animation, but unlike
        // onBackPressed it leaves vco unchanged.
        cvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScaleAnimation anim = new ScaleAnimation(
                        1f, 1f, // Start and end values for the X axis scaling
                        1f, 0f, // Start and end values for the Y axis scaling
                        Animation.RELATIVE_TO_SELF, 1f, // Pivot point of X scaling
                        Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling
                anim.setDuration(300);
                cvLike.startAnimation(anim);
                cvLike.setVisibility(View.GONE);
            }
        });
        // Same close as the like panel, also clearing the comment field's error and leaving vco
        // unchanged.
        cvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScaleAnimation anim = new ScaleAnimation(
                        1f, 1f, // Start and end values for the X axis scaling
                        1f, 0f, // Start and end values for the Y axis scaling
                        Animation.RELATIVE_TO_SELF, 1f, // Pivot point of X scaling
                        Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling
                anim.setDuration(300);
                etComment.setError(null);
                cvComment.startAnimation(anim);
                cvComment.setVisibility(View.GONE);
            }
        });
        // Close icons reuse onBackPressed, which closes whichever layer comes first in its order.
        ivCloseLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivCloseComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void updateData() {
        // A fresh adapter wraps sdpList on each call and replaces whatever the list showed; the
        // list is hidden when there are no posts.
        adapter = new StudentFavWallpostAdapter(rvData, activity, sdpList);
        rvData.setAdapter(adapter);
        if (sdpList.size() > 0) {
            rvData.setVisibility(View.VISIBLE);
        } else {
            rvData.setVisibility(View.GONE);
        }
    }

    /**
     * Loads favourite posts from the server behind the progress dialog; params[0] is sent as
     * last_post_id.
     */
    private class displaySDP extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            String result = null;
            // The SOAP action is the namespace joined to the method name.
            String webMethName = Webservice.studentDisplayFavoritePost;
            String soap_action = Webservice.NAMESPACE + webMethName;
            SoapPrimitive resultsString = null;

            final SoapObject request = new SoapObject(Webservice.NAMESPACE, webMethName);
            // Identifies the caller by the stored user, college, stream and semester, with
            // user_type "s".
            request.addProperty("token", Webservice.Token);
            request.addProperty("last_post_id", params[0]);
            request.addProperty("user_id", loginPreference.getId());
            request.addProperty("college_id", loginPreference.getCollege_id());
            request.addProperty("streem_id", loginPreference.getStream_id());
            request.addProperty("sem", loginPreference.getSem());
            request.addProperty("user_type", "s");

            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet switches ksoap2 to the encoding used for .NET-style services.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            final HttpTransportSE androidhHttpTransport = new HttpTransportSE(Webservice.STUDENTURL);

            try {
                // Network and parse errors are only logged. The envelope then has no usable
                // response, so the task returns null, which onPostExecute treats as a blank reply.
                androidhHttpTransport.call(soap_action, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                // A SOAP fault, or a response that is not a primitive and so fails the cast, is
                // logged and also yields null.
                resultsString = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultsString != null) {
                result = resultsString.toString();
            }

            // The transport is reset and its connection closed on every path before the result is
            // returned.
            androidhHttpTransport.reset();
            try {
                androidhHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.hideDialog();
            // A null result or the literal "[]" opens the blank_title/blank_array dialog instead
            // of parsing.
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws JSONException when "Success" is missing; that is logged,
                    // and the list stays as it was.
                    if (jsonObject.getString("Success").equals("1")) {
                        // Clearing first means a successful load replaces the posts rather than
                        // appending to them.
                        if (sdpList.size() > 0) {
                            sdpList.clear();
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        SDPBean sdpBean = new SDPBean();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            sdpBean = gson.fromJson(jsonArray.get(i).toString(), SDPBean.class);
                            // Posts of any type other than "t" carry a comma-separated file
                            // string. Spaces become %20 before splitting, so "a b.jpg,c.png"
                            // yields ["a%20b.jpg", "c.png"].
                            if (!sdpBean.getType().equals("t")) {
                                sdpBean.setFileList(Arrays.asList(sdpBean.getFiles().replaceAll(" ", "%20").split(",")));
                            }
                            // like and fav flags combined into a single value
                            sdpBean.setLike(sdpBean.like + "Hit" + sdpBean.fav);
                            sdpList.add(sdpBean);

                        }
                        // An exception inside the loop is caught below, so updateData is skipped
                        // and sdpList keeps only the posts parsed before it.
                        updateData();
                    } else {
                        // Any Success other than "1" is reported as the end of the list.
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
            super.onPostExecute(s);
        }
    }


    /**
     * Fetches the users who liked a post. params are post_id and user_id, and no progress dialog
     * is shown.
     */
    private class displayStudentlike extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            // Like the other tasks, this builds its own request, envelope and transport per call,
            // so tasks running together share no connection state.
            String webMethName = Webservice.studentDisplayLike;
            String soap_action = Webservice.NAMESPACE + webMethName;
            SoapPrimitive resultsString = null;

            final SoapObject request = new SoapObject(Webservice.NAMESPACE, webMethName);
            request.addProperty("token", Webservice.Token);
            request.addProperty("post_id", params[0]);
            request.addProperty("user_id", params[1]);

            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            final HttpTransportSE androidhHttpTransport = new HttpTransportSE(Webservice.STUDENTURL);

            try {
                androidhHttpTransport.call(soap_action, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            try {
                resultsString = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultsString != null) {
                result = resultsString.toString();
            }

            androidhHttpTransport.reset();
            try {
                androidhHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {

            if (s != null && !s.equals("[]")) {
                Log.e("dispaly std like--", "--" + s);
                try {
                    // The old likers are cleared before the reply is checked. A failed or
                    // malformed reply therefore still empties the list, but the panel is not
                    // reopened.
                    if (EventUserList.size() > 0) {
                        EventUserList.clear();
                    }

                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("Success").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        EventUser contactBean = new EventUser();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            contactBean = gson.fromJson(jsonArray.get(i).toString(), EventUser.class);
                            EventUserList.add(contactBean);
                        }

                        updateData2();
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
            super.onPostExecute(s);
        }
    }

    /**
     * Grows the like panel from zero to full height about its bottom edge, marks a panel as open,
     * and attaches a new adapter over EventUserList.
     */
    private void updateData2() {
        ScaleAnimation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                0f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 1f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling
        anim.setDuration(300);
        cvLike.startAnimation(anim);
        vco = 0;
        cvLike.setVisibility(View.VISIBLE);
        postUserAdapter = new PostStudentAdapter(activity, EventUserList);
        rvPostLike.setAdapter(postUserAdapter);
    }

    /**
     * Opens the comment panel only when cco is 0, then always rebuilds the comment adapter over
     * sdpComment with the current user's id.
     */
    private void updateData3() {
        if (cco == 0) {
            ScaleAnimation anim = new ScaleAnimation(
                    1f, 1f, // Start and end values for the X axis scaling
                    0f, 1f, // Start and end values for the Y axis scaling
                    Animation.RELATIVE_TO_SELF, 1f, // Pivot point of X scaling
                    Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling
            anim.setDuration(300);
            cvComment.startAnimation(anim);
            vco = 0;
            cvComment.setVisibility(View.VISIBLE);
        }
        cco = 0;
        commentUserAdapter = new FavCommentStudentAdapter(activity, sdpComment, loginPreference.getId(), "");
        rvPostComment.setAdapter(commentUserAdapter);
    }

    /**
     * Public entry for showing a post's likers. GroupId is sent as post_id together with the
     * logged-in user's id; offline, only the connection dialog appears.
     */
    public void filterData1(String GroupId) {
        if (detector.isConnectingToInternet()) {
            new displayStudentlike().execute(GroupId, loginPreference.getId());
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    /**
     * Opens the comment panel for one post. GroupId becomes both cid, used when sending a new
     * comment, and stu_post_id. position is stored so the later edit and delete callbacks update
     * that row of sdpList, which is why this must run before them.
     */
    public void studentfilterDataCommnet(String GroupId, String vi, int position) {
        cid = GroupId;
        poss = vi;
        stu_post_pos = position;
        stu_post_id = GroupId;
        if (detector.isConnectingToInternet()) {
            new StudentdisplayGoingCommnent().execute(GroupId);
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    public void updateDeletedComment(String commId) {
        // With posts loaded nothing extra happens here; with an empty sdpList the comment adapter
        // is rebuilt first.
        if (sdpList.size() > 0) {
        } else {
            updateData3();
        }
        // Applies the deletion to the row recorded by studentfilterDataCommnet.
        updateDeleteComment(stu_post_id, stu_post_pos, commId);
    }

    /**
     * Decrements the row's comment count with a floor of zero, so "3" gives "2" and "0" stays "0".
     * If the removed comment is the one previewed, all preview fields are blanked.
     */
    public void updateDeleteComment(String cId, int position, String last_comment_id) {
        // position must be a valid index into sdpList, otherwise get throws
        // IndexOutOfBoundsException; a non-numeric total_comment makes parseInt throw.
        SDPBean sd = sdpList.get(position);
        int comment = Integer.parseInt(sd.getTotal_comment()) - 1;
        if (comment < 0) {
            comment = 0;
        }
        sd.setTotal_comment(comment + "");
        if (sd.getLast_comment_id().equals(last_comment_id)) {
            sd.setLast_comment("");
            sd.setLast_comment_id("");
            sd.setLast_cooment_user("");
            sd.setImage("");
        }
        sdpList.set(position, sd);
        // Notifying the whole adapter redraws every row, the changed one included.
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses the post position stored when the comment panel was opened.
     */
    public void updateEditedComment(String commId, String message) {

        updateEditedComment(stu_post_id, stu_post_pos, commId, message);

    }

    public void updateEditedComment(String post_id, int postion, String comment_id, String comment) {

        SDPBean sd = sdpList.get(postion);
        // Only the preview text changes, and only when the edited comment is the one shown as the
        // row's last comment; the count is left alone.
        if (sd.getLast_comment_id().equals(comment_id)) {
            sd.setLast_comment(comment);
        }
        sdpList.set(postion, sd);
        adapter.notifyDataSetChanged();

    }

    /**
     * Fetches the comments of one post, sent as post_id with the current user's id.
     */
    private class StudentdisplayGoingCommnent extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            String webMethName = Webservice.studentDisplayComment;
            String soap_action = Webservice.NAMESPACE + webMethName;
            SoapPrimitive resultsString = null;

            final SoapObject request = new SoapObject(Webservice.NAMESPACE, webMethName);
            request.addProperty("token", Webservice.Token);
            request.addProperty("post_id", params[0]);
            request.addProperty("user_id", loginPreference.getId());

            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            final HttpTransportSE androidhHttpTransport = new HttpTransportSE(Webservice.STUDENTURL);

            try {
                androidhHttpTransport.call(soap_action, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            try {
                resultsString = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultsString != null) {
                result = resultsString.toString();
            }

            androidhHttpTransport.reset();
            try {
                androidhHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {

            if (s != null && !s.equals("[]")) {
                Log.e("student--", "--" + s);
                try {
                    // The list is cleared before parsing. If the reply is malformed, the JSON
                    // parse throws, updateData3 is not reached, and the list stays empty.
                    if (sdpComment.size() > 0) {
                        sdpComment.clear();
                    }

                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("Success").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        CommentBean sdpBean = new CommentBean();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            sdpBean = gson.fromJson(jsonArray.get(i).toString(), CommentBean.class);
                            sdpComment.add(sdpBean);
                        }
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), getResources().getString(R.string.blank_array));
                    }
                    // Runs on both branches, so a non-success reply still opens the panel, with an
                    // empty list, after the dialog.
                    updateData3();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(s);
        }
    }


    /**
     * Posts a new comment: strings[0] is the text and strings[1] the post id, sent with the user's
     * id and type "s".
     */
    public class InsertCommnent extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            String result = null;
            String webMethName = Webservice.studentInsertComment;
            String soap_action = Webservice.NAMESPACE + webMethName;
            SoapPrimitive resultsString = null;

            final SoapObject request = new SoapObject(Webservice.NAMESPACE, webMethName);
            request.addProperty("token", Webservice.Token);
            request.addProperty("comment", strings[0]);
            request.addProperty("post_id", strings[1]);
            request.addProperty("user_id", loginPreference.getId());
            request.addProperty("user_type", "s");

            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            final HttpTransportSE androidhHttpTransport = new HttpTransportSE(Webservice.STUDENTURL);

            try {
                androidhHttpTransport.call(soap_action, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            try {
                resultsString = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultsString != null) {
                result = resultsString.toString();
            }

            androidhHttpTransport.reset();
            try {
                androidhHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String sdpBean) {

            // A null reply, from a network or SOAP failure, or "[]" shows the blank-data dialog
            // and leaves the panel and the typed text as they are.
            if (sdpBean != null && !sdpBean.equals("[]")) {
                Log.e("Insertstudentcomment--", "--" + sdpBean);
                try {


                    JSONObject jsonObject = new JSONObject(sdpBean);
                    if (jsonObject.getString("Success").equals("1")) {
                        // The input is cleared only after the server confirms success, so a failed
                        // send keeps the typed text.
                        etComment.setText("");
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // The new comment id is read from Column1 of the first result row. A
                        // decimal form such as "57.0" is cut at the dot to "57", while a dot at
                        // index 0 is left as is.
                        String c_id = jsonArray.getJSONObject(0).getString("Column1");
                        int dotpos = c_id.indexOf(".");
                        if (dotpos > 0) {
                            c_id = c_id.substring(0, dotpos);
                        }
                        Log.e("C_id", "---" + c_id);
                        // Every post whose id equals cid gets its current count plus one and
                        // its preview set to this comment. For example, "4" gives "5".
                        for (int t = 0; t < sdpList.size(); t++) {
                            SDPBean sd1 = sdpList.get(t);
                            if (sd1.getPost_id().equals(cid)) {
                                sd1.setTotal_comment((Integer.parseInt(sd1.getTotal_comment()) + 1) + "");
                                sd1.setLast_comment(strc);
                                sd1.setLast_comment_id(c_id);
                                sd1.setImage(loginPreference.getImage());
                                sd1.setLast_cooment_user(loginPreference.getFull_name() + " (" + loginPreference.getStreemm() + ")");
                                Log.e("C_id", "---" + sd1.getTotal_comment());
                            }
                        }
                        // Hides the keyboard and redraws the list with the new count and preview.
                        // It then calls onBackPressed, which closes the comment panel unless the
                        // like panel or search bar comes first in its order.
                        hideSoftKeyboard();
                        adapter.notifyDataSetChanged();
                        onBackPressed();
                    } else {
                        // A non-success reply keeps the panel open with the text still in the
                        // field.
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "Data not available");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(sdpBean);
        }
    }

    /**
     * Hides the soft keyboard for whichever view holds focus; with nothing focused it does
     * nothing.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }
}
