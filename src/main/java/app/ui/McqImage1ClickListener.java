/*
 * Forwards taps on the first image option to ExerciseActivityOfflineNew.checkMcqImageAnswer,
 * reading mcqImage1 from the activity at click time.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

public class McqImage1ClickListener implements View.OnClickListener {
    @NonNull
    public final ExerciseActivityOfflineNew activity;

    public McqImage1ClickListener(@NonNull ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click submits mcqImage1 as the chosen image answer; the button is not disabled
        // here.
        ExerciseActivityOfflineNew.checkMcqImageAnswer(activity, activity.mcqImage1);
    }
}
