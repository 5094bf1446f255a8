package app.ui;

import android.view.View;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;
import com.cyritor.solsedupro.R;

import java.io.IOException;

/**
 * Starts remote audio for the exercise, or shows a no-connection alert when offline.
 */
public class ExerciseUnlockClickListener implements View.OnClickListener {
    public final ExerciseActivityOfflineNew exerciseActivity;

    public ExerciseUnlockClickListener(ExerciseActivityOfflineNew exerciseActivity) {
        this.exerciseActivity = exerciseActivity;
    }

    @Override
    public void onClick(View view) {

        // The attempt counter advances and the audio buttons are disabled even when the device is
        // offline.
        ExerciseActivityOfflineNew.incrementRecordAttempts(exerciseActivity);
        exerciseActivity.disableAudioButtons();

        // The progress bar is shown only when online.
        if (AppUtils.isOnline(view.getContext())) {

            exerciseActivity.listenProgressBar.setVisibility(View.VISIBLE);

            if (exerciseActivity.audioUrl.equals("")) {
                ExerciseActivityOfflineNew.speakText(exerciseActivity, 0.5f);
                return;
            }
            try {
                ExerciseActivityOfflineNew.playAudio(exerciseActivity, exerciseActivity.audioUrl, 0.5f);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Flips on every online click, including when playback threw an IOException, because
            // that exception is only printed.
            exerciseActivity.permissionsChecked = !exerciseActivity.permissionsChecked;
        } else {
            // A dialog cannot be attached to a finishing activity, so the alert is skipped.
            if (exerciseActivity.isFinishing()) return;
            int alertTitleResId = R.string.no_internet_title;
            int alertDescriptionResId = R.string.no_internet_unlock;
            AppUtils.showAlert(exerciseActivity, alertDescriptionResId, alertTitleResId, 2131165449);
        }

    }
}
