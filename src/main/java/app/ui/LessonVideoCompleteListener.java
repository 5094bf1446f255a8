/*
 * After a write finishes successfully, reads all lesson entries of the video activity's module
 * once and passes them to ModuleScoreListener, which recomputes the module score. A failed write
 * ends the chain, and nothing is recalculated.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.cyritor.solsedupro.StLessonVideoActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Listener for lesson video completion.
 * Updates module score when video is completed.
 */
public class LessonVideoCompleteListener implements OnCompleteListener<Void> {

    private final StLessonVideoActivity activity;

    public LessonVideoCompleteListener(StLessonVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            // The path scores/<user>/<course>/lessons/<module> is the one ModuleScoreListener
            // averages.
            AppUtils.database().child("scores").child(AppUtils.currentUserId())
                    .child(activity.courseId).child("lessons").child(activity.moduleId)
                    .addListenerForSingleValueEvent(new ModuleScoreListener(activity));
        }
    }
}
