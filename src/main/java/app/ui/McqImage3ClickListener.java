/*
 * Holds only the activity and reads its mcqImage3 field on every click, so grading and any state
 * changes happen in checkMcqImageAnswer.
 */
package app.ui;

import android.view.View;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

/**
 * Click handler for the third image option; passes mcqImage3 to checkMcqImageAnswer as the chosen
 * view.
 */
public class McqImage3ClickListener implements View.OnClickListener {
    public final ExerciseActivityOfflineNew exerciseActivity;

    @Override
    public void onClick(View view) {
        ExerciseActivityOfflineNew.checkMcqImageAnswer(exerciseActivity, exerciseActivity.mcqImage3);
    }

    public McqImage3ClickListener(ExerciseActivityOfflineNew exerciseActivityOfflineNew) {
        this.exerciseActivity = exerciseActivityOfflineNew;
    }
}
