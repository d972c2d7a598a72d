/*
 * Shows the student wall: a list of posts fetched from a SOAP service, with a local database copy
 * used when offline and a comment box that posts new comments. onCreateView builds the lists and
 * helpers, binds the views, sets the click and swipe listeners, registers a refresh broadcast
 * receiver and starts the first load. Each load runs displaySDP, which replaces sdpList, rewrites
 * the post cache and rebuilds the adapter. InsertCommnent and the public update methods change
 * single posts in sdpList in place and then notify the shared adapter. Because both tasks touch
 * views and the adapter in onPostExecute, they assume the view still exists when they finish.
 */
package com.ixdatix.spucommunicator.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;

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
import com.ixdatix.adapter.CommentUserAdapter;
import com.ixdatix.adapter.PostUserAdapter;
import com.ixdatix.adapter.VideoAdapterNew;
import com.ixdatix.bean.CommentBean;
import com.ixdatix.bean.EventUser;
import com.ixdatix.bean.SDPBean;
import com.ixdatix.bean.VideoBean;
import com.ixdatix.bean.VideoCatBean;
import com.ixdatix.database.DataHelper;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.AllMainActivity;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.Studentall.DemoActivity;
import com.ixdatix.spucommunicator.Studentall.adapter.StudentWallpostAdapter;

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

public class StudentAllFragment extends Fragment {

    /**
     * Root of the inflated wall layout, used for every findViewById and as the token source when
     * the keyboard is hidden after a comment is sent.
     */
    private View view;
    private Activity activity;
    private LoginPreference loginPreference;
    private ConnectionDetector connectionDetector;
    private DataHelper dataHelper;
    private ViewDialog progressDialog;
    private RecyclerView rvVideos, rvPostLike;
    private PostUserAdapter postUserAdapter;
    private CommentUserAdapter commentUserAdapter;
    private VideoAdapterNew videoAdapter;
    private CategoryAdapterVideo categoryAdapterVideo;
    private List<CommentBean> sdpComment;
    private List<EventUser> EventUserList;
    private ArrayList<VideoBean> vdList;
    private ArrayList<VideoBean> MainList;
    private ArrayList<VideoCatBean> catList;
    private FloatingActionButton fbCat;
    private LinearLayout cvLike, cvComment;
    private String post_id;
    private int post_pos;
    private ProgressBar pvProcess;
    private int cco;
    private String col_id = "0";
    private String str_id = "0";
    private String sem_id = "0";
    private int prevLoaded = 0;

    /**
     * Posts currently shown; the adapter is built over this same list, so in-place edits followed
     * by notifyDataSetChanged show up without a new adapter.
     */
    private List<SDPBean> sdpList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private StudentWallpostAdapter adapter;
    /**
     * Post id of the last post in the most recent page, overwritten for each parsed post so it
     * ends on the final array element.
     */
    private String LastId;
    private LinearLayout lnr_msg,lnrGallery,lnrVideo,lnr_postadd,lnrAudio,lnrDocument,lnrText;


    /**
     * Hides the soft keyboard for whatever window holds the given view, using the view's window
     * token; the view must be attached or the token is null.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private EditText etMsgC;
    private ImageView ivSendC;
    private String strc,s_cid,s_poss;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when nothing is shown yet and Webservice.global_search is 0, so coming back
        // to the fragment with posts already on screen does not refetch them.
        if((sdpList==null || sdpList.size()<=0)&& Webservice.global_search==0)
            loadData();

    }
    private IntentFilter intentFilter;
    private BroadcastReceiver broadcastReceiver;
    public void registerReceiver() {
        intentFilter = new IntentFilter(
                "com.ixdatix.spucommunicator.REFRESH_STUDENT");
        // Registered once per view, from onCreateView to onDestroyView, so the wall also hears the
        // composer's broadcast while the composer is in front.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a broadcast carrying flag=true triggers a reload; the same action with the
                // flag missing or false is ignored.
                if(intent.getAction().equals("com.ixdatix.spucommunicator.REFRESH_STUDENT"))
                {
                    boolean flag=intent.getBooleanExtra("flag",false);
                    if(flag)
                        loadData();
                }
            }
        };
        // Registered on the host activity, so it must be matched by the unregister in
        // onDestroyView; registering twice without that would leave a receiver behind.
        activity.registerReceiver(broadcastReceiver, intentFilter);
    }


    /**
     * Same first-page request as the initial load: last post id "0" and user type "s". Offline it
     * only shows the connection dialog and leaves the current list untouched.
     */
    public void loadData(){
        if (connectionDetector.isConnectingToInternet()) {
            new displaySDP().execute("0","s");
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerReceiver in onCreateView; after this no refresh broadcast reaches a
        // fragment whose views are gone.
        activity.unregisterReceiver(broadcastReceiver);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_student_wall, container, false);
        activity = getActivity();
        // Order matters: the helpers created in initVariables are used by initComponents, which
        // also starts the first load, and setListeners needs the views bound by initComponents.
        initVariables();
        initComponents();
        setListeners();
        registerReceiver();
        return view;
    }

    private void initVariables() {
        // Fresh lists on every new view, so a recreated view starts empty until displaySDP fills
        // sdpList.
        catList = new ArrayList<>();
        sdpList = new ArrayList<>();
        vdList = new ArrayList<>();
        MainList = new ArrayList<>();
        EventUserList = new ArrayList<>();
        sdpComment = new ArrayList<>();
        loginPreference = new LoginPreference(activity);
        connectionDetector = new ConnectionDetector(activity);
        dataHelper = new DataHelper(activity);
        progressDialog = new ViewDialog(activity);
    }

    private void initComponents() {
        pvProcess=(ProgressBar) view.findViewById(R.id.pvProcess);
        lnrGallery = (LinearLayout) view.findViewById(R.id.lnrGallery);
        lnrVideo = (LinearLayout) view.findViewById(R.id.lnrVideo);
        lnr_postadd=(LinearLayout)view.findViewById(R.id.lnr_postadd);
        lnrDocument=(LinearLayout)view.findViewById(R.id.lnrDocument);
        lnrAudio=(LinearLayout)view.findViewById(R.id.lnrAudio);
        lnrText=(LinearLayout)view.findViewById(R.id.lnrText);

        lnr_msg=(LinearLayout)view.findViewById(R.id.lnr_msg);
        etMsgC = (EditText) view.findViewById(R.id.etMsgC);
        ivSendC = (ImageView) view.findViewById(R.id.ivSendC);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        rvVideos = (RecyclerView) view.findViewById(R.id.rvVideos);
        rvVideos.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvVideos.setItemAnimator(new DefaultItemAnimator());

        cvLike = (LinearLayout) view.findViewById(R.id.cvLike);
        rvPostLike = (RecyclerView) view.findViewById(R.id.rvPostLike);
        rvPostLike.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvPostLike.setItemAnimator(new DefaultItemAnimator());

        // uid is read here before the first request; the load itself takes the user id straight
        // from loginPreference.
        uid = loginPreference.getId();
        // Starts the first page load as soon as the views are bound; offline, the wall stays empty
        // and only the connection dialog is shown.
        if (connectionDetector.isConnectingToInternet()) {
            new displaySDP().execute("0","s");
        } else {
            new InternetDialog(activity).internetConnection();
        }

    }


    private String uid = "0";

    private void setListeners() {

        ivSendC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strc = etMsgC.getText().toString();
                Toast.makeText(activity,"clicked",Toast.LENGTH_SHORT).show();

                // An empty box only sets an error on the field and sends nothing. The task's
                // arguments are comment, post id and user id, in the order InsertCommnent reads
                // params[0..2].
                if (!strc.isEmpty()) {
                    if (connectionDetector.isConnectingToInternet()) {
                        new InsertCommnent().execute(strc, s_cid,loginPreference.getId());
                    } else {
                        new InternetDialog(activity).internetConnection();
                    }
                } else {
                    etMsgC.setError(getResources().getString(R.string.enter_comment));
                }
            }
        });



        // Each compose entry opens DemoActivity in "add" mode with request code 11; the text entry
        // sends no "actionnext", while the others pass "gallery", "video", "document" or "audio"
        // to pick the media kind.
        lnrText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,DemoActivity.class);
                intent.putExtra("action", "add");
                startActivityForResult(intent,11);
            }
        });

        lnrGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,DemoActivity.class);
                intent.putExtra("action", "add");
                intent.putExtra("actionnext","gallery");
                startActivityForResult(intent,11);
            }
        });

        lnrVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,DemoActivity.class);
                intent.putExtra("action", "add");
                intent.putExtra("actionnext","video");
                startActivityForResult(intent,11);
            }
        });

        lnrDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,DemoActivity.class);
                intent.putExtra("action", "add");
                intent.putExtra("actionnext","document");
                startActivityForResult(intent,11);
            }
        });

        lnrAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(activity, lnrAudio);
                //Inflating the Popup using xml file
                popup.inflate(R.menu.options_audio);

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId())
                        {
                            case R.id.audio_file:
                                Intent intent3=new Intent(activity,DemoActivity.class);
                                intent3.putExtra("action", "add");
                                intent3.putExtra("actionnext","audio");
                                startActivityForResult(intent3,11);
                                return true;
                            // Unlike the other entries, live recording ("audio1") is started with
                            // startActivity, so no result with code 11 comes back for it.
                            case R.id.live_recording:
                                Intent intent2=new Intent(activity,DemoActivity.class);
                                intent2.putExtra("action", "add");
                                intent2.putExtra("actionnext","audio1");
                                startActivity(intent2);
                                return true;
                        }
                        return false;
                    }
                });

                popup.show();//showing popup menu
            }
        });

        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The setRefresh flag drops repeated swipes while a load is running. It is cleared
                // at the end of displaySDP.onPostExecute, or at once when offline.
                if(!setRefresh){
                    setRefresh = true;
                    if(connectionDetector.isConnectingToInternet()){
                        new displaySDP().execute("0","s");
                    }else{
                        setRefresh = false;
                        swipeRefreshLayout.setRefreshing(false);
                        new InternetDialog(activity).internetConnection();
                        // Offline refresh falls back to the posts saved by the last successful
                        // load and maps them into wall form before showing them.
                        sdpList=dataHelper.selectPost();
                        updateData1();
                    }
                }
            }
        });

    }
    /**
     * True while a swipe-started load is in flight; a field initializer, so it starts false for
     * each new fragment instance.
     */
    private boolean setRefresh=false;
    private void updateData1() {
        // The cache keeps a post in the columns of a university post: the description, files,
        // college and picture come back under those names, like and fav as "<like>Hit<fav>".
        for (SDPBean bean : sdpList) {
            bean.setDes(bean.getDesc());
            bean.setFiles(bean.getFile_list());
            bean.setCollege(bean.getPost_by1());
            bean.setProfile(bean.getImage());
            // Fav must be read before like is overwritten: a cached like of "1Hit0" splits into
            // ["1","0"], giving fav "0" and then like "1".
            bean.setFav(bean.getLike().split("Hit")[1]);
            bean.setLike(bean.getLike().split("Hit")[0]);
        }
        // A new adapter over the cached list replaces any earlier one, so later notify calls go to
        // this adapter.
        adapter = new StudentWallpostAdapter(rvVideos, activity, sdpList);
        rvVideos.setAdapter(adapter);
    }

    /**
     * Rebuilds the adapter over the freshly filled sdpList instead of notifying the old one, which
     * also resets the scroll to the top.
     */
    private void updateData() {
        adapter = new StudentWallpostAdapter(rvVideos, activity, sdpList);
        rvVideos.setAdapter(adapter);
    }

    /**
     * Sends a comment typed in the main screen's comment panel for the post the panel was opened
     * on; possition is that post's comment count.
     */
    public void insertComment(String postId, String comment, String possition) {
        // Kept in fields because InsertCommnent.onPostExecute reads s_cid, strc and s_poss to find
        // and update the post once the server answers.
        s_cid = postId;
        strc = comment;
        s_poss = possition;
        new InsertCommnent().execute(strc, s_cid, loginPreference.getId());
    }

    /**
     * The main screen's comment panel deleted a comment of the post at position: one comment
     * less, and the preview is cleared when it showed that comment.
     */
    public void updateDeleteComment(String cId, int position, String last_comment_id) {
        // position must be a valid index into sdpList; the count is clamped so a post showing "0"
        // stays at 0 instead of going to -1, while "3" becomes "2".
        SDPBean sd = sdpList.get(position);
        int comment = Integer.parseInt(sd.getTotal_comment()) - 1;
        if (comment < 0) {
            comment = 0;
        }
        sd.setTotal_comment(comment + "");
        // Only when the deleted comment is the one in the preview are the preview text, id, user
        // and picture cleared; deleting an older comment leaves the preview as it is.
        if (sd.getLast_comment_id().equals(last_comment_id)) {
            sd.setLast_comment("");
            sd.setLast_comment_id("");
            sd.setLast_cooment_user("");
            sd.setImage("");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The preview text changes only when the edited comment is the one shown as the post's last
     * comment.
     */
    public void updateEditedComment(String post_id, int postion, String comment_id, String comment) {
        SDPBean sd = sdpList.get(postion);
        // Other comments of the post are not held here, so an edit to any comment but the
        // previewed one changes nothing visible apart from the refresh.
        if (sd.getLast_comment_id().equals(comment_id)) {
            sd.setLast_comment(comment);
        }
        adapter.notifyDataSetChanged();
    }


    public class InsertCommnent extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            // Sends token, comment text, post id, user id and user type "s" in a SOAP 1.1 envelope
            // with .NET encoding to the student service URL.
            String MethodName = Webservice.studentInsertComment;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, MethodName);
            request.addProperty("token",Webservice.Token);
            request.addProperty("comment", params[0]);
            request.addProperty("post_id", params[1]);
            request.addProperty("user_id", params[2]);
            request.addProperty("user_type", "s");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            final HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.STUDENTURL);
            // Transport errors are only printed; the task goes on, and getResponse then yields no
            // primitive, so the result stays null.
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + MethodName, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive resultsRequestSOAP = null;
            try {
                // A response that is not a SoapPrimitive fails the cast, which the catch-all
                // absorbs, leaving result null.
                resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (resultsRequestSOAP != null) {
                result = resultsRequestSOAP.toString();
            }
            // The transport is reset and its connection closed whether or not the call worked,
            // before the result string goes back to the UI thread.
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
            // A null result or an empty JSON array "[]" shows the blank-data dialog; otherwise the
            // body must be an object with a "Success" field.
            if (result != null && !result.equals("[]")) {
                Log.e("Insertstudentcomment--","--"+result);
                try {
                    JSONObject resultObj = new JSONObject(result);
                    String status = resultObj.getString("Success");
                    if (status.equals("1")) {
                        cco=1;
                        etMsgC.setText("");
                        JSONArray jsonArray = resultObj.getJSONArray("result");
                        // The new comment id comes back as Column1 and may carry a decimal part:
                        // "123.0" has its dot at index 3 and is cut to "123". An id with no dot,
                        // or one starting with a dot, is kept as it is.
                        String C_id= jsonArray.getJSONObject(0).getString("Column1");
                        int pos=C_id.indexOf(".");
                        if(pos>0){
                            C_id=C_id.substring(0,pos);
                        }
                        Log.e("C_id","---"+C_id);
                        // Each post whose id matches s_cid gets count s_poss+1 (a count of "4"
                        // becomes "5"), the new text as preview, the new id and the signed-in
                        // user's picture and name with stream.
                        for (int i=0;i<sdpList.size();i++){
                            SDPBean bean=sdpList.get(i);
                            if(bean.getPost_id().equals(s_cid)){
                                bean.setTotal_comment(String.valueOf(Integer.parseInt(s_poss)+1));
                                bean.setLast_comment(strc);
                                bean.setLast_comment_id(C_id);
                                bean.setImage(loginPreference.getImage());
                                bean.setLast_cooment_user(loginPreference.getFull_name()+" ("+loginPreference.getStreemm()+")");
                                Log.e("C_id","---"+bean.getTotal_comment());
                            }
                        }

                        hideKeyboardFrom(activity, view);
                        adapter.notifyDataSetChanged();
                        ((AllMainActivity) getContext()).onBackPressed();
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "Data not available");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title),getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }

    private class displaySDP extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opens before every load and is hidden first thing in
            // onPostExecute, whatever the result.
            progressDialog.showDialog();
        }

        protected String doInBackground(String... arg0) {
            String MethodName = Webservice.studentDisplayPost;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, MethodName);
            request.addProperty("token",Webservice.Token);
            // arg0[0] is the last post id sent to the server and arg0[1] the user type; every call
            // here passes "0" and "s". College, stream and semester come from the signed-in user.
            request.addProperty("last_post_id", arg0[0]);
            request.addProperty("user_id", loginPreference.getId());
            request.addProperty("college_id", loginPreference.getCollege_id());
            request.addProperty("streem_id", loginPreference.getStream_id());
            request.addProperty("sem", loginPreference.getSem());
            request.addProperty("user_type", arg0[1]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            final HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.STUDENTURL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + MethodName, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive resultsRequestSOAP = null;
            try {
                resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (resultsRequestSOAP != null) {
                result = resultsRequestSOAP.toString();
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
            // Ends the swipe spinner for any outcome, including loads not started by a swipe.
            swipeRefreshLayout.setRefreshing(false);
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    String status = resultObj.getString("Success");

                    // Status "1" replaces the list, "2" swaps the wall for the message panel and
                    // hides the compose bar, and any other status only shows the "No more post"
                    // dialog, leaving the list as it was.
                    if (status.equals("1")) {
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        lnr_postadd.setVisibility(View.VISIBLE);

                        // The old posts are dropped before the new page is added, so a reload
                        // never duplicates posts.
                        if(sdpList.size()>0){
                            sdpList.clear();
                            prevLoaded=0;
                        }

                        JSONArray jsonArray = resultObj.getJSONArray("result");
                        Gson gson = new Gson();
                        SDPBean sdpBean = new SDPBean();
                        // The local post cache is emptied on every successful load and then holds
                        // this page.
                        dataHelper.deletePostAll();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            sdpBean = gson.fromJson(jsonArray.get(i).toString(), SDPBean.class);
                            LastId=sdpBean.getPost_id();
                            // The cache stores like and fav as one string, like + "Hit" + fav,
                            // which updateData1 splits back apart when the wall is shown offline.
                            dataHelper.insertPost(sdpBean.post_id, sdpBean.title, sdpBean.des, sdpBean.type, sdpBean.post_by,
                                    sdpBean.college, sdpBean.post_date, sdpBean.total_like, sdpBean.total_comment,
                                    sdpBean.last_comment, sdpBean.last_cooment_user, sdpBean.profile,
                                    sdpBean.like + "Hit" + sdpBean.fav, sdpBean.files, sdpBean.file_count, sdpBean.last_comment_id);
                            // Posts of any type but "t" carry a comma-separated file list: spaces
                            // become %20 and "a b.jpg,c.png" becomes ["a%20b.jpg","c.png"].
                            if(!sdpBean.getType().equals("t")){
                                List<String> fileLists= Arrays.asList(sdpBean.getFiles().replaceAll(" ","%20").split(","));
                                sdpBean.setFileList(fileLists);
                            }
                            sdpList.add(sdpBean);
                        }
                        // An empty result array keeps the current adapter and only notifies it, so
                        // the list (cleared above if it held posts) shows empty.
                        if(sdpList.size()>0) {
                            updateData();
                        }else if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    }else {
                        if(status.equals("2")){
                            lnr_msg.setVisibility(View.VISIBLE);
                            lnr_postadd.setVisibility(View.GONE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                        }else {
                            new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "No more post");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);

                // Cleared once every outcome has been handled, so the next swipe can start a new
                // load.
                setRefresh=false;
            try {
                // The adapter is still null when no page was ever shown, for example on status "2"
                // or a failed first load; the exception is caught and printed.
                adapter.setLoaded();
            }catch (Exception e){
                e.printStackTrace();
            }
            // A page of fewer than 10 posts marks the end of the feed: 7 posts set isLast true, 10
            // set it false.
            Webservice.isLast=sdpList.size()<10? true:false;
        }
    }


}
