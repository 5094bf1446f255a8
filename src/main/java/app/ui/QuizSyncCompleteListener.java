/*
 * Updates the quiz screen after the module score write. On success it locks the options,
 * re-enables the check button and updates the counter. On failure it only shows a sync toast, and
 * the loading view stays shown.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.cyritor.solsedupro.QuizExerciseActivity;
import com.cyritor.solsedupro.R;

public class QuizSyncCompleteListener implements OnCompleteListener<Void> {
    public final QuizExerciseActivity activity;

    public QuizSyncCompleteListener(QuizExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            activity.disableOptions();
            // On the last card, the check button is hidden and the result button takes its place.
            if (activity.currentIndex + 1 == activity.cards.size()) {
                activity.resultButton.setVisibility(View.VISIBLE);
                activity.checkAnswerButton.setVisibility(View.GONE);
                activity.resultButton.setTextColor(activity.getColor(R.color.white));
            }
            activity.checkAnswerButton.setEnabled(true);
            activity.checkAnswerButton.setBackgroundColor(activity.getColor(R.color.solsYellow));
            // Example: currentIndex 2 with five cards reads 3/5.
            String progress = (activity.currentIndex + 1) + "/" + activity.cards.size();
            activity.quizCountText.setText(progress);
            activity.hideProgress();
        } else
            Toast.makeText(activity, "Unable to Sync the score, please check your internet", Toast.LENGTH_SHORT).show();
    }
}
