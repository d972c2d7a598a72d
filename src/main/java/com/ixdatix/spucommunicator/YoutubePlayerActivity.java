/*
 * Plays one YouTube video in an embedded player and lists other videos of the same category below
 * it. The list comes from a SOAP web service and grows page by page as the user scrolls. onCreate
 * reads the video id, titles, description and favourite flag from the launching Intent and starts
 * player initialization. When an "id" extra is present it runs AsyncVideList for the first page,
 * and AsyncVideView to record a view when "action" is also present. Paging runs through the
 * adapter's load-more callback set in updateData, which starts AsyncVideListMore with LastId as
 * the cursor; setRefresh, prevLoaded and firstPageCount decide whether another page is requested.
 * Each web call builds a ksoap2 envelope, posts it synchronously on a background thread and passes
 * the response text, or null on any failure, to onPostExecute for JSON parsing.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;
import com.ixdatix.adapter.VideoAdapter;
import com.ixdatix.bean.VideoBean;
import com.ixdatix.preference.DesingPreference;
import com.ixdatix.preference.LoginPreference;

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
import org.xmlpull.v1.XmlPullParserException;

/**
 * Extends YouTubeBaseActivity because a YouTubePlayerView must live in one, and the activity
 * itself is the listener that receives the player's initialization result.
 */
public class YoutubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Request code given to the recovery error dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    private RecyclerView rvVideos, rvCategory;
    /**
     * arraylist backs the video adapter and never holds the video being played, since both loaders
     * skip entries whose id equals vid.
     */
    private ArrayList<VideoBean> arraylist, orgList;
    private VideoAdapter videoAdapter;
    /**
     * LastId is the video_id of the last entry appended to arraylist and is sent as last_id for
     * the next page; vid is the current video's id from the "id" extra; CLastId is the category id
     * from the "cid" extra.
     */
    private String LastId, vid, CLastId;
    private ProgressBar pvProcess;
    /**
     * Description toggle state: 1 means collapsed, 2 means expanded.
     */
    int co = 1;
    /**
     * YouTube id that is cued in the player and put into the share text and download address.
     */
    private String video_id = "";
    private TextView tvName, tvVdesc, tvVtitel;
    private ConnectionDetector connectionDetector;
    private LoginPreference loginPreference;
    private Activity activity = YoutubePlayerActivity.this;
    private View view1, view2;
    private ImageView ivShow, ivShare, ivBack;
    public LikeButton icFavorite;
    /**
     * Favourite flag from the Intent; only the exact string "0" shows the like button unliked.
     */
    private String fav = "";
    /**
     * Built during field initialization with the activity reference; shown only while the first
     * page loads.
     */
    private ViewDialog progressDialog = new ViewDialog(activity);
    /**
     * True while a load-more request is scheduled or running, so repeated scroll callbacks start
     * no second fetch.
     */
    private boolean setRefresh = false;
    /**
     * After a successful more-page response this holds that page's raw row count; after a response
     * without data it holds the list size. Example: 10 listed, next page returns 10 rows, so
     * prevLoaded 10 and size 20, and loading continues.
     */
    private int prevLoaded = 0;
    /**
     * Raw row count of the first page, counted before the current video is filtered out, so a
     * 10-row page that contained the current video (9 listed) still allows paging.
     */
    private int firstPageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);

        loginPreference = new LoginPreference(activity);

        icFavorite = (LikeButton) findViewById(R.id.icFavorite);
        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        tvName = (TextView) findViewById(R.id.tvName);
        tvVdesc = (TextView) findViewById(R.id.tvVdesc);
        tvVtitel = (TextView) findViewById(R.id.tvVtitel);

        pvProcess = (ProgressBar) findViewById(R.id.pvProcess);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        ivShow = (ImageView) findViewById(R.id.ivShow);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        rvVideos = (RecyclerView) findViewById(R.id.rvVideos);

        // Vertical, non-reversed list for the related videos.
        rvVideos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvVideos.setItemAnimator(new DefaultItemAnimator());

        // Initialization runs asynchronously; its outcome arrives at onInitializationSuccess or
        // onInitializationFailure below.
        youTubeView.initialize(getResources().getString(R.string.key), this);
        video_id = getIntent().getStringExtra("video_id");
        String title = getIntent().getStringExtra("Title");
        String vTitle = getIntent().getStringExtra("VTitle");
        String Desc = getIntent().getStringExtra("Desc");
        // Created before any task starts so both loaders and the adapter share this one list
        // instance.
        arraylist = new ArrayList<>();

        connectionDetector = new ConnectionDetector(activity);

        // Without an "id" extra nothing is loaded, and vid, fav and CLastId stay unset.
        if (getIntent().hasExtra("id")) {
            vid = getIntent().getStringExtra("id");
            fav = getIntent().getStringExtra("fav");
            CLastId = getIntent().getStringExtra("cid");

            if (fav.equals("0")) {
                icFavorite.setLiked(false);
            } else {
                icFavorite.setLiked(true);
            }

            if (connectionDetector.isConnectingToInternet()) {
                // The first-page call sends last_id "0" regardless of the vid passed here; CLastId
                // selects the category.
                new AsyncVideList().execute(vid, CLastId);

                // A view is recorded only when the launching Intent carries an "action" extra.
                if (getIntent().hasExtra("action")) {
                    new AsyncVideView().execute(vid);
                }

            } else {
                new InternetDialog(activity).internetConnection();
            }
        }

        // An empty "Title" extra falls back to the label "Video".
        if (title.isEmpty()) {
            tvName.setText("Video");
        } else {
            tvName.setText(title);
        }

        // The favourite button, expand arrow, dividers and title row are shown only for a
        // non-empty "VTitle"; otherwise they keep their layout visibility.
        if (!vTitle.isEmpty()) {
            icFavorite.setVisibility(View.VISIBLE);
            ivShow.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            tvVtitel.setVisibility(View.VISIBLE);
            tvVtitel.setText(vTitle);
        }

        // liked and unLiked both send the same insertFavouriteVideo request with user and video
        // ids, so the request itself carries no liked or unliked state.
        icFavorite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Any earlier sound player is released before creating a new one, so at most one
                // is held; onDestroy releases the last.
                if (mp != null) {
                    mp.release();
                }
                mp = MediaPlayer.create(activity, R.raw.facebook_popup);
                mp.start();
                String id = loginPreference.getId();
                if (connectionDetector.isConnectingToInternet()) {

                    new displayPostFavorite().execute(id, vid);

                } else {
                    new InternetDialog(activity).internetConnection();
                }
                // The button is set liked even when offline, in which case no request was sent.
                likeButton.setLiked(true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                likeButton.setLiked(false);
                String id = loginPreference.getId();
                if (connectionDetector.isConnectingToInternet()) {

                    new displayPostFavorite().execute(id, vid);

                } else {
                    new InternetDialog(activity).internetConnection();
                }
            }
        });

        ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty description the arrow does nothing.
                if (!Desc.isEmpty()) {
                    if (co == 1) {
                        co = 2;
                        tvVdesc.setVisibility(View.VISIBLE);
                        tvVdesc.setText(Desc);
                        // Scales height from 0 to full, pivoted at the right edge and vertical
                        // centre, so the text grows from its middle over 300 ms.
                        ScaleAnimation a = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
                        a.setDuration(300);
                        // Arrow turned 180 degrees marks the expanded state; collapsing turns it
                        // back to 0.
                        ivShow.setRotation(180);
                        tvVdesc.startAnimation(a);
                    } else {
                        // Collapsing plays the same grow animation for only 10 ms and hides the
                        // view at once, so the shrink is effectively instant.
                        ScaleAnimation a = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
                        a.setDuration(10);
                        tvVdesc.startAnimation(a);
                        ivShow.setRotation(0);
                        tvVdesc.setVisibility(View.GONE);
                        co = 1;
                    }
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Share text combines the post title and a short YouTube link built from video_id,
                // sent to any app that accepts plain text.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Virtual SU  " + "Post Name:-" + title + "\n" + "Post Video Link:- https://youtu.be/" + video_id);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        ImageView ivDownLoad = (ImageView) findViewById(R.id.ivDownload);
        ivDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens an external download page in the browser with the watch address for
                // video_id embedded in its URL fragment.
                String videoUrl = "https://en.savefrom.net/#url=http://youtube.com/watch?v=" + video_id + "&utm_source=youtube.com&utm_medium=short_domains&utm_campaign=www.ssyoutube.com";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(videoUrl));
                startActivity(intent);
            }
        });


    }

    /**
     * Holds the sound played on like; shared between the like listener and onDestroy.
     */
    MediaPlayer mp;

    @Override
    protected void onDestroy() {
        // Releases the sound player so its native resources are freed when the activity ends.
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    /**
     * Sends the favourite request; strings[0] is the user id and strings[1] the video id.
     */
    private class displayPostFavorite extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays null unless the service returns a primitive response, which onPostExecute
            // treats as a failure.
            String status = null;

            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.insertFavouriteVideo);
            request.addProperty("token", Webservice.Token);
            request.addProperty("video_id", strings[1]);
            request.addProperty("user_id", strings[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the envelope in the style .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(Webservice.URL);
            try {
                // Network and parse errors are only printed; getResponse then fails or yields
                // nothing, and the method returns null.
                httpTransport.call(Webservice.NAMESPACE + Webservice.insertFavouriteVideo, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive resultsRequestSOAP = null;
            try {
                // A response that is not a SoapPrimitive throws ClassCastException, caught by the
                // Exception clause, leaving the result null.
                resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault SF) {
                SF.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (resultsRequestSOAP != null) {

                status = resultsRequestSOAP.toString();


            }

            // The transport is reset and its connection closed on every path, including failed
            // calls.
            httpTransport.reset();
            try {
                httpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            // A null or "[]" response opens the blank-data dialog; with "Success" equal to "0",
            // Webservice.updateLoader is called with the REFRESH_SELECT action; any other value
            // does nothing.
            if ((s != null) && (!s.equals("[]"))) {


                try {
                    JSONObject jbojMain = new JSONObject(s);

                    String Success = jbojMain.getString("Success");
                    if (Success.equals("0")) {

                        Webservice.updateLoader(activity, "com.ixdatix.spucommunicator.REFRESH_SELECT", true);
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
     * Builds a top-to-bottom three-colour gradient from the design preferences for the toolbar;
     * Color.parseColor throws IllegalArgumentException on an unparseable colour string.
     */
    private void setColor() {
        DesingPreference desingPreference = new DesingPreference(activity);

        int[] color = {Color.parseColor(desingPreference.getColor1()), Color.parseColor(desingPreference.getColor2()), Color.parseColor(desingPreference.getColor3())};

        GradientDrawable gdColor = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color);
        gdColor.setCornerRadius(0f);
        LinearLayout llToolbar = (LinearLayout) findViewById(R.id.toolbar);
        llToolbar.setBackground(gdColor);
    }

    /**
     * Records a view of the video with type "s" for the logged-in user; the response is not used.
     */
    private class AsyncVideView extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String status = null;

            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.addVideoView);
            request.addProperty("token", Webservice.Token);
            request.addProperty("video_id", strings[0]);
            request.addProperty("user_id", loginPreference.getId());
            request.addProperty("type", "s");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(Webservice.URL);
            try {
                httpTransport.call(Webservice.NAMESPACE + Webservice.addVideoView, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive resultsRequestSOAP = null;
            try {
                resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault SF) {
                SF.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (resultsRequestSOAP != null) {

                status = resultsRequestSOAP.toString();


            }

            httpTransport.reset();
            try {
                httpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Loads the first page of related videos, showing the progress dialog for the duration.
     */
    private class AsyncVideList extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            return loadVideoView(strings[0], strings[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.hideDialog();
            if ((s != null) && (!s.equals("[]"))) {
                try {
                    JSONObject jbojMain = new JSONObject(s);

                    String Success = jbojMain.getString("Success");
                    if (Success.equals("1")) {
                        // Reloading over a non-empty list clears it and resets prevLoaded, so
                        // paging restarts from the new first page.
                        if (arraylist.size() > 0) {
                            arraylist.clear();
                            prevLoaded = 0;
                        }
                        JSONArray jsonArray = jbojMain.getJSONArray("result");
                        firstPageCount = jsonArray.length();

                        Gson gson = new Gson();
                        VideoBean videoBean2 = new VideoBean();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            videoBean2 = gson.fromJson(jsonArray.get(i).toString(), VideoBean.class);
                            // The current video is skipped, and LastId advances only on kept
                            // entries, so the cursor is the last listed video.
                            if (!vid.equals(videoBean2.getVideo_id())) {
                                LastId = videoBean2.getVideo_id();
                                arraylist.add(videoBean2);
                            }
                        }
                        // A new adapter and load-more listener are installed each time the first
                        // page arrives.
                        updateData();

                    } else {
                        // Any "Success" other than "1" shows a toast; JSON errors are only
                        // printed, after the dialog is already hidden.
                        Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Replaces the list's adapter and installs the load-more callback that drives paging.
     */
    private void updateData() {
        videoAdapter = new VideoAdapter(rvVideos, this, arraylist);
        rvVideos.setAdapter(videoAdapter);

        videoAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loading more needs at least 10 listed items, or a first page of at least 10
                // entries, and no fetch already in progress. setRefresh is cleared at the end of
                // AsyncVideListMore.onPostExecute, or at once when the device is offline.
                if ((arraylist.size() >= 10 || firstPageCount >= 10) && setRefresh == false) {
                    // prevLoaded equal to the list size means the last "more" request reported no
                    // data, so nothing is requested until the list grows.
                    if (prevLoaded != arraylist.size()) {
                        setRefresh = true;

                        if (connectionDetector.isConnectingToInternet()) {
                            pvProcess.setVisibility(View.VISIBLE);
                            // Starts the request after a 2-second delay with the progress bar
                            // already showing; setRefresh is already true, so callbacks during the
                            // delay are ignored.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // LastId acts as the cursor, so the service returns entries
                                    // after the last listed video.
                                    new AsyncVideListMore().execute(LastId, CLastId);
                                }
                            }, 2000);
                        } else {
                            setRefresh = false;
                            // The adapter marks itself loading after this callback returns, so it
                            // is re-armed on the next pass of the main loop.
                            new Handler().post(() -> videoAdapter.setLoaded());
                            new InternetDialog(activity).internetConnection();
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the next page and appends it to arraylist; always clears setRefresh when done.
     */
    private class AsyncVideListMore extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pvProcess.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            return loadVideoViewMore(strings[0], strings[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            pvProcess.setVisibility(View.GONE);

            if ((s != null) && (!s.equals("[]"))) {
                try {
                    Log.e("result", "-->" + s);
                    JSONObject jbojMain = new JSONObject(s);

                    String Success = jbojMain.getString("Success");
                    if (Success.equals("1")) {
                        JSONArray jsonArray = jbojMain.getJSONArray("result");

                        Gson gson = new Gson();
                        VideoBean videoBean2 = new VideoBean();

                        // Records this page's raw row count before filtering; onLoadMore compares
                        // it with the list size.
                        prevLoaded = jsonArray.length();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            videoBean2 = gson.fromJson(jsonArray.get(i).toString(), VideoBean.class);
                            if (!vid.equals(videoBean2.getVideo_id())) {

                                LastId = videoBean2.getVideo_id();
                                arraylist.add(videoBean2);
                            }
                        }
                        // The whole data set is signalled as changed rather than only the appended
                        // range.
                        videoAdapter.notifyDataSetChanged();
                        // setLoaded is called only when the page contained rows.
                        if (jsonArray.length() > 0) {
                            videoAdapter.setLoaded();
                        }

                    } else {

                        // The "No more data" dialog appears only when more than 5 items are
                        // listed; prevLoaded is set to the list size either way, which holds back
                        // further requests.
                        if (arraylist.size() > 5) {
                            new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "No more data");
                        }
                        prevLoaded = arraylist.size();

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
            // Cleared last, on every path including null responses and parse errors, so scrolling
            // can request again.
            setRefresh = false;
        }
    }

    /**
     * Sends last_id "0" whatever lastID holds, so the service returns the first page of category
     * catId for the current user; returns the raw response text or null.
     */
    private String loadVideoView(String lastID, String catId) {
        String status = null;

        SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayVideoForAndroid);
        request.addProperty("token", Webservice.Token);
        request.addProperty("last_id", "0");
        request.addProperty("cat_id", catId);
        request.addProperty("user_id", loginPreference.getId());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(Webservice.URL);
        try {
            httpTransport.call(Webservice.NAMESPACE + Webservice.displayVideoForAndroid, envelope,
                    Webservice.CLOSE_CONNECTION);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapPrimitive resultsRequestSOAP = null;
        try {
            resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
        } catch (SoapFault SF) {
            SF.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (resultsRequestSOAP != null) {

            status = resultsRequestSOAP.toString();


        }

        httpTransport.reset();
        try {
            httpTransport.getServiceConnection().disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Same request as loadVideoView but sends lastID as last_id, asking for the entries after that
     * video.
     */
    private String loadVideoViewMore(String lastID, String catId) {
        String status = null;

        SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayVideoForAndroid);
        request.addProperty("token", Webservice.Token);
        request.addProperty("last_id", lastID);
        request.addProperty("cat_id", catId);
        request.addProperty("user_id", loginPreference.getId());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(Webservice.URL);
        try {
            httpTransport.call(Webservice.NAMESPACE + Webservice.displayVideoForAndroid, envelope,
                    Webservice.CLOSE_CONNECTION);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapPrimitive resultsRequestSOAP = null;
        try {
            resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
        } catch (SoapFault SF) {
            SF.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (resultsRequestSOAP != null) {

            status = resultsRequestSOAP.toString();


        }

        httpTransport.reset();
        try {
            httpTransport.getServiceConnection().disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return status;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(getResources().getString(R.string.key), this);
        }
    }

    /**
     * The player view itself is the provider used when initialization is retried.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // When the player restored its own state the video is not cued again; cueVideo loads the
        // video without starting playback.
        if (!wasRestored) {
            youTubePlayer.cueVideo(video_id);
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Recoverable errors show the library's dialog, whose result comes back to
        // onActivityResult with RECOVERY_REQUEST; other errors show a long toast with the reason
        // formatted into the player_error string.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String error = String.format(getString(R.string.player_error), errorReason.toString());
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }

}
