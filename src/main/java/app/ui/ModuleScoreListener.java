/*
 * Sums the lessonScore of every lesson in the snapshot, divides by the activity's lessonCount,
 * caps the result at 1.0, and overwrites the module node with that single number.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.cyritor.solsedupro.StLessonVideoActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

/**
 * Listener for module score updates.
 * Aggregates all lesson scores in a module to calculate module score.
 */
public class ModuleScoreListener implements ValueEventListener {

    private final StLessonVideoActivity activity;

    public ModuleScoreListener(StLessonVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (snapshot.exists()) {
            Double score = 0.0;
            for (DataSnapshot lessonSnapshot : snapshot.getChildren()) {
                Double lessonScore = lessonSnapshot.child("lessonScore")
                        .getValue(Double.class);
                score += lessonScore;
            }

            // Example: two lessons at 1.0 and 0.6 with lessonCount 4 give 1.6 / 4 = 0.4, so
            // lessons not yet stored pull the average down.
            Double moduleScore = score / activity.lessonCount;
            DatabaseReference docRef = AppUtils.database().child("scores")
                    .child(AppUtils.currentUserId())
                    .child(activity.courseId).child("modules").child(activity.moduleId);
            if (moduleScore > 1.0) {
                moduleScore = 1.0;
            }
            // setValue replaces the whole module node with a bare number.
            // ExerciseModuleScoreListener instead merges moduleScore and module_time into the
            // node.
            docRef.setValue(moduleScore);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }
}
