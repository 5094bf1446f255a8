/*
 * After a score write, a successful task triggers one read of
 * scores/{userId}/{courseId}/lessons/{moduleId}, handled by QuizScoreListener; a failed write
 * shows a sync-error toast.
 */
package app.ui;

import android.widget.Toast;

import com.cyritor.solsedupro.QuizExerciseActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ScoreSyncListener implements OnCompleteListener<Void> {
    public final QuizExerciseActivity activity;

    @Override
    public void onComplete(Task<Void> task) {

        // isSuccessful() is false for failed or cancelled tasks, so both reach the toast.
        if (task.isSuccessful()) {
            AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(activity.courseId).child("lessons").child(activity.moduleId).addListenerForSingleValueEvent(new QuizScoreListener(activity));
        } else {
            Toast.makeText(this.activity, "Unable to Sync the score, please check your internet", Toast.LENGTH_SHORT).show();

        }
    }

    public ScoreSyncListener(QuizExerciseActivity activity) {
        this.activity = activity;
    }
}
