/*
 * Decides from one read of the lesson's progress node whether watching the video leads to
 * StLessonVideoActivity.markLessonComplete, which gets the same progressRef.
 */
package app.ui;

import com.cyritor.solsedupro.StLessonVideoActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

//StLessonVideoActivity
// Marks the lesson complete unless it already has a full score
public class LessonVideoCallback implements ValueEventListener {
    public final StLessonVideoActivity activity;
    public final DatabaseReference progressRef;

    public LessonVideoCallback(StLessonVideoActivity activity, DatabaseReference progressRef) {
        this.activity = activity;
        this.progressRef = progressRef;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            DataSnapshot lessonScoreSnapshot = dataSnapshot.child("lessonScore");
            Double lessonScore = lessonScoreSnapshot.getValue(Double.class);
            // markLessonComplete is called when there is no node, when the node has no
            // lessonScore, or when the score is below 1. For example, 0.5 calls it. A score of 1.0
            // or more skips the call entirely.
            if (lessonScore != null) {
                if (lessonScore < 1) {
                    StLessonVideoActivity.markLessonComplete(activity, progressRef);
                }
            } else {
                StLessonVideoActivity.markLessonComplete(activity, progressRef);
            }
        } else {
            StLessonVideoActivity.markLessonComplete(activity, progressRef);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
