/*
 * Sends the second option button's label to checkMcqButtonAnswer and then disables that button,
 * right or wrong; the other option buttons are left as they are.
 */
package app.ui;

import android.view.View;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

/**
 * Click listener for the answer button in the exercise.
 * Checks the button's text as the answer and disables the button.
 */
public class Option2AnswerClickListener implements View.OnClickListener {
    private final ExerciseActivityOfflineNew activity;

    public Option2AnswerClickListener(ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button's own label is checked as the answer; disabling it afterwards stops the same
        // answer being submitted again.
        ExerciseActivityOfflineNew.checkMcqButtonAnswer(activity,
                activity.option2Button.getText().toString(),
                activity.option2Button);
        // Runs after the check, so the check still sees the button enabled.
        activity.option2Button.setEnabled(false);
    }
}
