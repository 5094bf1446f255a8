/*
 * Averages the card scores of one lesson and passes the result to LessonUnlockCallback, together
 * with the lesson's score reference, which is then read once. The snapshot's children are the
 * cards. The lesson path is built under the current user from the activity's classId, moduleId and
 * lessonId.
 */
package app.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

public class ExerciseScoreListener implements ValueEventListener {

    public final ExerciseActivityOfflineNew activity;

    public ExerciseScoreListener(ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            double sum = 0;
            for (DataSnapshot cardSnapshot : dataSnapshot.getChildren()) {
                Double cardScore = cardSnapshot.child("cardScore").getValue(Double.class);
                // Cards without a cardScore add nothing to the sum.
                if (cardScore != null) {
                    sum = sum + cardScore;
                }
            }
            // The divisor is the activity's cardsCount, not the number of children read. For
            // example, scores 1.0, 0.5 and 0.0 with cardsCount 3 give 0.5.
            Double lessonScore = sum / activity.cardsCount;
            DatabaseReference lessonRef = AppUtils.database().child("scores").child(AppUtils.currentUserId())
                    .child(activity.classId).child("lessons").child(activity.moduleId).child(activity.lessonId);
            ValueEventListener lessonListener = new LessonUnlockCallback(activity, lessonScore, lessonRef);
            lessonRef.addListenerForSingleValueEvent(lessonListener);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
