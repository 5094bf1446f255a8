package app.ui;

import android.view.View;
import android.widget.Toast;

import com.cyritor.solsedupro.PostDetailsActivity;
import com.cyritor.solsedupro.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public class VideoInitListener2 implements YouTubePlayer.OnInitializedListener {
    public final PostDetailsActivity activity;

    public VideoInitListener2(PostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider loader, YouTubeInitializationResult error) {
        // When error.isUserRecoverableError() holds, its own dialog (from getErrorDialog with code 1) is shown. Otherwise a generic
        // toast appears.
        if(error.isUserRecoverableError()) {
            error.getErrorDialog(activity, 1).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.error_playing), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

        // The player is stored and a video loaded only when wasRestored is false.
        if (!wasRestored) {
            activity.player = youTubePlayer;
            // A null or empty postVideo hides the player view instead of loading.
            if(activity.postVideo != null && !activity.postVideo.isEmpty()) {
                activity.player.cueVideo(activity.postVideo);
            } else {
                activity.youtubePlayerView.setVisibility(View.GONE);
            }
        }
    }
}
