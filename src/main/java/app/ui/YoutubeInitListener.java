/*
 * Receives the YouTube player initialization result for YtubeGeneralActivity. On success it stores
 * the player and cues videoId, or hides the player view when there is no id. On failure it shows
 * the library's recovery dialog when the error is recoverable, and a long toast otherwise.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.YtubeGeneralActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public class YoutubeInitListener implements YouTubePlayer.OnInitializedListener {
    public final YtubeGeneralActivity activity;
    public final String videoId;

    public YoutubeInitListener(YtubeGeneralActivity activity, String videoId) {
        this.activity = activity;
        this.videoId = videoId;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // A restored player keeps its earlier state, so it is not stored again or re-cued.
        if (!wasRestored) {
            activity.player = youTubePlayer;
            if (videoId == null || videoId.isEmpty()) {
                activity.youtubePlayer.setVisibility(View.GONE);
            } else {
                // cueVideo loads the video's thumbnail without starting playback.
                activity.player.cueVideo(videoId);
            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        if (youTubeInitializationResult.isUserRecoverableError()) {
            // Request code 1 identifies this recovery dialog when its result returns to the
            // activity.
            youTubeInitializationResult.getErrorDialog(activity, /* RecoveryDialogRequest= */ 1).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.error_playing), Toast.LENGTH_LONG).show();
        }
    }
}
