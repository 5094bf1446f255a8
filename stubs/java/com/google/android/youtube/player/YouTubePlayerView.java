// Stand-in for the YouTube player view: a FrameLayout that reports itself initialised with its player (no playback); the player records the last video it was asked to cue.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    /** The player handed to the listener; tests read what it was asked to cue. */
    public final StandInPlayer player = new StandInPlayer();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The key is ignored and success is always reported, whereas the library can call
        // onInitializationFailure.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, player, false));
    }

    public static final class StandInPlayer implements YouTubePlayer {
        public String lastVideoId;

        private StandInPlayer() {
        }

        @Override
        public void cueVideo(String videoId) {
            lastVideoId = videoId;
        }
    }
}
