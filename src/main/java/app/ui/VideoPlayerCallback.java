package app.ui;

import android.view.View;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import com.cyritor.solsedupro.LessonVideoActivity;
import com.cyritor.solsedupro.R;

public class VideoPlayerCallback implements YouTubePlayer.OnInitializedListener {
    public final LessonVideoActivity activity;

    public VideoPlayerCallback(LessonVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // When result.isUserRecoverableError() is true, the dialog from result.getErrorDialog with request code 1 is shown.
        // Otherwise a generic toast appears.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(activity, 1).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider initializer, YouTubePlayer player, boolean wasRestored) {
        // A restored player is left untouched.
        if (!wasRestored) {
            // videoUrl is the value handed to the player. When it is null or empty, the player
            // view is hidden and skip stays hidden.
            if (activity.videoUrl != null && !activity.videoUrl.isEmpty()) {
                player.cueVideo(activity.videoUrl);
                activity.youtubePlayer.setVisibility(View.VISIBLE);
                activity.skipButton.setVisibility(View.VISIBLE);
            } else {
                activity.youtubePlayer.setVisibility(View.GONE);
            }
        }
    }
}
