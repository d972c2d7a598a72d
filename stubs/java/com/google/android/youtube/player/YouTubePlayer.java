// Stand-in for the YouTube Android Player API's YouTubePlayer: the player handed to OnInitializedListener.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Cues the video without starting playback. */
    void cueVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);

    enum PlayerStyle {
        DEFAULT
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
