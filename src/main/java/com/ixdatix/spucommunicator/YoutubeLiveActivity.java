/*
 * Plays one YouTube video, chosen by the video_id extra, in a YouTubePlayerView and shows the
 * VTitle extra as the heading. The player is initialized with the key string resource. On success
 * the video is cued only on a fresh start. On a recoverable failure the library's error dialog is
 * shown with RECOVERY_REQUEST, and its result makes onActivityResult initialize again; other
 * failures show a toast. The share and download icons are hidden at start but keep click handlers
 * that build a link from video_id.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.like.LikeButton;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.adapter.VideoAdapter;
import com.ixdatix.bean.VideoBean;
import com.ixdatix.preference.LoginPreference;

import java.util.ArrayList;

public class YoutubeLiveActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    private YouTubePlayerView youTubeView;
    private RecyclerView rvVideos, rvCategory;
    private VideoAdapter videoAdapter;
    private ArrayList<VideoBean> arraylist, orgList;
    private ConnectionDetector connectionDetector;
    /**
     * Request code linking the error dialog opened in onInitializationFailure to the retry in
     * onActivityResult.
     */
    private static final int RECOVERY_REQUEST = 1;
    private ImageView ivShare, ivBack, ivProcess;
    private ProgressBar pvProcess;
    private String video_id = "";
    public LikeButton icFavorite;
    private Activity activity = this;
    private TextView tvName;
    private String fav = "";
    private LoginPreference loginPreference;
    private String LastId, CLastId, vid;
    private boolean setRefresh = false;
    private int prevLoaded = 0;
    MediaPlayer mp;
    int co = 1;

    public YoutubeLiveActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_live);
        loginPreference = new LoginPreference(activity);
        icFavorite = (LikeButton) findViewById(R.id.icFavorite);
        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        tvName = (TextView) findViewById(R.id.tvName);
        pvProcess = (ProgressBar) findViewById(R.id.pvProcess);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        ivShare.setVisibility(View.GONE);
        ivProcess = (ImageView) findViewById(R.id.ivProcess);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        rvVideos = (RecyclerView) findViewById(R.id.rvVideos);

        // The third argument reverses the layout, so the list fills from the bottom.
        rvVideos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        rvVideos.setItemAnimator(new DefaultItemAnimator());

        // Initialization reports back to this activity through onInitializationSuccess or
        // onInitializationFailure.
        youTubeView.initialize(getResources().getString(R.string.key), this);

        video_id = getIntent().getStringExtra("video_id");
        String VTitle = getIntent().getStringExtra("VTitle");

        connectionDetector = new ConnectionDetector(activity);

        // An empty title falls back to a fixed heading instead.
        if (VTitle.isEmpty()) {
            tvName.setText("YourTube");
        } else {
            tvName.setText(VTitle);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView ivDownload = (ImageView) findViewById(R.id.ivDownload);
        ivDownload.setVisibility(View.GONE);
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds an external page address with video_id in its query and opens it through
                // ACTION_VIEW. The icon is hidden above, so this handler runs only if the icon is
                // made visible.
                String utube = "https://en.savefrom.net/#url=http://youtube.com/watch?v=" + video_id + "&utm_source=youtube.com&utm_medium=short_domains&utm_campaign=www.ssyoutube.com";
                Intent videoClient = new Intent(Intent.ACTION_VIEW);
                videoClient.setData(Uri.parse(utube));
                startActivity(videoClient);
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Shares plain text holding the title and a short youtu.be link for the same video
                // id.
                intent.putExtra(Intent.EXTRA_TEXT, "Virtual SU  Post Name:-" + VTitle + "\nPost Video Link:- https://youtu.be/" + video_id);
                intent.setType("text/plain");
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(getResources().getString(R.string.key), this);
        }
    }

    /**
     * Returns the same player view, so the retry initializes the view that is already on screen.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        // b is true when the player was restored from saved state, and then the video is not cued
        // again. cueVideo loads the video without starting playback.
        if (!b) {
            youTubePlayer.cueVideo(video_id);
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        if (youTubeInitializationResult.isUserRecoverableError()) {
            // The dialog lets the user resolve the cause, and its result comes back to
            // onActivityResult with RECOVERY_REQUEST.
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            // player_error is used as a format string, and its placeholder receives the result's
            // text.
            String error = String.format(getString(R.string.player_error), youTubeInitializationResult.toString());
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }
}
