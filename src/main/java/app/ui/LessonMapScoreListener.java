package app.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.StLessonMapActivity;

/**
 * Counts lessons scoring at least 0.7 across two levels of children, logs a course milestone, and
 * always goes on to load module scores.
 */
public class LessonMapScoreListener implements ValueEventListener {
    public final StLessonMapActivity activity;

    public LessonMapScoreListener(StLessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (!dataSnapshot.exists()) {
        } else {
            int completedLessons = 0;
            Integer totalMistakes = 0;
            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                Iterable<DataSnapshot> snapshots = ds.getChildren();
                for (DataSnapshot snapshot : snapshots) {
                    Double lessonScore = snapshot.child("lessonScore")
                            .getValue(Double.class);
                    Integer lessonMistakes = 0;

                    // A lesson with no lessonMistakes child adds 0 to the total.
                    if (snapshot.hasChild("lessonMistakes"))
                        lessonMistakes = snapshot.child("lessonMistakes").getValue(Integer.class);

                    totalMistakes += lessonMistakes;


                    // A lesson without lessonScore never counts as completed. A score of 0.7 counts
                    // and 0.69 does not.
                    if (lessonScore != null && lessonScore >= .7) {
                        completedLessons++;
                    }
                }
            }
            activity.completedLessons = completedLessons;

            //-----------------------log course events----------------------------
            if (completedLessons == activity.lessonCounter) {
                AppUtils.logScreen(activity, "course_completed_full", activity.courseId);
            } else if (completedLessons >= activity.lessonCounter / 2) {
                AppUtils.logScreen(activity, "course_completed_half", activity.courseId);
            }
        }

        // Runs even when the snapshot is absent, so the module list still loads.
        AppUtils.database()
                .child("scores")
                .child(AppUtils.currentUserId())
                .child(activity.courseId)
                .child("modules")
                .addListenerForSingleValueEvent(new LessonMapLoadListener(activity));

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }


}
