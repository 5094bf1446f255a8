/*
 * Runs only when the lesson's stored entry exists. It adds the time elapsed since the activity's
 * lastCheckTime to the stored userTime, caps the new score at 1.0, and merges score, status, time
 * and index into the lesson node. Only after that write succeeds does it read the module's lessons
 * and hand them to ExerciseModuleScoreListener, so the average includes the new score.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.cyritor.solsedupro.ExcerciseActivityOffline;

import java.util.HashMap;

import app.model.LessonScore;

/**
 * Listener for progress score.
 * Saves the lesson score and user time, then recalculates the module score.
 */
public class ExerciseProgressListener implements ValueEventListener {

    private final ExcerciseActivityOffline activity;
    private final Double score;
    private final DatabaseReference docRef;

    public ExerciseProgressListener(ExcerciseActivityOffline activity, Double score, DatabaseReference docRef) {
        this.activity = activity;
        this.score = score;
        this.docRef = docRef;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        // With no stored entry, nothing is written and lastCheckTime is not reset.
        if (snapshot.exists()) {
            // The score written comes from the constructor; the snapshot supplies only the stored
            // time.
            LessonScore lessonScore = snapshot.getValue(LessonScore.class);
            double dbLessonScore =score;
            long storedTime = lessonScore.getuserTime();
            // adds the time passed since the last timestamp and restarts it
            long now = System.currentTimeMillis();
            // lastCheckTime is reset to now, so the next save counts only the time after this one.
            // Example: 60000 ms stored plus 15000 ms elapsed gives 75000.
            long lastTimestamp = activity.lastCheckTime;
            activity.lastCheckTime = System.currentTimeMillis();
            activity.userTime = storedTime + (now - lastTimestamp);
            // At 1.0 or above, the stored time is kept and the elapsed span is dropped, even
            // though lastCheckTime has already been reset.
            if (dbLessonScore >= 1.0) {
                activity.userTime = lessonScore.getuserTime();
                dbLessonScore = 1.0;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("lessonScore", dbLessonScore);
            map.put("status", "unlocked");
            map.put("userTime", activity.userTime);
            map.put("index", activity.index);
            docRef.updateChildren(map).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    AppUtils.database().child("scores").child(AppUtils.currentUserId())
                            .child(activity.classId).child("lessons").child(activity.moduleId)
                            .addListenerForSingleValueEvent(new ExerciseModuleScoreListener(activity));
                }
            });
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }
}
