/*
 * Shows the logged-in user's favourite posts, with a search box that filters the list and slide-in
 * panels that list a post's likes and comments and let the user add a comment. At start the posts
 * come from a SOAP web service when the device is online, or from the local database otherwise.
 * Each network call is an AsyncTask that builds a SOAP 1.1 request, returns the raw reply string
 * (null when the call fails) and parses a JSON object whose "Success" field must be "1" and whose
 * "result" array holds the rows. filterDataCommnet records which post's comments are open in cid,
 * post_id and post_pos, and the later comment calls (insert, edit and delete updates) act on the
 * post those fields point at. The posts live in sdpList, which the list adapter wraps, so every
 * change to it is followed by a notify call.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.ixdatix.adapter.CommentFavUserAdapter;
import com.ixdatix.adapter.DisplaySDPAdapterFav;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;
import com.ixdatix.adapter.PostUserAdapter;
import com.ixdatix.bean.CommentBean;
import com.ixdatix.bean.EventUser;
import com.ixdatix.bean.SDPBean;
import com.ixdatix.database.DataHelper;
import com.ixdatix.preference.DesingPreference;
import com.ixdatix.preference.LoginPreference;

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

public class FavoritePostActivity extends AppCompatActivity {
    /**
     * Set to 0 whenever the likes or comments panel is opened, and set back to 1 only on the
     * back-press path. The tap listeners in setListners hide the panels without touching it. Being
     * public and static, it is one value shared by all instances.
     */
    public static int vco = 1;
    private String TAG = "HomeFragment";
    private LoginPreference loginPreference;
    private ConnectionDetector detector;
    private DesingPreference desingPreference;
    private DataHelper dataHelper;
    /**
     * Built during field initialization, before onCreate runs; only displaySDP shows and hides it.
     */
    private ViewDialog progressDialog = new ViewDialog(this);
    private Activity activity = this;
    private BroadcastReceiver broadcastReceiver;
    private IntentFilter intentFilter;
    private ProgressBar progress;
    private TextView tvToolbarTitle;
    private ImageView iviBack, ivSend;
    private LoginPreference preference;
    private LinearLayout lrOpen;
    private Toolbar toolbar;
    private EditText etComment;
    private NavigationView navigationView;
    private TextView tvName, tvEmail, tvMobile;
    private LinearLayout cvLike, cvComment, lnrtool;
    private ImageView ivNoDataFound, ivUserProfile, imageView1, ivBack, ivSearch, ivCloseComment, ivCloseLike, imageView;
    private EditText etSearch;
    /**
     * sdpidList holds the posts read from the local database in initComponents; sdpList holds the
     * posts on screen and is the list handed to the list adapter.
     */
    private List<SDPBean> sdpidList, sdpList;
    private List<EventUser> EventUserList;
    private List<CommentBean> sdpComment;
    private PostUserAdapter postUserAdapter;
    private CommentFavUserAdapter commentUserAdapter;
    private RecyclerView rvData, rvPostLike, rvPostComment;
    private DisplaySDPAdapterFav adapter;
    private LinearLayoutManager linearLayoutManager, linearLayoutManager1, linearLayoutManager2;
    private String Deviceid, LastId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initVariables must run first because initComponents reads loginPreference, detector and
        // dataHelper. setListners comes last because it attaches to views that initComponents
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_post);
        initVariables();
        initComponents();
        setListners();
    }
    private View view;
    /**
     * Creates the empty lists and the preference, connectivity and database helpers, all bound to
     * this activity.
     */
    private void initVariables() {
        sdpList = new ArrayList<>();
        sdpidList = new ArrayList<>();
        EventUserList = new ArrayList<>();
        sdpComment = new ArrayList<>();
        loginPreference = new LoginPreference(activity);
        detector = new ConnectionDetector(activity);
        desingPreference = new DesingPreference(activity);
        dataHelper = new DataHelper(activity);
    }
    @Override
    public void onBackPressed() {
        // Each press closes at most one layer, checked in this order: likes panel, search bar,
        // comments panel. Only when none is visible does the default back behaviour finish the
        // activity.
        if (cvLike.getVisibility() == View.VISIBLE) {
            // Scales the panel's height from 1 to 0 about its bottom edge (pivot Y at 1f of its
            // own size) over 300 ms, so it appears to collapse downwards.
            Animation animation = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            animation.setDuration(300);
            cvLike.startAnimation(animation);
            cvLike.setVisibility(View.GONE);
            vco = 1;
        } else if (lrOpen.getVisibility() == View.VISIBLE) {
            hideSoftKeyboard();
            lrOpen.setVisibility(View.GONE);
            // Clearing the text fires the search TextWatcher, which passes the empty text to the
            // adapter's filter.
            etSearch.setText("");
            lnrtool.setVisibility(View.VISIBLE);
        } else if (cvComment.getVisibility() == View.VISIBLE) {
            Animation animation = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            animation.setDuration(300);
            etComment.setError(null);
            cvComment.startAnimation(animation);
            cvComment.setVisibility(View.GONE);
            vco = 1;
        } else
            super.onBackPressed();
    }
    /**
     * When non-zero, updateData3 skips opening the comments panel, and updateData3 resets it to 0
     * after each use.
     */
    int commentInsertedFlag=0;
    /**
     * Relies on post_id and post_pos set by filterDataCommnet, so the comment panel must have been
     * opened for a post before this is called. When sdpComment is empty, updateData3 runs first and
     * rebuilds the comment list adapter from it.
     */
    public void updateDeletedComment(String post_id1){//post_id1 is the comment id
            if (sdpComment.size()<=0){
                updateData3();
            }
        // Uses the post id and list position saved by the last filterDataCommnet, so the panel
        // must have been opened for a post first.
        updateDeleteComment(post_id, post_pos, post_id1);
    }
    /**
     * The post whose comments were last requested; both are set in filterDataCommnet and read by
     * the comment update methods.
     */
    private String post_id;
    private int post_pos;
    /**
     * Decrements the comment count of the post at pos and never lets it go below zero: "3" becomes
     * "2", and "0" would give -1, so "0" is stored instead. The count must be a numeric string for
     * Integer.parseInt. When the deleted comment is the one shown as the post's preview, the
     * preview text, id, user and image are blanked.
     */
    public void updateDeleteComment(String post_id, int pos,String commentid) {
        SDPBean sdpBean = sdpList.get(pos);
        int a_no = Integer.parseInt(sdpBean.getTotal_comment());
        a_no = a_no-1;
        if (a_no>=0){
            sdpBean.setTotal_comment(a_no + "");
        }else {
            sdpBean.setTotal_comment("0"+ "");
        }
        // getLast_comment_id must not be null here, since equals is called on it.
        if (sdpBean.getLast_comment_id().equals(commentid)){
            sdpBean.setLast_comment("");
            sdpBean.setLast_comment_id("");
            sdpBean.setLast_cooment_user("");
            sdpBean.setImage("");
        }
        sdpList.set(pos, sdpBean);
        adapter.notifyDataSetChanged();
    }
    /**
     * Applies an edit to the post whose comment panel was last opened, using the saved post_pos.
     */
    public void updateEditedComment(String post_id1,String comment){
        updateEditedComment(post_id, post_pos, post_id1, comment);
    }
    /**
     * Only the preview text changes, and only when the edited comment is the one shown as the
     * post's last comment. The comment count stays as it is.
     */
    public void updateEditedComment(String post_id, int pos,String commentid,String comment) {
        SDPBean sdpBean = sdpList.get(pos);
        if (sdpBean.getLast_comment_id().equals(commentid)){
            sdpBean.setLast_comment(comment);
        }
        sdpList.set(pos, sdpBean);
        adapter.notifyDataSetChanged();
    }
    private int commentCount = 0;
    /**
     * Looks up the views, wires the search bar, attaches the three lists to their layout managers,
     * and then loads the posts from the network or from the database.
     */
    private void initComponents() {
         ((TextView) findViewById(R.id.tvTitle)).setText("My Favourite Post");
        lrOpen = (LinearLayout) findViewById(R.id.lrOpen);
        iviBack = (ImageView) findViewById(R.id.iviBack);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        etSearch = (EditText) findViewById(R.id.etSearch);
        lnrtool = (LinearLayout) findViewById(R.id.lnrtool);
        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);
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
        // Swaps the toolbar row for the search row and raises the soft keyboard on the search
        // field.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lrOpen.setVisibility(View.VISIBLE);
                lnrtool.setVisibility(View.GONE);
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // Filters on every keystroke. The adapter is assigned only in updateData or updateData1,
        // so typing before the first load reaches a null adapter; the try/catch absorbs the
        // resulting exception.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    adapter.getFilter().filter(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //View
        rvData = (RecyclerView) findViewById(R.id.rvData);
        rvPostLike = (RecyclerView) findViewById(R.id.rvPostLike);
        rvPostComment = (RecyclerView) findViewById(R.id.rvPostComment);
        //post
        cvLike = (LinearLayout) findViewById(R.id.cvLike);
        cvComment = (LinearLayout) findViewById(R.id.cvComment);
        ivUserProfile = (ImageView) findViewById(R.id.ivUserProfile);
        ivSend = (ImageView) findViewById(R.id.ivSend);
        ivCloseComment = (ImageView) findViewById(R.id.ivCloseComment);
        etComment = (EditText) findViewById(R.id.etComment);
        // The profile picture is loaded only when the stored image URL is non-null and non-empty.
        // Picasso shows default_user while loading and on error.
        if (loginPreference.getImage() != null) {
            if (loginPreference.getImage().length() > 0)
                Picasso.with(activity).load(loginPreference.getImage())
                        .fade(100)
                        .placeholder(R.drawable.default_user)
                        .error(R.drawable.default_user)
                        .into(ivUserProfile);
        }

        ivCloseLike = (ImageView) findViewById(R.id.ivCloseLike);

        // linearLayoutManager drives the post list, linearLayoutManager1 the likes list and
        // linearLayoutManager2 the comments list.
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager2 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvData.setLayoutManager(linearLayoutManager);
        // adapter, postUserAdapter and commentUserAdapter are still null at this point. The real
        // adapters are set later by updateData/updateData1, updateData2 and updateData3.
        rvData.setAdapter(adapter);
        rvData.setFocusable(false);
        linearLayoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvPostLike.setLayoutManager(linearLayoutManager1);
        rvPostLike.setAdapter(postUserAdapter);
        rvPostLike.setFocusable(false);
        rvPostComment.setLayoutManager(linearLayoutManager2);
        rvPostComment.setAdapter(commentUserAdapter);
        rvPostComment.setFocusable(false);
        // Only the first stored post sets id. If the stored ids are "42" then "17", id becomes 42;
        // an empty table leaves id at 0. The id must parse as an integer.
        sdpidList = dataHelper.selectPost();
        for (int i = 0; i < sdpidList.size(); i++) {
            if (i == 0) {
                id = Integer.parseInt(sdpidList.get(i).post_id);
            }
        }
        // Online, the list is fetched from the service and built with load-more support. Offline,
        // the stored posts are shown through updateData1, which adds no load-more listener.
        if (detector.isConnectingToInternet()) //connection found
            new displaySDP().execute(String.valueOf(0));
        else {
            sdpList = dataHelper.selectPost();
            updateData1();
        }
    }



    /**
     * Wires the send button and the close actions of both panels.
     */
    private void setListners() {
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is kept in strc so that InsertCommnent.onPostExecute can show it as the
                // post's newest comment. cid must already hold a post id from filterDataCommnet.
                strc = etComment.getText().toString();
                if (!strc.isEmpty()) {
                    if (detector.isConnectingToInternet())
                        new InsertCommnent().execute(cid, strc);
                    else
                        new InternetDialog(activity).internetConnection();
                } else
                    etComment.setError(getResources().getString(R.string.enter_comment));
            }
        });
        // Tapping the likes panel itself closes it with the same collapse animation used on back
        // press.
        cvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
                animation.setDuration(300);
                cvLike.startAnimation(animation);
                cvLike.setVisibility(View.GONE);
            }
        });
        cvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
                animation.setDuration(300);
                etComment.setError(null);
                cvComment.startAnimation(animation);
                cvComment.setVisibility(View.GONE);
            }
        });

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

    /**
     * Offline variant of updateData: wraps sdpList in a fresh adapter without a load-more
     * listener.
     */
    private void updateData1() {
        adapter = new DisplaySDPAdapterFav(rvData, activity, sdpList);
        rvData.setAdapter(adapter);
    }
    /**
     * Opens the likes panel with the reverse animation (height 0 to 1), marks vco as 0, and shows
     * EventUserList through a new adapter each time.
     */
    private void updateData2() {
        Animation animation = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(300);
        cvLike.startAnimation(animation);
        vco = 0;
        cvLike.setVisibility(View.VISIBLE);
        postUserAdapter = new PostUserAdapter(activity, EventUserList);
        rvPostLike.setAdapter(postUserAdapter);
    }
    private void updateData3() {
        // The panel is animated open unless commentInsertedFlag is set. An insert closes the
        // panel itself and leaves the flag at 0, so the next tap on a post's comments opens it.
        if (commentInsertedFlag==0){
            Animation animation = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            animation.setDuration(300);
            cvComment.startAnimation(animation);
            vco = 0;
            cvComment.setVisibility(View.VISIBLE);
        }
        commentInsertedFlag=0;
        commentUserAdapter = new CommentFavUserAdapter(activity, sdpComment, loginPreference.getId(), "");
        rvPostComment.setAdapter(commentUserAdapter);
    }
    /**
     * Replaces the post adapter with one over the current sdpList and attaches a load-more
     * listener to it.
     */
    private void updateData() {
        adapter = new DisplaySDPAdapterFav(rvData, activity, sdpList);
        rvData.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only lists of at least 10 posts get a loading row. A null entry is appended as
                // that row: with 10 posts it lands at index 10.
                if (sdpList.size() >= 10) {
                    sdpList.add(null);
                    adapter.notifyItemInserted(sdpList.size() - 1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After 5 seconds the placeholder is found again with indexOf(null)
                            // rather than by its original index, so rows added in the meantime do
                            // not cause the wrong row to be removed. An offline device then gets
                            // the internet dialog.
                            int index = sdpidList.size();
                            int nullPos = sdpList.indexOf(null);
                            if (nullPos >= 0) {
                                sdpList.remove(nullPos);
                                adapter.notifyItemRemoved(nullPos);
                            }
                            if (detector.isConnectingToInternet()) {
                            } else
                                new InternetDialog(activity).internetConnection();
                        }
                    }, 5000);
                }
            }
        });
    }

    /**
     * Post id used as the target of InsertCommnent, set in filterDataCommnet.
     */
    private String cid;
    private boolean setRefresh = false;
    private int id = 0;
    private int prevLoaded = 0;
    /**
     * Fetches the current user's favourite posts and rebuilds the list from the reply.
     */
    private class displaySDP extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.dislpayFavouritePost);
            request.addProperty("token", Webservice.Token);
            request.addProperty("user_id", loginPreference.getId());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 encode the request the way .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            // A transport or parse failure is only logged, so the envelope holds no response and
            // null is returned to onPostExecute.
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.dislpayFavouritePost, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                if (sa != null)
                    response = sa.toString();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each task opens its own transport, so it is reset and its connection closed before
            // returning.
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            Log.e(TAG, "onPostExecute: " + s);
            progressDialog.hideDialog();
            // A null reply, an empty JSON array "[]" or a "Success" other than "1" all show the
            // no-data image.
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jorRegister = new JSONObject(s);
                    if (jorRegister.getString("Success").equals("1")) {
                        ivNoDataFound.setVisibility(View.GONE);
                        // Cleared first so that a fetch replaces the list instead of appending to
                        // it.
                        if (sdpList.size() > 0)
                            sdpList.clear();

                        JSONArray ja = jorRegister.getJSONArray("result");
                        Gson gson = new Gson();
                        SDPBean regBean = new SDPBean();
                        for (int i = 0; i < ja.length(); i++) {

                            regBean = gson.fromJson(ja.get(i).toString(), SDPBean.class);
                            // Posts of any type other than "t" carry a comma-separated file list.
                            // Spaces become %20 before splitting, so "a b.jpg,c.jpg" becomes the
                            // entries "a%20b.jpg" and "c.jpg".
                            if (!regBean.getType().equals("t")) {
                                String[] replace = regBean.getFile_list().replaceAll(" ", "%20").split(",");
                                regBean.setFileList(Arrays.asList(replace));
                            }
                            // The like and favourite flags are packed into one string joined by
                            // "Hit", so like "1" and fav "0" become "1Hit0".
                            regBean.setLike(regBean.like + "Hit" + regBean.fav);
                            sdpList.add(regBean);
                        }
                        updateData();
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
            super.onPostExecute(s);
        }
    }

    /*Post likes*/
    private class displayGoingInterested extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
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
            try {
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                if (sa != null)
                    response = sa.toString();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            // On success EventUserList is replaced and the panel opened. An empty reply or a
            // failure flag shows a dialog instead, and the previous list is kept.
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jorRegister = new JSONObject(s);
                    if (jorRegister.getString("Success").equals("1")) {
                        if (EventUserList.size() > 0)
                            EventUserList.clear();
                        JSONArray ja = jorRegister.getJSONArray("result");
                        Gson gson = new Gson();
                        EventUser regBean = new EventUser();
                        for (int i = 0; i < ja.length(); i++) {
                            regBean = gson.fromJson(ja.get(i).toString(), EventUser.class);
                            EventUserList.add(regBean);
                        }
                        updateData2();
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title)
                                , getResources().getString(R.string.blank_array));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title)
                        , getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Shows the likes for a post, or the internet dialog when offline.
     */
    public void filterData(String productId) {
        if (detector.isConnectingToInternet()) {
            new displayGoingInterested().execute(productId);
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }
    /**
     * strc holds the text of the comment being sent.
     */
    private String strc, poss;
    /**
     * The post id and positions are saved even when offline, so later comment updates target this
     * post. cid and post_id receive the same id.
     */
    public void filterDataCommnet(String productId, String pos,int pos1) {//show all commnent in the post
        cid = productId;
        poss = pos;
        this.post_pos=pos1;
        post_id = productId;
        if (detector.isConnectingToInternet()) {
            new displayGoingCommnent().execute(productId);
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }
    /*Comment List*/
    private class displayGoingCommnent extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.dislpayPostComment);
            request.addProperty("token", Webservice.Token);
            request.addProperty("post_id", params[0]);
            request.addProperty("user_id", loginPreference.getId());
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
            try {
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                if (sa != null)
                    response = sa.toString();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            // Only a successful reply replaces sdpComment. Otherwise a dialog is shown and the
            // list still holds whatever post's comments were loaded last.
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jorRegister = new JSONObject(s);
                    if (jorRegister.getString("Success").equals("1")) {
                        if (sdpComment.size() > 0)
                            sdpComment.clear();
                        JSONArray ja = jorRegister.getJSONArray("result");
                        Gson gson = new Gson();
                        CommentBean regBean = new CommentBean();
                        for (int i = 0; i < ja.length(); i++) {
                            regBean = gson.fromJson(ja.get(i).toString(), CommentBean.class);
                            sdpComment.add(regBean);
                        }
                        updateData3();
                    } else
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title)
                                , getResources().getString(R.string.blank_array));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title)
                        , getResources().getString(R.string.blank_array));
            super.onPostExecute(s);
        }
    }

    /*Insert Comment*/
    private class InsertCommnent extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.insertPostComment);
            request.addProperty("token", Webservice.Token);
            request.addProperty("post_id", params[0]);
            request.addProperty("user_id", loginPreference.getId());
            request.addProperty("comment", params[1]);
            request.addProperty("type", "s");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.insertPostComment, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                if (sa != null)
                    response = sa.toString();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jorRegister = new JSONObject(s);
                    if (jorRegister.getString("Success").equals("1")) {
                        // The input is cleared only after the service accepts the comment, so a
                        // failed send keeps the typed text.
                        etComment.setText("");
                        JSONArray jsonArray = jorRegister.getJSONArray("result");
                        // The new comment's id arrives in "Column1" of the first result row. Text
                        // from the first "." on is dropped, so "123.0" becomes "123". A dot at
                        // position 0 leaves the string unchanged.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String commentid = jsonObject.getString("Column1");
                        int lastIndexOf = commentid.indexOf(".");
                        if (lastIndexOf > 0) {
                             commentid = commentid.substring(0, lastIndexOf);
                        }

                        // Every post whose id matches cid is updated, not just the one at
                        // post_pos. The new count is the post's current count plus one, so "4"
                        // becomes "5". A non-numeric count throws here and is caught below, so the
                        // panel stays open.
                        for (int i=0;i<sdpList.size();i++){
                            SDPBean sdpBean=sdpList.get(i);
                            if (sdpBean.getPost_id().equals(cid)){
                                sdpBean.setTotal_comment((Integer.parseInt(sdpBean.getTotal_comment())+1) + "");
                                sdpBean.setLast_comment(strc);
                                sdpBean.setLast_comment_id(commentid);
                                sdpBean.setImage(loginPreference.getImage());
                                sdpBean.setLast_cooment_user(loginPreference.getFull_name() + " (" + loginPreference.getStreemm() + ")");
                            }
                        }
                        // The panel is closed rather than refreshed. sdpComment is not updated
                        // here, so the new comment appears the next time the panel is loaded
                        // through displayGoingCommnent.
                        hideSoftKeyboard();
                        Animation animation = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
                        animation.setDuration(300);
                        cvComment.startAnimation(animation);
                        cvComment.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title)
                                , "Comment not sent");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title)
                        , getResources().getString(R.string.blank_array));
            super.onPostExecute(s);
        }
    }
    /**
     * Hides the keyboard using the window token of the focused view, and does nothing when no view
     * has focus.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
