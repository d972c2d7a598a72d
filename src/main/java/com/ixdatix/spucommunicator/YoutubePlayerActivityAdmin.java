/*
 * Plays one YouTube video and, when the launching intent carries a category, lists that category's
 * videos from a SOAP web service underneath it, loading more as the list scrolls. onCreate starts
 * the player and reads the intent extras. With an "id" extra and a connection, it runs
 * AsyncVideList, which calls loadVideoView in the background, parses the JSON into arraylist and
 * calls updateData to attach a fresh adapter. The adapter's load-more callback waits five seconds
 * and then runs AsyncVideListMore with LastId as the cursor, appending each new page. The tasks
 * and the callback share arraylist, LastId, CLastId, prevLoaded and setRefresh.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;
import com.ixdatix.adapter.VideoAdapterAdmin;
import com.ixdatix.bean.VideoBean;
import com.ixdatix.preference.DesingPreference;
import com.ixdatix.preference.LoginPreference;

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
import org.xmlpull.v1.XmlPullParserException;

public class YoutubePlayerActivityAdmin extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Request code passed to the player's error dialog and matched in onActivityResult to retry
     * initialization.
     */
    private static final int RECOVERY_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    private ImageView ivShow, ivShare, ivBack;
    /**
     * 1 means the description is hidden and 2 means it is shown; only the ivShow click handler
     * changes it.
     */
    int descState = 1;
    private TextView tvVdesc, tvVtitel, tvName;
    private View view1, view2;

    private RecyclerView rvVideos, rvCategory;
    private ProgressBar pvProcess;
    /**
     * vid is sent as last_id for the first page and CLastId as cat_id for every page; video_id is
     * cued into the player and used in the share link.
     */
    private String vid, CLastId, video_id = "";
    private LoginPreference loginPreference;
    private Activity activity = YoutubePlayerActivityAdmin.this;
    private ConnectionDetector connectionDetector;
    private ArrayList<VideoBean> arraylist,orgList;
    /**
     * True from the moment a load-more request is scheduled until AsyncVideListMore finishes, so
     * overlapping scroll callbacks start no second request.
     */
    private boolean setRefresh = false;
    /**
     * Length of the last appended page, compared with arraylist.size() to decide whether paging
     * may continue; for example, 10 first-page rows with prevLoaded 0 allow a request.
     */
    private int prevLoaded = 0;
    /**
     * video_id of the last row parsed so far, sent as last_id to fetch the page after it.
     */
    private String LastId;
    private ViewDialog progressDialog = new ViewDialog(activity);
    private VideoAdapterAdmin videoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube_player_admin);

        youTubeView = findViewById(R.id.youtube_view);
        tvName = findViewById(R.id.tvName);
        tvVdesc = findViewById(R.id.tvVdesc);
        tvVtitel = findViewById(R.id.tvVtitel);
        pvProcess = findViewById(R.id.pvProcess);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        ivShow = findViewById(R.id.ivShow);
        ivShare = findViewById(R.id.ivShare);
        ivBack = findViewById(R.id.ivBack);
        rvVideos = findViewById(R.id.rvVideos);

        rvVideos.setLayoutManager(new LinearLayoutManager(YoutubePlayerActivityAdmin.this, LinearLayoutManager.VERTICAL, false));
        rvVideos.setItemAnimator(new DefaultItemAnimator());

        // The result arrives in onInitializationSuccess or onInitializationFailure, both
        // implemented below.
        youTubeView.initialize(getResources().getString(R.string.key), this);

        video_id = getIntent().getStringExtra("video_id");
        final String title = getIntent().getStringExtra("Title");
        final String VTitle = getIntent().getStringExtra("VTitle");
        final String Desc = getIntent().getStringExtra("Desc");
        arraylist = new ArrayList<>();
        connectionDetector = new ConnectionDetector(activity);

        loginPreference = new LoginPreference(activity);

        // Without an "id" extra no list is requested and the screen shows only the player and its
        // header.
        if (getIntent().hasExtra("id")) {
            vid = getIntent().getStringExtra("id");
            CLastId = getIntent().getStringExtra("cid");
            if (connectionDetector.isConnectingToInternet()) {
                new AsyncVideList().execute(vid, CLastId);
            } else {
                new InternetDialog(activity).internetConnection();
            }
        }

        // An empty title falls back to the fixed label.
        if (title.isEmpty()) {
            tvName.setText("YourTube");
        } else {
            tvName.setText(title);
        }

        // The arrow, dividers and title row are made visible only for a non-empty video title;
        // otherwise they keep the visibility set in the layout.
        if (!VTitle.isEmpty()) {
            ivShow.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            tvVtitel.setVisibility(View.VISIBLE);
            tvVtitel.setText(VTitle);
        }

        ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With an empty description the arrow click does nothing.
                if (!Desc.isEmpty()) {
                    if (descState == 1) {
                        descState = 2;
                        tvVdesc.setVisibility(View.VISIBLE);
                        tvVdesc.setText(Desc);
                        // Scales Y from 0 to 1 over 300 ms so the description appears to grow
                        // open, while the arrow turns 180 degrees.
                        ScaleAnimation aniAlpha = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
                        aniAlpha.setDuration(300);

                        ivShow.setRotation(180);
                        tvVdesc.startAnimation(aniAlpha);
                    } else {

                        // Collapsing reuses the same grow animation at 10 ms and then hides the
                        // view, so the text disappears almost at once.
                        ScaleAnimation aniAlpha = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
                        aniAlpha.setDuration(10);

                        tvVdesc.startAnimation(aniAlpha);
                        ivShow.setRotation(0);
                        tvVdesc.setVisibility(View.GONE);
                        descState = 1;
                    }
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text joins the college name, the screen title and a youtu.be short
                // link built from video_id.
                intent.putExtra(Intent.EXTRA_TEXT, Webservice.College_Name+" Post Name:-" + title + "\nPost Video Link:- https://youtu.be/" + video_id);
                intent.setType("text/plain");
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a three-stop top-to-bottom gradient from the stored design colours and sets it on the
     * toolbar; Color.parseColor throws IllegalArgumentException for a colour string it cannot
     * parse.
     */
    private void setColor() {
        DesingPreference preference = new DesingPreference(activity);
        int[] colors = {Color.parseColor(preference.getColor1()), Color.parseColor(preference.getColor2()), Color.parseColor(preference.getColor3())};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gd.setCornerRadius(0f);
        LinearLayout llltoolBAr = findViewById(R.id.toolbar);
        llltoolBAr.setBackground(gd);

    }

    /**
     * Called after each first-page load; a new adapter is built over arraylist, so the load-more
     * listener is attached again each time.
     */
    private void updateData() {
        videoAdapter = new VideoAdapterAdmin(rvVideos, activity, arraylist);
        rvVideos.setAdapter(videoAdapter);
        videoAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging starts only once the first page has filled at least 10 rows, and
                // setRefresh stops a second request while one is pending. The flag is cleared when
                // AsyncVideListMore finishes, or when the device is found offline.
                if (arraylist.size() >= 10 && !setRefresh) {
                    // Equal sizes mean nothing was appended since the last check; for example,
                    // after a failed page prevLoaded is set to the list size, so no further
                    // request starts until the list changes.
                    if (prevLoaded != arraylist.size()) {
                        setRefresh = true;
                        // setRefresh is already true here, so repeated scroll callbacks during the
                        // five-second wait are ignored.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (connectionDetector.isConnectingToInternet()) {
                                    new AsyncVideListMore().execute(LastId, CLastId);
                                } else {
                                    setRefresh = false;
                                    videoAdapter.setLoaded();
                                    new InternetDialog(activity).internetConnection();
                                }
                            }
                        }, 5000);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried for this request code whatever resultCode the recovery dialog
        // returned.
        if (requestCode == RECOVERY_REQUEST) {
            getYouTubePlayerProvider().initialize(getResources().getString(R.string.key), this);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    /**
     * Called when the player is initialized.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its own state, so the video is cued only on a fresh start;
        // cueVideo loads the video without starting playback.
        if (!wasRestored) {
            player.cueVideo(video_id);
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }
    }

    /**
     * Called when the initialization fails.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
        // Recoverable errors show the library's dialog, whose result comes back through
        // onActivityResult; other errors are shown as a toast built from the player_error format.
        if (error.isUserRecoverableError()) {
            error.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String errorMessage = String.format(getString(R.string.player_error), error.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the first page behind a blocking progress dialog; the parameters are last_id and
     * cat_id.
     */
    private class AsyncVideList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... arg0) {
            return loadVideoView(arg0[0], arg0[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hideDialog();
            // A null result means the SOAP call produced no string response; a literal "[]" is
            // handled the same way, with the blank-data dialog.
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject json;
                    json = new JSONObject(result);
                    // Success must be the string "1"; a missing key throws JSONException, which is
                    // caught below and only printed.
                    boolean sucess = json.getString("Success").equals("1");
                    if (sucess) {
                        // Clearing the list and resetting prevLoaded makes a reload start paging
                        // from scratch.
                        if (arraylist.size() > 0){
                            arraylist.clear();
                            prevLoaded = 0;
                        }
                        JSONArray jArray = json.getJSONArray("result");
                        Gson gson = new Gson();
                        VideoBean videoBean = new VideoBean();
                        for (int i = 0; i < jArray.length(); i++) {
                            videoBean = gson.fromJson(jArray.get(i).toString(), VideoBean.class);
                            // After the loop LastId holds the id of the last element, the cursor
                            // for the next page; an empty array leaves it unchanged.
                            LastId = videoBean.getVideo_id();
                            arraylist.add(videoBean);
                        }
                        updateData();
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "No data found");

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
     * Appends the next page while an inline progress bar is shown instead of the blocking dialog.
     */
    private class AsyncVideListMore extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pvProcess.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... arg0) {
            return loadVideoViewMore(arg0[0], arg0[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            pvProcess.setVisibility(View.GONE);
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject json;
                    json = new JSONObject(result);
                    boolean sucess = json.getString("Success").equals("1");
                    if (sucess) {
                        JSONArray jArray = json.getJSONArray("result");
                        Gson gson = new Gson();
                        VideoBean videoBean = new VideoBean();
                        // For example, a page of 10 appended to 10 rows gives a list of 20 with
                        // prevLoaded 10, so the next scroll callback passes the size check.
                        prevLoaded = jArray.length();
                        for (int i = 0; i < jArray.length(); i++) {
                            videoBean = gson.fromJson(jArray.get(i).toString(), VideoBean.class);
                            LastId = videoBean.getVideo_id();
                            arraylist.add(videoBean);
                        }

                        videoAdapter.notifyDataSetChanged();
                        videoAdapter.setLoaded();

                    } else {
                        // The "No data found" dialog appears only when the list already holds more
                        // than 5 rows.
                        if (arraylist.size() > 5) {
                            new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "No data found");
                        }
                        // Setting prevLoaded to the current size blocks further requests until the
                        // list size changes, for instance after a fresh first-page load.
                        prevLoaded = arraylist.size();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Only a null result calls setLoaded here; both null and "[]" show the blank-data
                // dialog.
                if (result == null)
                    videoAdapter.setLoaded();
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
            // Cleared after every outcome, including caught exceptions, so scrolling can schedule
            // another request.
            setRefresh = false;
        }
    }

    /**
     * Runs on the background thread and sends displayVideoForAdmin with the token, last_id, cat_id
     * and the logged-in user's id; it returns the response text or null.
     */
    private String loadVideoView(String str1, String str2) {
        SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayVideoForAdmin);
        request.addProperty("token", Webservice.Token);
        request.addProperty("last_id", str1);
        request.addProperty("cat_id", str2);
        request.addProperty("user_id", loginPreference.getEmp_id());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        // The dotNet flag makes ksoap2 encode the request the way .NET web services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
        try {
            // The SOAP action is the namespace followed by the method name; transport and parse
            // errors are only printed, so execution goes on to read the envelope, where a failure
            // is caught as well and response stays null.
            androidHttpTransport.call(Webservice.NAMESPACE + Webservice.displayVideoForAdmin, envelope,
                    Webservice.CLOSE_CONNECTION);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapPrimitive mSoapPrimitive = null;
        String response = null;
        try {
            // A response that is not a SoapPrimitive throws ClassCastException, which the general
            // catch handles, leaving response null.
            mSoapPrimitive = (SoapPrimitive) envelope.getResponse();
            if (mSoapPrimitive != null)
                response = mSoapPrimitive.toString();
        } catch (SoapFault e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The transport is reset and its connection closed after each call, so every request opens
        // a new connection.
        androidHttpTransport.reset();
        try {
            androidHttpTransport.getServiceConnection().disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Builds the same request as loadVideoView; AsyncVideListMore calls it with LastId as last_id
     * and CLastId as cat_id.
     */
    private String loadVideoViewMore(String str1, String str2) {
        SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayVideoForAdmin);
        request.addProperty("token", Webservice.Token);
        request.addProperty("last_id", str1);
        request.addProperty("cat_id", str2);
        request.addProperty("user_id", loginPreference.getEmp_id());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
        try {
            androidHttpTransport.call(Webservice.NAMESPACE + Webservice.displayVideoForAdmin, envelope,
                    Webservice.CLOSE_CONNECTION);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapPrimitive mSoapPrimitive = null;
        String response = null;
        try {
            mSoapPrimitive = (SoapPrimitive) envelope.getResponse();
            if (mSoapPrimitive != null)
                response = mSoapPrimitive.toString();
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
}
