/*
 * Handles the slow-listen button. It always counts an attempt. Online, it locks the audio buttons
 * behind a progress bar and plays the exercise audio, or speech when there is no audio URL, both
 * at 0.5f. Offline, it only shows the no-connection alert.
 */
package app.ui;

import android.view.View;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;
import com.cyritor.solsedupro.R;

import java.io.IOException;

/**
 * Starts remote audio for the exercise, or shows a no-connection alert when offline.
 */
public class SlowListenClickListener implements View.OnClickListener {
    public final ExerciseActivityOfflineNew exerciseActivity;

    public SlowListenClickListener(ExerciseActivityOfflineNew exerciseActivity) {
        this.exerciseActivity = exerciseActivity;
    }

    @Override
    public void onClick(View view) {

        // The attempt counter advances even when the device is offline.
        ExerciseActivityOfflineNew.incrementRecordAttempts(exerciseActivity);

        // The audio buttons are disabled and the progress bar is shown only when online.
        if (AppUtils.isOnline(view.getContext())) {
            exerciseActivity.disableAudioButtons();

            exerciseActivity.listenProgressBar.setVisibility(View.VISIBLE);

            // A null or empty audioUrl falls back to spoken text at the same 0.5f value and
            // returns before the toggle below.
            if (exerciseActivity.audioUrl == null || exerciseActivity.audioUrl.equals("")) {
                ExerciseActivityOfflineNew.speakText(exerciseActivity, 0.5f);
                return;
            }
            try {
                ExerciseActivityOfflineNew.playAudio(exerciseActivity, exerciseActivity.audioUrl, 0.5f);
            } catch (IOException e) {
                e.printStackTrace();
                exerciseActivity.listenProgressBar.setVisibility(View.INVISIBLE);
                exerciseActivity.enableButton(exerciseActivity.recordButton);
                exerciseActivity.enableButton(exerciseActivity.listenButton);
                exerciseActivity.enableButton(exerciseActivity.listenSlowButton);
                return;
            }
            // Flips on every online click whose playback started.
            exerciseActivity.permissionsChecked = !exerciseActivity.permissionsChecked;
        } else {
            // A dialog cannot be attached to a finishing activity, so the alert is skipped.
            if (exerciseActivity.isFinishing()) return;
            AppUtils.showAlert(exerciseActivity, R.string.no_internet_unlock, R.string.no_internet_title, R.drawable.ic_no_internet_alert);
        }

    }
}
