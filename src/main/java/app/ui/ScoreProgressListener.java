/*
 * Turns per-card scores into lesson progress by summing each child's cardScore and dividing by the
 * activity's cardsCount. The result is shown as a whole percentage on the CircleProgressView. The
 * fraction and the lesson's scores reference then go to ExerciseProgressListener for a single
 * read. A missing snapshot or a cancelled read changes nothing.
 */
package app.ui;

import com.cyritor.solsedupro.ExcerciseActivityOffline;
import com.cyritor.solsedupro.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.white.progressview.CircleProgressView;

import java.util.Iterator;

public class ScoreProgressListener implements ValueEventListener {
    public final ExcerciseActivityOffline exerciseActivity;

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            Iterator children = dataSnapshot.getChildren().iterator();
            Double total = 0.0d;
            while (children.hasNext()) {
                Double cardScore = ((DataSnapshot) children.next()).child("cardScore").getValue(Double.class);
                // Children without a cardScore are skipped, so only scored cards add to the total.
                if (cardScore != null) {
                    total = total + cardScore;
                }
            }
            // Example: scores 0.3 and 0.25 with cardsCount 2 give 0.275. The int cast truncates
            // this to progress 27, and the "00" prefix leaves the parsed value unchanged.
            Double percent = total / this.exerciseActivity.cardsCount;
            ((CircleProgressView) exerciseActivity.findViewById(R.id.lesson_progress_tv)).setProgress(percent != null ? Integer.parseInt("00".concat(String.valueOf((int) (percent * 100.0d)))) : 0);
            DatabaseReference reference = AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(exerciseActivity.classId).child("lessons").child(exerciseActivity.moduleId).child(exerciseActivity.lessonId);
            reference.addListenerForSingleValueEvent(new ExerciseProgressListener(exerciseActivity, percent, (com.google.firebase.database.DatabaseReference) reference));

        }
    }

    public ScoreProgressListener(ExcerciseActivityOffline excerciseActivityOffline) {
        this.exerciseActivity = excerciseActivityOffline;
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
