/*
 * After a write succeeds, reads the current user's lesson scores for the activity's course and
 * module once and hands them to LessonScoreListener; a failed write ends here without a read.
 */
package app.ui;

import com.cyritor.solsedupro.YtubeGeneralActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ScoreSaveListener implements OnCompleteListener<Void> {

    public final YtubeGeneralActivity activity;

    public ScoreSaveListener(YtubeGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Path is scores / current user id / courseId / lessons / moduleId, with the ids read
            // from the activity at completion time.
            AppUtils.database()
                    .child("scores")
                    .child(AppUtils.currentUserId())
                    .child(activity.courseId)
                    .child("lessons")
                    .child(activity.moduleId)
                    .addListenerForSingleValueEvent(new LessonScoreListener(activity));
        }

    }
}
