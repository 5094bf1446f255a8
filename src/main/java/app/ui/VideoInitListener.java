/*
 * Handles YouTube player start-up for StLessonVideoActivity. On a fresh start it stores the player
 * on the activity and cues lessonUrl, hiding the player view when the URL is null or empty. On
 * failure it shows either the library's recoverable-error dialog or an error toast.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.StLessonVideoActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public class VideoInitListener implements YouTubePlayer.OnInitializedListener {
    public final StLessonVideoActivity activity;
    public final String lessonUrl;

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
        // On a restored start, the activity's player field is not set again and no video is cued.
        if (!restored) {
            this.activity.player = player;
            // Without a URL, youtubePlayer is hidden instead of loading.
            if (this.lessonUrl == null || lessonUrl.isEmpty()) {
                this.activity.youtubePlayer.setVisibility(View.GONE);
            } else {
                // cueVideo loads the video without starting playback, so it waits for the user to
                // press play.
                this.activity.player.cueVideo(this.lessonUrl);
            }

        }
    }

    public VideoInitListener(StLessonVideoActivity stLessonVideoActivity, String lessonUrl) {
        this.activity = stLessonVideoActivity;
        this.lessonUrl = lessonUrl;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // When result.isUserRecoverableError() holds, a dialog with request code 1 is shown; otherwise a toast.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this.activity, 1).show();
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.error_playing), Toast.LENGTH_LONG).show();

        }
    }
}
