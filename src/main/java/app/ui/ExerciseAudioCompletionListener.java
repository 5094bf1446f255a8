/*
 * Runs when card audio finishes: the finished player is stopped if still playing, reset and
 * released, then the listen card switches to its done look and the listen, slow-listen and record
 * buttons are enabled again.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;
import com.cyritor.solsedupro.R;

/**
 * End of the card audio: releases the player and gives back the listen and record controls.
 */
public class ExerciseAudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ExerciseActivityOfflineNew activity;

    public ExerciseAudioCompletionListener(ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Once released, the activity's reference is cleared, so the next playback builds a new
        // player.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            activity.audioPlayer = null;
        }

        // These UI changes run even when no player is passed, so the controls are always handed
        // back.
        activity.listenProgressBar.setVisibility(View.INVISIBLE);
        activity.listenButton.setImageResource(R.drawable.ic_listen_done);
        activity.listenCard.setCardBackgroundColor(activity.getColor(R.color.solsGreen));
        activity.enableButton(activity.recordButton);
        activity.enableButton(activity.listenButton);
        activity.enableButton(activity.listenSlowButton);
    }
}
