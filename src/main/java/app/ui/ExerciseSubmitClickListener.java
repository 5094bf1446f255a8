/*
 * Submits the activity's third option button as the chosen MCQ answer, using its current label as
 * the answer text. It then disables that button so the same option cannot be submitted again.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

public class ExerciseSubmitClickListener implements View.OnClickListener {
    @NonNull
    public final ExerciseActivityOfflineNew activity;

    public ExerciseSubmitClickListener(@NonNull ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExerciseActivityOfflineNew.checkMcqButtonAnswer(activity, activity.option3Button.getText().toString(), activity.option3Button);
        activity.option3Button.setEnabled(false);
    }
}
