// Stand-in for the YouTube Android Player API's YouTubePlayerView: a FrameLayout whose player keeps the cued video id (no playback device here).
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final Player player = new Player();

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Answers onInitializationSuccess with this view's player, later on the main thread as the service would. */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    /** For hosts (tests): the video id last cued on this view's player, or null. */
    public String getVideoId() {
        return player.videoId;
    }

    /** For hosts (tests): the style last set on this view's player, or null. */
    public YouTubePlayer.PlayerStyle getPlayerStyle() {
        return player.style;
    }

    private static class Player implements YouTubePlayer {
        String videoId;
        PlayerStyle style;

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
        }
    }
}
