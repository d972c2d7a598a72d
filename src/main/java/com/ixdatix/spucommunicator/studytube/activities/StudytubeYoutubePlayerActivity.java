/*
 * Plays one video with the YouTube Android Player API. onCreate initializes the player view with
 * the key from resources and this activity as listener, then reads the video id from the
 * "video_id" intent extra. On success the video is cued, which loads it without starting playback,
 * unless the player restored its own state. A recoverable failure shows the library's error dialog
 * under RECOVERY_REQUEST, and the result of that dialog triggers a new initialization; any other
 * failure shows a toast.
 */
package com.ixdatix.spucommunicator.studytube.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.like.LikeButton;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;

public class StudytubeYoutubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    private static final int RECOVERY_REQUEST = 1;
    private String LastId;

    int co=1;
    private String CLastId;
    private String video_id = "";
    private Activity activity = this;
    private String vid;
    private ProgressBar pvProcess;
    private ConnectionDetector connectionDetector;
    private String fav = "";
    private boolean setRefresh = false;
    private int prevLoaded = 0;
    public LikeButton icFavorite;
    private LoginPreference loginPreference;
    private YouTubePlayerView youTubeView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studytube_youtube_player);
        loginPreference = new LoginPreference(activity);
        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youTubeView.initialize(getResources().getString(R.string.key), this);
        video_id = getIntent().getStringExtra("video_id");
        connectionDetector = new ConnectionDetector(activity);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // When wasRestored is true, the player has already restored its previous state, and cueing
        // again would replace it.
        if (!wasRestored) {
            player.cueVideo(video_id);
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            Toast.makeText(this, String.format(getString(R.string.player_error), errorReason.toString()), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_REQUEST) {
            // Retries initialization whatever result code the recovery dialog returns, reporting
            // to this same listener.
            getYouTubePlayerProvider().initialize(getResources().getString(R.string.key), this);
        }
    }

    /**
     * Returns the view set up in onCreate, so onActivityResult retries on the same player view.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }



}
