/*
 * Runs when a completion sound finishes and stops and releases the activity's successPlayer, not
 * the MediaPlayer passed to the callback.
 */
package app.ui;

import android.media.MediaPlayer;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

public class ExercisePlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ExerciseActivityOfflineNew activity;

    public ExercisePlayerCompletionListener(ExerciseActivityOfflineNew exerciseActivityOfflineNew) {
        this.activity = exerciseActivityOfflineNew;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        activity.successPlayer.stop();
        // After release, successPlayer cannot be played again and must be recreated before the
        // next use.
        activity.successPlayer.release();

    }

}
