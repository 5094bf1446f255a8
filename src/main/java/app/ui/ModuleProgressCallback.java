/*
 * Reads a two-level snapshot of modules and their lessons, counts the lessons that passed and
 * stores that count as the activity's completedLessons. It then starts a one-time read of the
 * module scores, which LessonMapScoreListener2 handles. A missing node or a cancelled read hides
 * the progress bar and shows a toast instead of continuing the chain.
 */
package app.ui;

import java.util.Iterator;
import android.view.View;
import android.widget.Toast;


import com.cyritor.solsedupro.LessonMapActivity;
import com.cyritor.solsedupro.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

// LessonMapActivity
/**
 * Counts the passed lessons of all modules, then requests the module scores
 */

public class ModuleProgressCallback implements ValueEventListener {
    public final LessonMapActivity activity;

    public ModuleProgressCallback(LessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            Iterator<DataSnapshot> modules = dataSnapshot.getChildren().iterator();
            // A lesson counts when its lessonScore is at least 0.7, and lessons without a score
            // are skipped. Scores 0.7, 0.69 and none across two modules give progress 1.
            int progress = 0;
            while (modules.hasNext()) {
                DataSnapshot module = (DataSnapshot) modules.next();
                Iterator<DataSnapshot> lessons = module.getChildren().iterator();
                while (lessons.hasNext()) {
                    DataSnapshot lesson = (DataSnapshot) lessons.next();
                    DataSnapshot lessonScoreSnapshot = lesson.child("lessonScore");
                    Double lessonScore = lessonScoreSnapshot.getValue(Double.class);
                    if (lessonScore != null)
                        if (lessonScore >= 0.7) progress++;
                }
            }
            //store the number of passed lessons as progress
            activity.completedLessons = progress;

            // The spinner is hidden on both branches. Module scores are requested only after
            // completedLessons has been set.
            activity.progressBar.setVisibility(View.GONE);
            // The read covers scores/<user>/<class>/modules and fires once, being a single-value
            // listener.
            DatabaseReference scoresRef = AppUtils.database()
                    .child("scores")
                    .child(AppUtils.currentUserId())
                    .child(activity.classId)
                    .child("modules");
            scoresRef.addListenerForSingleValueEvent(new LessonMapScoreListener2(activity));
        } else {
            // On this branch completedLessons keeps its previous value and the module scores are
            // not read.
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getString(R.string.progress_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled read ends the chain the same way as a missing node, with a different toast
        // message.
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
    }
}
