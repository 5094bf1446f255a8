/*
 * Click handler for an offline exercise's first multiple-choice option: it passes that button's
 * current label and the button itself to ExerciseActivityOfflineNew.checkMcqButtonAnswer, then
 * disables the button so it cannot be answered again.
 */
package app.ui;

import android.view.View;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

public class ExerciseSubmitClickListener2 implements View.OnClickListener {
    public final ExerciseActivityOfflineNew activity;

    public ExerciseSubmitClickListener2(ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExerciseActivityOfflineNew.checkMcqButtonAnswer(activity, activity.option1Button.getText().toString(), activity.option1Button);
        activity.option1Button.setEnabled(false);
    }
}
