/*
 * Recomputes a module score from the user's lesson scores and writes it under
 * scores/user/course/modules/moduleId, the same path the lesson map averages.
 * QuizSyncCompleteListener then updates the quiz screen once the write finishes.
 */
package app.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.QuizExerciseActivity;

public class QuizScoreListener implements ValueEventListener {
    public final QuizExerciseActivity activity;

    public QuizScoreListener(QuizExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Nothing is written when there are no lesson scores yet.
        if (!dataSnapshot.exists()) {
        } else {
            Double totalScore = 0.0;
            for (DataSnapshot lessonSnapshot : dataSnapshot.getChildren()) {
                Double lessonScore = lessonSnapshot.child("lessonScore")
                        .getValue(Double.class);
                totalScore += lessonScore;
            }
            // The sum is divided by the activity's lessonCount, not by the number of children.
            // Example: scores 0.9 and 0.6 with lessonCount 3 give 0.5; with lessonCount 1 they
            // give 1.5, which is stored as 1.0.
            Double moduleScore = totalScore / activity.lessonCount;
            // the stored score is capped at 1.0
            AppUtils.database()
                    .child("scores")
                    .child(AppUtils.currentUserId())
                    .child(activity.courseId)
                    .child("modules")
                    .child(activity.moduleId)
                    .setValue(moduleScore > 1.0 ? Double.valueOf(1.0) : moduleScore)
                    .addOnCompleteListener(new QuizSyncCompleteListener(activity));
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }


}
