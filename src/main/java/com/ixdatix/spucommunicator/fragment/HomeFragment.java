/*
 * Shows a paged feed of posts from a SOAP web service, with pull-to-refresh, search, a likes panel
 * and a comments panel. loadData, onRefresh, loadSearchData and the refresh broadcast start
 * displaySDP, which replaces sdpList, caches up to ten rows through DataHelper when
 * Webservice.post_type is "u", and builds a new feed adapter in updateData. That adapter's
 * load-more listener runs displaySDPMore with LastId to append the next page. filterData and
 * filterDataCommnet fetch likers and comments into EventUserList and sdpComment and open their
 * panels through updateData2 and updateData3, and closeCatDialog closes them. Refresh and paging
 * share the setRefresh guard and the static Webservice flags isLast, open_dialog and
 * global_search.
 */
package com.ixdatix.spucommunicator.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.animation.Animation;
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
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.CommentUserAdapter;
import com.ixdatix.adapter.DisplaySDPAdapter;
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
 * Public methods such as filterData, filterDataCommnet, insertComment, loadSearchData and the
 * comment-update methods are entry points for code outside this class, and they all assume
 * onCreateView has already filled the views, lists and helpers.
 */
public class HomeFragment extends Fragment {
    /**
     * The inflated root, used for every findViewById and as the source of the window token when
     * the keyboard is hidden.
     */
    private View view;
    private RecyclerView rvData, rvPostLike, rvPostComment;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * sdpList holds the feed rows and is changed in place, then followed by
     * adapter.notifyDataSetChanged(); sdpidList is only cleared on pull-to-refresh here.
     */
    private List<SDPBean> sdpList, sdpidList;
    private List<EventUser> EventUserList;
    private List<CommentBean> sdpComment;
    private ConnectionDetector detector;
    private LoginPreference loginPreference;
    /**
     * Post id of the last row parsed, sent as last_id by displaySDPMore to get the next page;
     * reset to "0" on pull-to-refresh.
     */
    private String LastId;
    /**
     * Guard that lets only one refresh or page fetch start at a time. It is set before a fetch and
     * cleared in the tasks' onPostExecute or straight away when offline.
     */
    private boolean setRefresh = false;
    private DisplaySDPAdapter adapter;
    private PostUserAdapter postUserAdapter;
    private CommentUserAdapter commentUserAdapter;
    private DataHelper dataHelper;
    private LinearLayout lnrWallPost, cvLike, cvComment;
    private ImageView ivNoDataFound, ivSendC, ivImageu;
    private EditText etMsgC;
    /**
     * cid is the post id of the open comment thread, strc the comment text and poss a count
     * string. poss must parse as an int, because InsertCommnent stores poss + 1 as the post's
     * total_comment.
     */
    private String cid, strc, poss;
    /**
     * Static value that starts at 1 and is set to 0 each time updateData2 or updateData3 opens a
     * panel.
     */
    public static int vco = 1;
    private Activity activity;
    private LinearLayoutManager linearLayoutManager, linearLayoutManager2, linearLayoutManager1;
    private TextView tvNoMore;
    /**
     * Set to 1 after a successful insert. A comment reload while the panel is still open then
     * rebinds the list without replaying the open animation. updateData3 always resets it to 0.
     */
    int commentPending = 0;

    /**
     * The view must be attached to a window, since its window token tells the input method which
     * keyboard to hide.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    private BroadcastReceiver broadcastReceiver;
    private IntentFilter intentFilter;

    @Override
    public void onResume() {
        super.onResume();
        // Registers the refresh receiver while resumed; onPause unregisters it.
        registerReceiver();
        // Loads the first page only when the feed is empty and no global search is pending, so a
        // list or search result already shown survives a pause and resume.
        if ((sdpList == null || sdpList.size() <= 0) && Webservice.global_search == 0) {
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume. Each resume creates a new receiver object, and
        // that same current object is unregistered here.
        activity.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Builds a fresh receiver on every call. A broadcast with this action reloads the first page
     * only when its boolean extra "flag" is true; a missing or false flag is ignored.
     */
    public void registerReceiver(){
        intentFilter = new IntentFilter("com.ixdatix.spucommunicator.REFRESH_SELECT");
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals("com.ixdatix.spucommunicator.REFRESH_SELECT")){
                    if (intent.getBooleanExtra("flag",false)) {
                        loadData();
                    }
                }
            }
        };

        activity.registerReceiver(broadcastReceiver, intentFilter);
    }


    /**
     * Requests the first page with last_id "0", or shows the internet dialog when offline. Unlike
     * onRefresh, it neither checks nor sets setRefresh.
     */
    private void loadData() {
        if (detector.isConnectingToInternet()) {
            tvNoMore.setVisibility(View.GONE);
            new displaySDP().execute("0");
        } else {
            InternetDialog dialog = new InternetDialog(activity);
            dialog.internetConnection();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: activity must be set before initVariables uses it, initVariables must
        // create loginPreference before initComponents reads the user image, and the views must
        // exist before setListners attaches to them.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        activity = getActivity();
        initVariables();
        initComponents();
        setListners();
        checkYoutubeService();
        return view;
    }

    /**
     * Returns true when the first visible row is position 0, or -1 when nothing is laid out.
     * Otherwise it starts a smooth scroll to the top and returns false; for example, first = 5
     * scrolls and returns false.
     */
    public boolean getCurrentItem() {
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        Log.e("current position===", String.valueOf(first));
        if (first > 0) {
            rvData.smoothScrollToPosition(0);
            return false;
        } else {
            return true;
        }
    }

    private void checkYoutubeService() {
        // Check whether the YouTube API service is available
        YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(activity);
        // Request code 0 is passed to the dialog; on SUCCESS nothing is shown.
        if (result != YouTubeInitializationResult.SUCCESS) {
            // Not available: show the error dialog for the result
            result.getErrorDialog(activity, 0).show();
        }
    }

    /**
     * Creates fresh lists on each view creation. The three adapters are not set here, so on a
     * first creation they are still null when initComponents attaches them.
     */
    private void initVariables() {
        sdpList = new ArrayList<>();
        sdpidList = new ArrayList<>();
        EventUserList = new ArrayList<>();
        sdpComment = new ArrayList<>();
        loginPreference = new LoginPreference(activity);
        detector = new ConnectionDetector(activity);
        dataHelper = new DataHelper(activity);
    }

    public void initComponents() {
        ivNoDataFound = (ImageView) view.findViewById(R.id.ivNoDataFound);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        rvData = (RecyclerView) view.findViewById(R.id.rvData);
        rvPostLike = (RecyclerView) view.findViewById(R.id.rvPostLike);
        rvPostComment = (RecyclerView) view.findViewById(R.id.rvPostComment);
        lnrWallPost = (LinearLayout) view.findViewById(R.id.lnrWallPost);
        cvLike = (LinearLayout) view.findViewById(R.id.cvLike);
        cvComment = (LinearLayout) view.findViewById(R.id.cvComment);
        ivSendC = (ImageView) view.findViewById(R.id.ivSendC);
        etMsgC = (EditText) view.findViewById(R.id.etMsgC);
        ivImageu = (ImageView) view.findViewById(R.id.ivImageu);
        tvNoMore = (TextView) view.findViewById(R.id.tvNoMore);
        // The default user image is used both while loading and when loading fails; Picasso rejects an
        // empty path, so a user without a photo keeps the layout's image.
        if (loginPreference.getImage() != null && loginPreference.getImage().length() > 0)
        Picasso.with(activity).load(loginPreference.getImage()).fade(100).placeholder(R.drawable.default_user).error(R.drawable.default_user).into(ivImageu);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // Kept as a field because getCurrentItem reads the first visible position from this
        // manager.
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvData.setLayoutManager(linearLayoutManager);
        // On a first creation adapter is still null, so the feed shows nothing until displaySDP
        // builds one in updateData.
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

    @SuppressLint("ClickableViewAccessibility")
    private void setListners() {
        // Sends whatever is typed for the post in cid, which the last filterDataCommnet set. Only
        // an exactly empty text is rejected, so text made only of spaces is still sent.
        ivSendC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strc = etMsgC.getText().toString();
                if (!strc.isEmpty()) {
                    if (detector.isConnectingToInternet()) {
                        new InsertCommnent().execute(cid, strc);
                    } else {
                        InternetDialog dialog = new InternetDialog(activity);
                        dialog.internetConnection();
                    }
                } else {
                    etMsgC.setError(getResources().getString(R.string.enter_comment));
                }
            }
        });

        // A tap anywhere on either panel container closes whichever panel is open.
        cvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCatDialog();
            }
        });

        cvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCatDialog();
            }
        });

        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores a pull while another refresh or page fetch is running. In that case the
                // spinner keeps spinning until the running task's onPostExecute stops it.
                if (!setRefresh) {
                    setRefresh = true;
                    if (detector.isConnectingToInternet()) {
                        // LastId goes back to "0" so that paging after this refresh starts again
                        // from the new first page.
                        sdpidList.clear();
                        LastId = "0";
                        tvNoMore.setVisibility(View.GONE);
                        new displaySDP().execute("0");

                    } else {
                        // No fetch was started, so the spinner and the guard are reset here.
                        setRefresh = false;
                        swipeRefreshLayout.setRefreshing(false);
                        InternetDialog dialog = new InternetDialog(activity);
                        dialog.internetConnection();
                    }
                }
            }
        });

    }

    /**
     * Closes at most one panel per call, checking likes before comments. The animation shrinks the
     * panel's height from 1 to 0 about its bottom-right corner, and the visibility is set to GONE
     * right after the animation starts. open_dialog is cleared and the keyboard hidden even when
     * no panel was open.
     */
    public void closeCatDialog() {
        Webservice.open_dialog = 0;
        hideKeyboardFrom(activity, view);
        if (cvLike.getVisibility() == View.VISIBLE) {
            ScaleAnimation scale = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
            scale.setDuration(300);
            cvLike.startAnimation(scale);
            cvLike.setVisibility(View.GONE);
        } else if (cvComment.getVisibility() == View.VISIBLE) {
            ScaleAnimation scale = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
            scale.setDuration(300);
            // Clears the typed text and any error so the comment box is blank the next time the
            // panel opens.
            etMsgC.setError(null);
            etMsgC.setText("");
            cvComment.startAnimation(scale);
            cvComment.setVisibility(View.GONE);

        }
    }

    /**
     * Opens the likes panel by growing its height from 0 to 1 about the bottom edge. It sets
     * open_dialog to 1 and vco to 0, then builds a new PostUserAdapter over EventUserList each
     * time.
     */
    private void updateData2() {
        Webservice.open_dialog = 1;
        ScaleAnimation scale = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
        scale.setDuration(300);
        cvLike.startAnimation(scale);
        vco = 0;
        cvLike.setVisibility(View.VISIBLE);
        postUserAdapter = new PostUserAdapter(activity, EventUserList);
        rvPostLike.setAdapter(postUserAdapter);
    }

    private void updateData3() {
        // The open animation, open_dialog and vco are skipped when this reload follows a
        // successful insert while the panel is still open.
        if (commentPending == 0 || cvComment.getVisibility() != View.VISIBLE) {
            Webservice.open_dialog = 1;
            ScaleAnimation scale = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
            scale.setDuration(300);
            cvComment.startAnimation(scale);
            vco = 0;
            cvComment.setVisibility(View.VISIBLE);
        }
        commentPending = 0;
        // Builds a new adapter each time over sdpComment. It is passed the user id and the type
        // "s", the same type InsertCommnent sends.
        commentUserAdapter = new CommentUserAdapter(activity, sdpComment, loginPreference.getId(), "s");
        rvPostComment.setAdapter(commentUserAdapter);
    }

    private void updateData() {
        // Replaces the adapter on each full load, so the load-more listener below is attached to
        // the new adapter each time.
        adapter = new DisplaySDPAdapter(rvData, activity, sdpList);
        rvData.setAdapter(adapter);

        adapter.setOnLoadMoreListener(() -> {
            // Pages only when the feed holds at least 10 rows; for example, a first page of 7 rows
            // never triggers displaySDPMore.
            if (sdpList.size() >= 10) {
                if (!setRefresh) {
                    setRefresh = true;
                    if (detector.isConnectingToInternet()) {
                        progressBar.setVisibility(View.VISIBLE);
                        // The progress bar shows at once, and the fetch starts 2000 ms later. The
                        // lambda reads LastId when it runs, so it uses the value at that moment.
                        new Handler().postDelayed(() -> new displaySDPMore().execute(LastId), 2000);
                    } else {
                        // No fetch started, so the guard and the spinner are reset here, as in
                        // onRefresh.
                        setRefresh = false;
                        swipeRefreshLayout.setRefreshing(false);
                        InternetDialog dialog = new InternetDialog(activity);
                        dialog.internetConnection();
                    }
                }
            }
        });
    }

    /**
     * Fetches the users who liked the post; on success displayGoingInterested fills EventUserList
     * and opens the likes panel.
     */
    public void filterData(String postId) {
        if (detector.isConnectingToInternet()) {
            new displayGoingInterested().execute(postId);
        } else {
            InternetDialog dialog = new InternetDialog(activity);
            dialog.internetConnection();
        }
    }

    /**
     * Stores the post id and count for a later send before fetching the thread; on success
     * displayGoingCommnent opens the comments panel.
     */
    public void filterDataCommnet(String postId, String possition) {
        cid = postId;
        poss = possition;

        if (detector.isConnectingToInternet()) {
            new displayGoingCommnent().execute(postId);
        } else {
            InternetDialog dialog = new InternetDialog(activity);
            dialog.internetConnection();
        }
    }

    /**
     * Starts the insert without checking the connection. When offline the SOAP call fails, the
     * result is null and onPostExecute shows the blank_array dialog.
     */
    public void insertComment(String postId, String comment, String possition) {
        cid = postId;
        strc = comment;
        poss = possition;
        new InsertCommnent().execute(cid, strc);
    }

    /**
     * Lowers the post's comment count by one, with a floor of 0, so "0" stays "0". If the deleted
     * comment is the preview shown on the post, the preview fields are blanked. poss must be a
     * valid index into sdpList, and total_comment must parse as an int.
     */
    public void updateDeleteComment(String postId, int poss, String comment_id) {
        SDPBean bean = sdpList.get(poss);
        int tot = Integer.parseInt(bean.getTotal_comment()) - 1;
        if (tot < 0)
            tot = 0;
        bean.setTotal_comment(tot + "");
        if (bean.getLast_comment_id().equals(comment_id)) {
            bean.setLast_comment("");
            bean.setLast_comment_id("");
            bean.setLast_cooment_user("");
            bean.setImage("");
        }
        sdpList.set(poss, bean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the keyword in the last_id property of the same request displaySDP uses for the first
     * page.
     */
    public void loadSearchData(String keyword) {
        if (detector.isConnectingToInternet()) {
            tvNoMore.setVisibility(View.GONE);
            new displaySDP().execute(keyword);
        } else {
            InternetDialog dialog = new InternetDialog(activity);
            dialog.internetConnection();
        }
    }

    /**
     * Updates the preview text only when the edited comment is the one shown on the post; the
     * comment count is unchanged.
     */
    public void updateEditedComment(String postId, int poss, String comment_id, String comment) {
        SDPBean bean = sdpList.get(poss);
        if (bean.getLast_comment_id().equals(comment_id)) {
            bean.setLast_comment(comment);
        }
        sdpList.set(poss, bean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs the same steps as updateDeleteComment: the count drops by one with a floor of 0, and
     * the preview is blanked when comment_id matches.
     */
    public void updateEditComment(String postId, int poss, String comment_id) {
        SDPBean bean = sdpList.get(poss);
        int tot = Integer.parseInt(bean.getTotal_comment()) - 1;
        if (tot < 0)
            tot = 0;
        bean.setTotal_comment(tot + "");
        if (bean.getLast_comment_id().equals(comment_id)) {
            bean.setLast_comment("");
            bean.setLast_comment_id("");
            bean.setLast_cooment_user("");
            bean.setImage("");
        }
        sdpList.set(poss, bean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts a comment through the insertPostComment SOAP method. params[0] is the post id and
     * params[1] the text.
     */
    public class InsertCommnent extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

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
            // Transport errors are only logged; getResponse then yields null or throws, and
            // doInBackground returns null.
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
                // The response is expected as a single string value. Any other type fails the
                // cast, is caught by the general catch and leaves response null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault sf) {
                sf.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


            String res = null;
            if (response != null) {
                res = response.toString();
            }

            // Resets the transport and disconnects after each call, whether it succeeded or not.
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result or "[]" shows the blank_array dialog. Valid JSON whose Success is "1"
            // updates the feed; any other Success shows "Comment not sent".
            if (result != null) {
                if (!result.equals("[]")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String isSuccess = jsonObject.getString("Success");
                        if (isSuccess.equals("1")) {
                            // Marks that the next comment reload while the panel stays open should
                            // rebind without replaying the open animation.
                            commentPending = 1;
                            etMsgC.setText("");
                            // The new comment id is taken from Column1 of the first result row.
                            // Any text from the first '.' onward is dropped, so "57.0" becomes
                            // "57"; a '.' at index 0 is left in place because ind must be above 0.
                            String comment_id = jsonObject.getJSONArray("result").getJSONObject(0).getString("Column1");
                            int ind = comment_id.indexOf(".");
                            if (ind > 0)
                                comment_id = comment_id.substring(0, ind);
                            // Updates every row whose post id equals cid. The count becomes poss +
                            // 1, so poss "3" gives "4", and the preview is set to the user's text,
                            // id, image and name.
                            for (int i = 0; i < sdpList.size(); i++) {
                                SDPBean bean = sdpList.get(i);
                                if (bean.getPost_id().equals(cid)) {
                                    bean.setTotal_comment(String.valueOf(Integer.parseInt(poss) + 1));
                                    bean.setLast_comment(strc);
                                    bean.setLast_comment_id(comment_id);
                                    bean.setImage(loginPreference.getImage());
                                    bean.setLast_cooment_user(loginPreference.getFull_name() + " (" + loginPreference.getStreemm() + ")");
                                }
                            }
                            hideKeyboardFrom(activity, view);
                            adapter.notifyDataSetChanged();
                            ((AllMainActivity) getContext()).onBackPressed();
                        } else {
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
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Loads the comments of one post; on success it replaces sdpComment and opens or rebinds the
     * comments panel through updateData3.
     */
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

            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault sf) {
                sf.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


            String res = null;
            if (response != null) {
                res = response.toString();
            }

            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                if (!result.equals("[]")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String isSuccess = jsonObject.getString("Success");
                        if (isSuccess.equals("1")) {

                            // Cleared in place rather than replaced, so the list object passed to
                            // the comment adapter stays the same one.
                            if (sdpComment.size() > 0)
                                sdpComment.clear();

                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            Gson gson = new Gson();
                            CommentBean dataResList = new CommentBean();
                            // Each array element is turned back into text and parsed by Gson into
                            // its own CommentBean; the bean created before the loop is never
                            // added.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                dataResList = gson.fromJson(jsonArray.get(i).toString(), CommentBean.class);
                                sdpComment.add(dataResList);
                            }
                            updateData3();
                        } else {
                            // Every failure path shows the feed's no-data image; the comments
                            // panel is not opened.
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
        }
    }

    /**
     * Loads the users who liked a post. Unlike the comment request, it sends no user_id.
     */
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
            } catch (SoapFault sf) {
                sf.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


            String res = null;
            if (response != null) {
                res = response.toString();
            }

            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                if (!result.equals("[]")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String isSuccess = jsonObject.getString("Success");
                        if (isSuccess.equals("1")) {

                            // Emptied in place before the fill, so a second open does not show the
                            // likers of the previous post.
                            if (EventUserList.size() > 0)
                                EventUserList.clear();

                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            Gson gson = new Gson();
                            EventUser dataResList = new EventUser();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                dataResList = gson.fromJson(jsonArray.get(i).toString(), EventUser.class);
                                EventUserList.add(dataResList);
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
            } else {
                ivNoDataFound.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Appends the next page after LastId to sdpList, using the same request as displaySDP.
     */
    private class displaySDPMore extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_SDP);
            request.addProperty("token", Webservice.Token);
            request.addProperty("last_id", params[0]);
            request.addProperty("user_id", loginPreference.getId());
            request.addProperty("streem_id", loginPreference.getStream_id());
            request.addProperty("sem", loginPreference.getSem());
            request.addProperty("college_id", loginPreference.getCollege_id());
            // This tab pages university posts only, like displaySDP.
            request.addProperty("type", "u");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.DISPLAY_SDP, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault sf) {
                sf.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


            String res = null;
            if (response != null) {
                res = response.toString();
            }

            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            // Stops the pull-to-refresh spinner whatever the outcome.
            swipeRefreshLayout.setRefreshing(false);
            if (result != null) {
                if (!result.equals("[]")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String isSuccess = jsonObject.getString("Success");
                        if (isSuccess.equals("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            Gson gson = new Gson();
                            SDPBean dataResList = new SDPBean();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                dataResList = gson.fromJson(jsonArray.get(i).toString(), SDPBean.class);
                                // For any type other than "t", file_list is split on commas after
                                // spaces become %20, so "a b.jpg,c.jpg" gives ["a%20b.jpg",
                                // "c.jpg"].
                                if (!dataResList.getType().equals("t"))
                                    dataResList.setFileList(Arrays.asList(dataResList.getFile_list().replaceAll(" ", "%20").split(",")));

                                // Packs like and fav into one string that the adapter gets through
                                // setLike; like "1" and fav "0" give "1Hit0".
                                String like = dataResList.like + "Hit" + dataResList.fav;
                                dataResList.setLike(like);
                                // After the loop LastId holds the last row's post id, which is the
                                // last_id of the next request.
                                LastId = dataResList.getPost_id();
                                sdpList.add(dataResList);

                            }
                            adapter.notifyDataSetChanged();
                            Webservice.isLast = false;

                            // An empty page takes the last row out and adds the same row back at
                            // the end, so the list is unchanged. It then sets isLast and notifies.
                            // setLoaded is only called when the page had rows.
                            if (jsonArray.length() == 0) {
                                SDPBean last = sdpList.get(sdpList.size() - 1);
                                sdpList.remove(sdpList.size() - 1);
                                sdpList.add(last);
                                Webservice.isLast = true;
                                adapter.notifyDataSetChanged();
                            } else {
                                try {
                                    adapter.setLoaded();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A response whose Success is not "1" gets the same handling as an
                            // empty page. On an empty sdpList, get(-1) throws, and the general
                            // catch logs it.
                            SDPBean last = sdpList.get(sdpList.size() - 1);
                            sdpList.remove(sdpList.size() - 1);
                            sdpList.add(last);
                            Webservice.isLast = true;
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            super.onPostExecute(result);
            // The guard is cleared and the progress bar hidden on every outcome, including a null
            // or "[]" result.
            setRefresh = false;
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the first page, or a search when the argument is a keyword, and replaces the whole
     * feed with the result.
     */
    private class displaySDP extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_SDP);
            request.addProperty("token", Webservice.Token);
            request.addProperty("last_id", params[0]);
            request.addProperty("user_id", loginPreference.getId());
            request.addProperty("streem_id", loginPreference.getStream_id());
            request.addProperty("sem", loginPreference.getSem());
            request.addProperty("college_id", loginPreference.getCollege_id());
            // Always sends type "u", as displaySDPMore does.
            request.addProperty("type", "u");


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.DISPLAY_SDP, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault sf) {
                sf.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


            String res = null;
            if (response != null) {
                res = response.toString();
            }

            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            // Stopped first so every outcome ends the pull-to-refresh spinner.
            swipeRefreshLayout.setRefreshing(false);
            if (result != null) {
                // A cancelled task does not replace the feed; the no-data image is shown instead.
                if (!result.equals("[]") && !isCancelled()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String isSuccess = jsonObject.getString("Success");
                        if (isSuccess.equals("1")) {
                            // Emptied only after Success is "1", so a failed response leaves the
                            // earlier rows in the list.
                            if (sdpList.size() > 0) {
                                sdpList.clear();
                            }
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            Gson gson = new Gson();
                            SDPBean dataResList = new SDPBean();

                            // For post_type "u" (this tab's feed) the local post table is wiped
                            // before the loop. This way the cache only holds rows from this response.
                            if (Webservice.post_type.equals("u")) {
                                dataHelper.deletePostAll();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                dataResList = gson.fromJson(jsonArray.get(i).toString(), SDPBean.class);
                                // Each row updates LastId, so it ends as the post id of the last
                                // row received.
                                LastId = dataResList.getPost_id();
                                if (!dataResList.getType().equals("t"))
                                    dataResList.setFileList(Arrays.asList(dataResList.getFile_list().replaceAll(" ", "%20").split(",")));

                                String like = dataResList.like + "Hit" + dataResList.fav;

                                dataResList.setLike(like);

                                if (Webservice.post_type.equals("u")) {
                                    // Only rows 0 to 9 are written to the local table, so at most
                                    // ten posts are cached. The cached file list gets the same %20
                                    // change as the displayed one.
                                    if (i < 10) {
                                        dataHelper.insertPost(dataResList.post_id,
                                                dataResList.title,
                                                dataResList.desc,
                                                dataResList.type,
                                                dataResList.post_by,
                                                dataResList.post_by1,
                                                dataResList.post_date,
                                                dataResList.total_like,
                                                dataResList.total_comment,
                                                dataResList.last_comment,
                                                dataResList.last_cooment_user,
                                                dataResList.image,
                                                like,
                                                dataResList.getFile_list().replaceAll(" ", "%20"),
                                                dataResList.file_count,
                                                dataResList.last_comment_id);
                                    }
                                }
                                sdpList.add(dataResList);
                            }
                            // With Success "1", the list is shown and the no-data image hidden,
                            // even if the result array was empty.
                            rvData.setVisibility(View.VISIBLE);
                            ivNoDataFound.setVisibility(View.GONE);
                            if (sdpList.size() > 0) {
                                ivNoDataFound.setVisibility(View.GONE);
                                // A non-empty result builds a new adapter; an empty one keeps the
                                // old adapter and only notifies it. The catch covers an adapter
                                // that is still null.
                                updateData();
                            } else {
                                try {
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A Success other than "1" hides the feed and shows the no-data image,
                            // keeping the rows already in sdpList.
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
            // Clears the guard and any pending global search, so the next onResume may load again
            // when the feed is empty.
            setRefresh = false;
            if (Webservice.global_search == 1)
                Webservice.global_search = 0;
            try {
                // The call is wrapped because adapter is null until the first non-empty load.
                adapter.setLoaded();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fewer than ten rows marks the last page; 7 rows give true, while exactly 10 give
            // false, so paging can still run.
            Webservice.isLast = sdpList.size() < 10;
            lnrWallPost.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            ivNoDataFound.setVisibility(View.VISIBLE);
        }
    }

}
