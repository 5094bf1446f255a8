package app.ui;

import android.widget.Toast;

import com.cyritor.solsedupro.QuizExerciseActivity;

/**
 * On success, re-reads this user's lesson scores under scores/<user>/V/lessons/Y; on failure only
 * a toast is shown.
 */
public class ScoreSyncListener implements c.d.a.c.o.e_2<Void> {
    public final QuizExerciseActivity activity;

    @Override
    public void a(c.d.a.c.o.j_2<Void> task) {

        if (task.s()) {
            QuizExerciseActivity activity = this.activity;
            AppUtils.database().j("scores").j(AppUtils.currentUserId()).j(activity.courseId).j("lessons").j(activity.moduleId).b(new QuizScoreListener(activity));
        } else {
            Toast.makeText(this.activity, "Unable to Sync the score, please check your internet", Toast.LENGTH_SHORT).show();

        }
    }

    public ScoreSyncListener(QuizExerciseActivity activity) {
        this.activity = activity;
    }
}
