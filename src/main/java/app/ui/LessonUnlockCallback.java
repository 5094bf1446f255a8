/*
 * Saves a finished exercise's score for one lesson, then triggers the module recomputation. It
 * reads the stored LessonScore and adds the time since the activity's startTime to the stored
 * userTime. It then writes score, unlocked status, time and card index to progressRef. Once that
 * write succeeds, LessonScoresCallback reads the module's lesson scores. Because startTime is
 * reset here, the timer restarts with every save.
 */
package app.ui;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

import app.model.LessonScore;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

//ExerciseActivityOfflineNew

public class LessonUnlockCallback implements ValueEventListener {
    public final ExerciseActivityOfflineNew activity;
    public final Double score;
    public final DatabaseReference progressRef;

    public LessonUnlockCallback(ExerciseActivityOfflineNew activity, Double score, DatabaseReference progressRef) {
        this.activity = activity;
        this.score = score;
        this.progressRef = progressRef;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        //read current lesson data and update
        if (snapshot.exists()) {
            LessonScore lessonScore = snapshot.getValue(LessonScore.class);
            double savedScore = score;
            long userTime = lessonScore.getuserTime();
            long currentTime = System.currentTimeMillis();
            long previousStart = activity.startTime;
            // startTime is reset before the write, so the next save counts only the time after
            // this one.
            activity.startTime = System.currentTimeMillis();
            // For example, stored userTime 60000, previousStart 10000 and currentTime 25000 give
            // elapsedTime 75000.
            activity.elapsedTime = userTime + (currentTime - previousStart);
            // With a score of 1 or more, 1.0 is written and the stored userTime is written back
            // unchanged. The time just measured is dropped, although startTime has already been
            // reset.
            if (savedScore >= 1) {
                activity.elapsedTime = lessonScore.getuserTime();
                savedScore = 1.0;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("lessonScore", savedScore);
            map.put("status", "unlocked");
            map.put("userTime", activity.elapsedTime);
            map.put("index", activity.cardIndex);
            // once the update succeeds, the module score is recomputed
            progressRef.updateChildren(map).addOnSuccessListener(new OnSuccessListener() {
                @Override
                public void onSuccess(Object aVoid) {
                    //get module score and update module back
                    DatabaseReference moduleRef = AppUtils.database()
                            .child("scores")
                            .child(AppUtils.currentUserId())
                            .child(activity.classId)
                            .child("lessons")
                            .child(activity.moduleId);
                    moduleRef.addListenerForSingleValueEvent(new LessonScoresCallback(activity));

                }
            });
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
