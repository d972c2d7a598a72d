/*
 * Shows a paged feed of college posts fetched over SOAP. It also lets the user view a post's
 * likers, read its comments and add one, in panels that scale in over the feed. displaySDP loads a
 * first page (last_id "0" or a search id) and replaces sdpList, then updateData attaches a fresh
 * DisplaySDPAdapter. That adapter's load-more callback runs displaySDPMore with LastId, the id of
 * the last post received, to append further pages. The setRefresh flag lets only one
 * pull-to-refresh or load-more request run at a time, and each feed task clears it when done.
 * Static Webservice fields (open_dialog, isLast, global_search, post_type) carry state shared with
 * the rest of the app, and the comment callbacks patch the preview stored on a feed bean and
 * redraw the list.
 */
package com.ixdatix.spucommunicator.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.ixdatix.adapter.DisplaySDPAdapter;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;
import com.ixdatix.adapter.PostUserAdapter;
import com.ixdatix.bean.CommentBean;
import com.ixdatix.bean.EventUser;
import com.ixdatix.bean.SDPBean;
import com.ixdatix.database.DataHelper;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.AllMainActivity;
import com.ixdatix.spucommunicator.R;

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

/**
 * Shows the college post feed, with slide-in panels listing a post's likers and comments. Feed
 * pages are fetched by last post id, and while Webservice.post_type is "c" the first ten posts are
 * cached in the local database.
 */
public class CollagePostFragment extends Fragment {

    /**
     * Shared by every instance; set to 0 whenever the like or comment panel opens and never set
     * back to 1 in this class.
     */
    public static int vco =1;
    private RecyclerView rvData, rvPostLike, rvPostComment;
    /**
     * sdpList backs the feed adapter: a first-page load replaces its contents and later pages are
     * appended to it. sdpidList is only ever cleared here.
     */
    private List<SDPBean> sdpList, sdpidList;
    /**
     * Both panel lists are reused across openings: each fetch clears and refills the same list,
     * and the panel adapter is rebuilt over it.
     */
    private List<CommentBean> sdpComment;
    private List<EventUser> EventUserList;
    /**
     * The fragment is not yet attached when fields initialise, so initVariables assigns the
     * attached activity again; receivers, dialogs and the keyboard helper all use this field
     * afterwards.
     */
    private Activity activity = getActivity();
    private ConnectionDetector detector;
    private LoginPreference loginPreference;
    private DisplaySDPAdapter adapter;
    private LinearLayoutManager linearLayoutManager,linearLayoutManager1,linearLayoutManager2;
    private ImageView ivNoDataFound, ivImageu, ivSendC;
    private TextView tvNoMore;
    private EditText etMsgC;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewDialog progressDialog;
    private DataHelper dataHelper;
    private View view;
    /**
     * LastId is the post id of the last feed item received and is sent as last_id to get the next
     * page. cid and poss hold the post id and comment count of the post whose comments were opened
     * last, and strc holds the comment text being sent.
     */
    private String LastId, poss, cid, strc;
    private LinearLayout cvLike, cvComment;
    private PostUserAdapter postUserAdapter;
    private CommentUserAdapter commentUserAdapter;
    private IntentFilter intentFilter;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Set to 1 after a comment is inserted, so the next updateData3 refreshes the comment list
     * without replaying the opening animation; updateData3 puts it back to 0.
     */
    int commentPosted=0;
    /**
     * Any view in the window works, because only its window token is used; this class passes the
     * fragment's root view.
     */
    public  static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The receiver is registered on every resume and unregistered in onPause. The feed loads
     * automatically only when nothing has been loaded yet and no global search is pending.
     */
    @Override
    public void onResume () {
        super.onResume();

        registerReceiver();

        // An empty list means no page has loaded or the last one came back empty, so returning to
        // the fragment retries. While global_search is 1 the reload is skipped; displaySDP clears
        // that flag when it finishes.
        if (sdpList==null || sdpList.size()<=0){
            if (Webservice.global_search==0) {
                loadData();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registerReceiver call in onResume; Android throws if a receiver that is
        // not registered is unregistered, so the two must stay matched.
        activity.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Builds a new receiver on each call and listens for the REFRESH_SELECT action, so each resume
     * registers exactly one receiver for onPause to remove.
     */
    public void registerReceiver(){

        intentFilter = new IntentFilter("com.ixdatix.spucommunicator.REFRESH_SELECT");
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                if(intent.getAction().equals("com.ixdatix.spucommunicator.REFRESH_SELECT")) {
                    // A broadcast without the flag extra reads as false and is ignored; only true
                    // reloads the feed from its first page.
                    boolean flag = intent.getBooleanExtra("flag",false);

                    if (flag==true) {
                        loadData();
                    }
                }
            }
        };

        activity.registerReceiver(broadcastReceiver, intentFilter);
    }
    private boolean setRefresh = false;
    private String TAG="CollagePostFragment";

    /**
     * Starts a first-page load: last_id "0" asks for the newest posts, and displaySDP replaces the
     * whole list. Offline, only the internet dialog appears and nothing changes. Unlike
     * pull-to-refresh, this path does not check setRefresh.
     */
    private void loadData(){
        if(detector.isConnectingToInternet()) {
            tvNoMore.setVisibility(View.GONE);
            new displaySDP().execute("0");
        }else{
            new InternetDialog(activity).internetConnection();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order matters: initVariables creates the activity reference, preferences, lists and
        // dialogs that initComponents and setListners use, and all three need the view inflated
        // here.
        view = inflater.inflate(R.layout.fragment_college_home, container, false);
        initVariables();
        initComponents();
        setListners();
        checkYoutubeService();


        return view;
    }

    /**
     * Returns true when the first visible feed item is at position 0 or nothing is visible
     * (RecyclerView reports -1). Otherwise it starts a smooth scroll to the top and returns false,
     * so a call made while scrolled down moves up and a call made at the top returns true.
     */
    public boolean getCurrentItem() {

        int position = linearLayoutManager.findFirstVisibleItemPosition();

        Log.e("current position===", String.valueOf(position));
        if (position>0){
            rvData.smoothScrollToPosition(0);
            return false;
        }
        else{
            return true;
        }

    }

    private void checkYoutubeService() {

        // Any result other than SUCCESS shows the YouTube API's own error dialog, opened with
        // request code 0.
        YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(activity);
        switch (result){
            case SUCCESS:break;
            default:
                Dialog dialog = result.getErrorDialog(activity,0);
                dialog.show();
        }
    }

    /**
     * Must run before initComponents, which reads loginPreference. Every task also relies on the
     * lists, detector, dataHelper and progressDialog created here.
     */
    private void initVariables() {
        sdpList = new ArrayList<>();
        sdpidList = new ArrayList<>();
        EventUserList = new ArrayList<>();
        sdpComment = new ArrayList<>();
        activity = getActivity();
        loginPreference = new LoginPreference(activity);
        detector = new ConnectionDetector(activity);
        dataHelper = new DataHelper(activity);
        progressDialog = new ViewDialog(activity);
    }

    /**
     * Binds the views and layout managers. The adapter fields are still unset at this point;
     * updateData, updateData2 and updateData3 assign real adapters when data arrives.
     */
    public void initComponents() {

        ivNoDataFound = (ImageView) view.findViewById(R.id.ivNoDataFound);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        rvData = (RecyclerView) view.findViewById(R.id.rvData);
        rvPostLike = (RecyclerView) view.findViewById(R.id.rvPostLike);
        rvPostComment = (RecyclerView) view.findViewById(R.id.rvPostComment);
        cvLike = (LinearLayout) view.findViewById(R.id.cvLike);
        cvComment = (LinearLayout) view.findViewById(R.id.cvComment);
        ivSendC = (ImageView) view.findViewById(R.id.ivSendC);
        etMsgC = (EditText) view.findViewById(R.id.etMsgC);
        ivImageu = (ImageView) view.findViewById(R.id.ivImageu);
        tvNoMore = (TextView) view.findViewById(R.id.tvNoMore);

        // Picasso rejects an empty path; a user without a photo keeps the layout's image.
        if (loginPreference.getImage() != null && loginPreference.getImage().length() > 0)
        Picasso.with(activity)
                .load(loginPreference.getImage())
                .fade(100)
                .placeholder(R.drawable.default_user)
                .error(R.drawable.default_user)
                .into(ivImageu);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // linearLayoutManager2 serves the comment list; a RecyclerView needs its own layout
        // manager instance, so each of the three lists gets one.
        linearLayoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        rvData.setLayoutManager(linearLayoutManager);
        rvData.setAdapter(adapter);
        rvData.setFocusable(false);

        linearLayoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        rvPostLike.setLayoutManager(linearLayoutManager1);
        rvPostLike.setAdapter(postUserAdapter);
        rvPostLike.setFocusable(false);

        rvPostComment.setLayoutManager(linearLayoutManager2);
        rvPostComment.setAdapter(commentUserAdapter);
        rvPostComment.setFocusable(false);
    }

    private void setListners() {

        // Sends the typed comment for the post id that filterDataCommnet last stored in cid; blank
        // text shows an inline error and sends nothing.
        ivSendC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Tapping either panel's background closes whichever panel is open.
        cvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCatDialog();
            }
        });
        cvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCatDialog();
            }
        });


        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a feed task runs, a pull does nothing; the running task turns the spinner
                // off in its onPostExecute.
                if (!setRefresh) {
                    setRefresh = true;
                    if (detector.isConnectingToInternet()) {
                        sdpidList.clear();
                        // Resetting LastId to "0" restarts paging from the newest post; displaySDP
                        // then clears sdpList and builds a new adapter.
                        LastId = "0";
                        tvNoMore.setVisibility(View.GONE);
                        new displaySDP().execute(LastId);
                    } else {
                        // Offline, the guard and spinner are reset here at once, because no task
                        // will run to reset them.
                        setRefresh = false;
                        swipeRefreshLayout.setRefreshing(false);
                        new InternetDialog(activity).internetConnection();
                    }
                }
            }
        });
    }

    /**
     * Closes at most one panel per call, checking the like panel first. The scale animation
     * shrinks the panel vertically toward its bottom edge over 300 ms. open_dialog is cleared even
     * when neither panel is open.
     */
    public void closeCatDialog() {
        Webservice.open_dialog=0;
        hideKeyboardFrom(activity, view);



        if (cvLike.getVisibility()==View.VISIBLE) {

            ScaleAnimation scale=new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,ScaleAnimation.RELATIVE_TO_SELF, 1.0f,ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
            scale.setDuration(300);
            cvLike.startAnimation(scale);
            cvLike.setVisibility(View.GONE);
        }
        else if (cvComment.getVisibility()==View.VISIBLE){
            ScaleAnimation scale=new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,ScaleAnimation.RELATIVE_TO_SELF, 1.0f,ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
            scale.setDuration(300);
            // Closing the comment panel discards unsent text and any error, so the next opening
            // starts empty.
            etMsgC.setError(null);
            etMsgC.setText("");
            cvComment.startAnimation(scale);
            cvComment.setVisibility(View.GONE);
        }

    }
    /**
     * Opens the like panel by growing it upward from its bottom edge (Y scale 0 to 1 over 300 ms).
     * It then binds a new PostUserAdapter to the freshly filled EventUserList. open_dialog 1 tells
     * the rest of the app that a panel is open.
     */
    private void updateData2() {
        Webservice.open_dialog=1;
        ScaleAnimation scale=new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,ScaleAnimation.RELATIVE_TO_SELF, 1.0f,ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
        scale.setDuration(300);
        cvLike.startAnimation(scale);

        vco = 0;
        cvLike.setVisibility(View.VISIBLE);


        postUserAdapter = new PostUserAdapter(activity, EventUserList);
        rvPostLike.setAdapter(postUserAdapter);


    }

    private void updateData3() {


        // A successful InsertCommnent leaves commentPosted at 1, so one call skips the open
        // animation and visibility change. The flag is then cleared, and the comment adapter is
        // rebuilt in either case.
        if (commentPosted==0) {

            Webservice.open_dialog = 1;

            ScaleAnimation scale = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
            scale.setDuration(300);
            cvComment.startAnimation(scale);

            vco = 0;
            cvComment.setVisibility(View.VISIBLE);
        }
        commentPosted=0;
        // The comment adapter gets the current user's id and type "s", the same type used when
        // inserting comments.
        commentUserAdapter = new CommentUserAdapter(activity, sdpComment, loginPreference.getId(),"s");
        rvPostComment.setAdapter(commentUserAdapter);



    }

    /**
     * Creates a new DisplaySDPAdapter over sdpList after each first-page load. Later pages append
     * to the same list and only notify this adapter.
     */
    private void updateData() {

        adapter = new DisplaySDPAdapter(rvData, activity, sdpList);
        rvData.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // A feed shorter than ten posts is treated as complete, so paging starts only from
                // a full first page; 7 posts never load more, while 10 or more do.
                if (sdpList.size() >= 10) {
                    if (!setRefresh) {
                        setRefresh = true;
                        if (detector.isConnectingToInternet()) {

                            progressBar.setVisibility(View.VISIBLE);
                            // The progress bar shows at once and the request starts two seconds
                            // later. setRefresh stays true over the delay, so repeated scroll
                            // callbacks queue no extra tasks. LastId is read when the runnable
                            // runs, not when it is posted.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new displaySDPMore().execute(LastId);
                                }
                            }, 2000);
                        } else {
                            setRefresh = false;
                            // Offline, the guard is released here because no task will clear it.
                            swipeRefreshLayout.setRefreshing(false);
                            new InternetDialog(activity).internetConnection();
                        }
                    }
                }

            }
        });
    }


    /**
     * Fetches the users who liked postId; a successful reply opens the like panel.
     */
    public void filterData(String postId) {
        if (detector.isConnectingToInternet()) {
            new displayGoingInterested().execute(postId);
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }



    /**
     * position is stored in poss, which InsertCommnent later parses as the post's current comment
     * count, so it must be a decimal integer string. cid becomes the target of comments sent from
     * the panel's send button.
     */
    public void filterDataCommnet(String postId, String position) {

        this.cid = postId;
        this.poss = position;

        if (detector.isConnectingToInternet()) {
            new displayGoingCommnent().execute(postId);
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    /**
     * Sends a comment directly, without the connectivity check the send button makes. It stores
     * the same three fields, so the result handler can update the matching feed row.
     */
    public void insertComment(String postId, String strc, String position) {

        this.cid = postId;
        this.strc = strc;
        this.poss = position;

        new InsertCommnent().execute(cid, strc);
    }

    /**
     * Keeps a feed row in step after a comment is deleted. The count drops by one but never below
     * zero, so "5" becomes "4" and "0" stays "0". total_comment must parse as an integer or
     * parseInt throws.
     */
    public void updateDeleteComment(String postId, int position,String comment) {

        SDPBean bean = sdpList.get(position);

        int cost = Integer.parseInt(bean.getTotal_comment()) - 1;
        if (cost < 0)
            cost = 0;
        bean.setTotal_comment(cost + "");

        // Only the previewed comment is matched by id. Deleting it blanks the preview's text, id,
        // author and author image, while deleting an older comment leaves the preview unchanged.
        if (bean.getLast_comment_id().equals(comment)) {

            bean.setLast_comment("");
            bean.setLast_comment_id("");
            bean.setLast_cooment_user("");
            bean.setImage("");
        }

        // The bean is the same object already in the list, so the visible change comes from
        // notifyDataSetChanged redrawing every row.
        sdpList.set(position, bean);
        adapter.notifyDataSetChanged();
    }


    /**
     * Reloads the feed with postId sent as last_id in place of "0". displaySDP replaces the
     * current list with that reply and clears global_search afterwards.
     */
    public void loadSearchData(String postId) {
        if (detector.isConnectingToInternet()) {
            tvNoMore.setVisibility(View.GONE);
            new displaySDP().execute(postId);
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    /**
     * Only the preview text changes, and only when the edited comment is the one shown on the row;
     * the comment count is untouched.
     */
    public void updateEditedComment(String postId, int position, String commentId, String message) {
        SDPBean bean = sdpList.get(position);

        if (bean.getLast_comment_id().equals(commentId)) {
            bean.setLast_comment(message);
        }
        sdpList.set(position, bean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies the same decrement, clamped at zero, and the same preview blanking as
     * updateDeleteComment to the row at position.
     */
    public void updateEditComment(String postId, int position, String comment) {

        SDPBean bean = sdpList.get(position);

        int cost = Integer.parseInt(bean.getTotal_comment()) - 1;
        if (cost < 0)
            cost = 0;
        bean.setTotal_comment(cost + "");

        if (bean.getLast_comment_id().equals(comment)) {

            bean.setLast_comment("");
            bean.setLast_comment_id("");
            bean.setLast_cooment_user("");
            bean.setImage("");
        }

        sdpList.set(position, bean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends params[0] as the post id and params[1] as the comment text, with type "s". Callers
     * must set cid, strc and poss first, because onPostExecute reads those fields rather than the
     * params.
     */
    public class InsertCommnent extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String Result = null;
            SoapObject Request = new SoapObject(Webservice.NAMESPACE, Webservice.insertPostComment);
            Request.addProperty("token", Webservice.Token);
            Request.addProperty("post_id", params[0]);
            Request.addProperty("user_id", loginPreference.getId());
            Request.addProperty("comment", params[1]);
            Request.addProperty("type","s");

            Log.e(TAG, "doInBackground: post_id="+params[0] );

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request in the form .NET SOAP services expect; every
            // task in this class sets it.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            HttpTransportSE httpTransport = new HttpTransportSE(Webservice.URL);
            SoapPrimitive response = null;

            // Transport and parse errors are only logged. After a failed call, getResponse yields
            // nothing usable, and the task returns null.
            try {
                httpTransport.call(Webservice.NAMESPACE + Webservice.insertPostComment, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                // A reply that is not a primitive fails this cast, and the catch below handles it,
                // so only a plain string result gets through.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (response != null)
                Result = response.toString();

            // The transport is reset and its connection closed on every outcome, including
            // failures.
            httpTransport.reset();
            try {
                httpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return Result;
        }

        @Override
        protected void onPostExecute(String result) {

            // A null result (failed request) and "[]" (empty reply) both show the generic
            // blank-array dialog.
            if (result != null && !result.equals("[]")) {

                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.getString("Success");

                    if (success.equals("1")) {

                        commentPosted=1;

                        etMsgC.setText("");


                        JSONArray jsonArray = object.getJSONArray("result");
                        // The new comment's id comes back as Column1 of the first result row.
                        String InsertId = jsonArray.getJSONObject(0).getString("Column1");

                         // A numeric id may carry a decimal part: "57.0" becomes "57". A dot at
                         // index 0 is kept, because only indexes above zero trigger the trim.
                         int totalDotIndex=InsertId.indexOf(".");
                        if (totalDotIndex>0)
                        {
                            InsertId = InsertId.substring(0,totalDotIndex);
                        }



                        // Every row with the matching post id is updated. The new count is poss
                        // plus one, so poss "3" gives total_comment "4". The preview shows this
                        // comment under the user's full name with the stream in parentheses.
                        for (int j = 0; j < sdpList.size(); j++) {
                            SDPBean bean = sdpList.get(j);
                            if (bean.getPost_id().equals(cid)) {

                                int cost = Integer.parseInt(poss) + 1;
                                bean.setTotal_comment(cost + "");
                                bean.setLast_comment(strc);
                                bean.setLast_comment_id(InsertId);
                                bean.setImage(loginPreference.getImage());
                                bean.setLast_cooment_user(loginPreference.getFull_name()+" "+"("+loginPreference.getStreemm()+")");
                            }
                        }

                        hideKeyboardFrom(activity,view);

                        // After the redraw, the host AllMainActivity handles a back press. The
                        // context must be that activity or the cast throws, and the catch below
                        // only logs it.
                        adapter.notifyDataSetChanged();
                        ((AllMainActivity) getContext()).onBackPressed();

                    } else {


                        // A reply whose Success is not "1" shows a fixed message; a malformed JSON
                        // reply is only logged, and no dialog appears.
                        ValildationDialog dialog = new ValildationDialog(activity);
                        dialog.OpenValidationDialog(getResources().getString(R.string.blank_title), "Comment not sent");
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

    /**
     * Loads all comments of params[0] for the current user, then opens or refreshes the comment
     * panel through updateData3. A failed or empty reply shows the feed's no-data image instead of
     * changing the panel.
     */
    private class displayGoingCommnent extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {
            String Result = null;

            SoapObject Request = new SoapObject(Webservice.NAMESPACE, Webservice.dislpayPostComment);
            Request.addProperty("token", Webservice.Token);
            Request.addProperty("post_id", params[0]);
            Request.addProperty("user_id", loginPreference.getId());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            HttpTransportSE httpTransport = new HttpTransportSE(Webservice.URL);
            SoapPrimitive response = null;

            try {
                httpTransport.call(Webservice.NAMESPACE + Webservice.dislpayPostComment, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (response != null)
                Result = response.toString();

            httpTransport.reset();
            try {
                httpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return Result;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.getString("Success");

                    if (success.equals("1")) {

                        // Clearing before parsing keeps one post's comments from mixing with those
                        // of the post shown before.
                        if (sdpComment.size() > 0)
                            sdpComment.clear();

                        JSONArray jsonArray = object.getJSONArray("result");
                        Gson gson = new Gson();
                        CommentBean comment = new CommentBean();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Gson parses each row from its own JSON text, mapping keys to
                            // CommentBean fields by name.
                            comment = gson.fromJson(jsonArray.get(i).toString(), CommentBean.class);

                            sdpComment.add(comment);
                        }
                        updateData3();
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
            super.onPostExecute(result);
        }
    }


    /**
     * Same request flow for the like list, keyed only by post id and sent without the user id. On
     * success it fills EventUserList and opens the like panel through updateData2.
     */
    private class displayGoingInterested extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {
            String Result = null;

            SoapObject Request = new SoapObject(Webservice.NAMESPACE, Webservice.dislpayPostLike);
            Request.addProperty("token", Webservice.Token);
            Request.addProperty("post_id", params[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            HttpTransportSE httpTransport = new HttpTransportSE(Webservice.URL);
            SoapPrimitive response = null;

            try {
                httpTransport.call(Webservice.NAMESPACE + Webservice.dislpayPostLike, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (response != null)
                Result = response.toString();

            httpTransport.reset();
            try {
                httpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return Result;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.getString("Success");

                    if (success.equals("1")) {

                        if (EventUserList.size() > 0)
                            EventUserList.clear();

                        JSONArray jsonArray = object.getJSONArray("result");
                        Gson gson = new Gson();
                        EventUser user = new EventUser();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            user = gson.fromJson(jsonArray.get(i).toString(), EventUser.class);

                            EventUserList.add(user);
                        }
                        updateData2();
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
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches the page after LastId and appends it to sdpList without clearing the list. It sends
     * the same parameters as displaySDP, so a change to the request must be made in both tasks.
     */
    private class displaySDPMore extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar is already visible from onLoadMore; showing it here covers any
            // other caller.
            progressBar.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... params) {
            String response = null;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_SDP);
            request.addProperty("token", Webservice.Token);
            request.addProperty("last_id", params[0]);
            request.addProperty("user_id", loginPreference.getId());
            request.addProperty("streem_id", loginPreference.getStream_id());
            request.addProperty("sem", loginPreference.getSem());
            request.addProperty("college_id", loginPreference.getCollege_id());
            // This tab pages college posts only, like displaySDP.
            request.addProperty("type", "c");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.URL);
            SoapPrimitive soapPrimitive = null;
            try {
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.DISPLAY_SDP, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                soapPrimitive = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (soapPrimitive != null)
                response = soapPrimitive.toString();
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // The pull spinner is turned off on every outcome, because onRefresh and onLoadMore
            // share the setRefresh guard.
            swipeRefreshLayout.setRefreshing(false);

            // A null or "[]" reply changes no data and leaves isLast as it was; only the guard and
            // progress bar are reset below.
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.getString("Success");

                    if (success.equals("1")) {

                        JSONArray jsonArray = object.getJSONArray("result");
                        Gson gson = new Gson();
                        SDPBean sdpBean = new SDPBean();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            sdpBean = gson.fromJson(jsonArray.get(i).toString(), SDPBean.class);

                            // Rows of type "t" skip file-list parsing. Other types split file_list
                            // on commas after spaces become %20, so "a b.jpg,c.jpg" gives
                            // [a%20b.jpg, c.jpg]. For those types file_list must not be null.
                            if (!sdpBean.getType().equals("t")) {
                                List<String> myList = Arrays.asList(sdpBean.getFile_list().replaceAll(" ","%20").split(","));
                                sdpBean.setFileList(myList);
                            }

                            // Packs like and fav the same way displaySDP does; like "1" and fav
                            // "0" give "1Hit0".
                            sdpBean.setLike(sdpBean.like+"Hit"+sdpBean.fav);

                            // LastId ends as the id of the last row in this page and becomes the
                            // cursor for the next request.
                            LastId = sdpBean.getPost_id();

                            sdpList.add(sdpBean);
                        }

                        adapter.notifyDataSetChanged();

                        // isLast is reset to false on each successful reply and set to true only
                        // when a page comes back empty or Success is not "1".
                        Webservice.isLast = false;
                        if (jsonArray.length() > 0) {
                            try {
                                adapter.setLoaded();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {


                            // An empty page marks the end: the last bean is removed and added
                            // back, leaving the order unchanged, isLast becomes true and the list
                            // is redrawn. sdpList is never empty here, because onLoadMore requires
                            // at least ten items.
                            SDPBean bean = sdpList.get(sdpList.size() - 1);
                            sdpList.remove(sdpList.size() - 1);
                            sdpList.add(bean);
                            Webservice.isLast = true;
                            adapter.notifyDataSetChanged();

                        }
                    } else {
                        // A reply whose Success is not "1" ends paging the same way as an empty
                        // page.
                        SDPBean bean = sdpList.get(sdpList.size() - 1);
                        sdpList.remove(sdpList.size() - 1);
                        sdpList.add(bean);
                        Webservice.isLast = true;
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
            // Clearing setRefresh after every outcome lets the next load-more or pull start.
            setRefresh = false;

            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Loads a first page, or the page keyed by a search id, and replaces sdpList. While post_type
     * is "c" it also rewrites the local post cache. The blocking progress dialog stays up for the
     * whole request.
     */
    private class displaySDP extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.showDialog();
        }

        protected String doInBackground(String... params) {
            String response = null;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_SDP);
            request.addProperty("token", Webservice.Token);
            request.addProperty("last_id", params[0]);
            request.addProperty("user_id", loginPreference.getId());
            request.addProperty("streem_id", loginPreference.getStream_id());
            request.addProperty("sem", loginPreference.getSem());
            request.addProperty("college_id", loginPreference.getCollege_id());
            request.addProperty("type", "c");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.URL);
            SoapPrimitive soapPrimitive = null;
            try {
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.DISPLAY_SDP, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                soapPrimitive = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (soapPrimitive != null)
                response = soapPrimitive.toString();
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hideDialog();

            swipeRefreshLayout.setRefreshing(false);

            if (result != null && !result.equals("[]")) {
                if (!isCancelled()) {

                    try {
                        JSONObject object = new JSONObject(result);
                        String success = object.getString("Success");

                        if (success.equals("1")) {

                            // The list is cleared only once Success is "1". A failed reload keeps
                            // the earlier posts in memory, while the branch below hides the feed
                            // view.
                            if (sdpList.size() > 0)
                                sdpList.clear();

                            JSONArray jsonArray = object.getJSONArray("result");
                            Gson gson = new Gson();
                            SDPBean sdpBean = new SDPBean();


                            // The cache is wiped before the loop and refilled from the same reply.
                            // After a successful load it holds at most the first ten rows of that
                            // reply.
                            if (Webservice.post_type.equals("c")) {
                                dataHelper.deletePostAll();
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                sdpBean = gson.fromJson(jsonArray.get(i).toString(), SDPBean.class);
                                // LastId ends as the id of the last row, which becomes the cursor
                                // for displaySDPMore.
                                LastId = sdpBean.getPost_id();

                                if (!sdpBean.getType().equals("t")) {
                                    List<String> myList = Arrays.asList(sdpBean.getFile_list().replaceAll(" ","%20").split(","));
                                    sdpBean.setFileList(myList);
                                }

                                // Like and favourite states are packed into one string
                                String temp = sdpBean.like+"Hit"+sdpBean.fav;
                                sdpBean.setLike(temp);

                                if (Webservice.post_type.equals("c")) {
                                    if (i < 10) {

                                        // The cached like column receives the packed like-Hit-fav
                                        // string, and the file list is stored with spaces already
                                        // replaced by %20.
                                        dataHelper.insertPost(sdpBean.post_id, sdpBean.title, sdpBean.desc, sdpBean.type, sdpBean.post_by,
                                                sdpBean.post_by1, sdpBean.post_date, sdpBean.total_like, sdpBean.total_comment, sdpBean.last_comment,
                                                sdpBean.last_cooment_user, sdpBean.image,temp,
                                                sdpBean.getFile_list().replaceAll(" ","%20"), sdpBean.file_count, sdpBean.last_comment_id);
                                    }
                                }
                                sdpList.add(sdpBean);
                            }
                            ivNoDataFound.setVisibility(View.GONE);
                            rvData.setVisibility(View.VISIBLE);

                            // A non-empty result gets a new adapter through updateData. An empty
                            // result array notifies whatever adapter is set, and any exception
                            // from that is caught.
                            if (sdpList.size() > 0) {
                                updateData();
                                ivNoDataFound.setVisibility(View.GONE);
                            } else {
                                try {
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Success other than "1" hides the feed and shows the no-data image,
                            // even though sdpList still holds the earlier posts.
                            rvData.setVisibility(View.GONE);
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

            } else {
                ivNoDataFound.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(result);
            setRefresh = false;

            // Clearing global_search after any result lets onResume load automatically again.
            if (Webservice.global_search == 1) {
                Webservice.global_search = 0;

            }
            try {
                // setLoaded is called on the current adapter after every outcome; any exception
                // from it is only logged.
                adapter.setLoaded();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fewer than ten posts means no further page: 7 posts set isLast to true and 10 set it
            // to false. After a failed reload the size is taken from the earlier posts still in
            // the list.
            Webservice.isLast = sdpList.size()<10;

        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled load only shows the no-data image; the list is left as it was.
            ivNoDataFound.setVisibility(View.VISIBLE);
        }

    }
}
