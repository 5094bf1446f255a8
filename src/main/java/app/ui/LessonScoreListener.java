/*
 * Recomputes a module score from a read of its lessons. It sums lessonScore over the lessons,
 * divides by activity.lessonCount and writes the result under scores, the current user, courseId,
 * modules and moduleId.
 */
package app.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.YtubeGeneralActivity;

public class LessonScoreListener implements ValueEventListener {
    public final YtubeGeneralActivity activity;

    public LessonScoreListener(YtubeGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            Double totalScore = 0.0;
            for (DataSnapshot lessonSnapshot : snapshot.getChildren()) {
                // A lesson without a lessonScore adds nothing.
                Double score = lessonSnapshot.child("lessonScore").getValue(Double.class);
                if (score != null) totalScore += score;
            }
            // Dividing by lessonCount rather than by the number of children makes absent lessons
            // count as 0. For example, scores 0.8 and 0.6 with lessonCount 2 give 0.7, and with
            // lessonCount 1 give 1.4, which is stored as 1.0.
            Double moduleScore = totalScore / activity.lessonCount;
            // The stored module score never exceeds 1.0
            AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(activity.courseId).child("modules")
                    .child(activity.moduleId).setValue(moduleScore > 1.0 ? Double.valueOf(1.0) : moduleScore);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
