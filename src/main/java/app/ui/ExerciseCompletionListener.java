/*
 * When exercise audio finishes, releases the activity's player, marks the play control as done and
 * re-enables recording. The listen buttons are re-enabled and shown as done only while
 * activity.isEnabledFlag is set.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;
import com.cyritor.solsedupro.R;

public class ExerciseCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ExerciseActivityOfflineNew activity;

    public ExerciseCompletionListener(ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            // Nulling audioPlayer after release stops the activity from calling into a released
            // player.
            activity.audioPlayer = null;
        }

        activity.playProgressBar.setVisibility(View.INVISIBLE);
        activity.playButton.setImageResource(R.drawable.ic_play_done);
        activity.playCard.setCardBackgroundColor(activity.getColor(R.color.solsGreen));
        activity.enableButton(activity.recordButton);
        // With the flag false, the listen buttons keep whatever state they had.
        if (activity.isEnabledFlag) {
            activity.enableButton(activity.listenButton);
            activity.enableButton(activity.listenSlowButton);
            activity.listenButton.setImageResource(R.drawable.ic_listen_done);
        }
    }
}
