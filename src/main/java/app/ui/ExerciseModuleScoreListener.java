/*
 * Reads every lesson entry of a module, averages their scores and times over the activity's
 * lessonCount, and merges both into the module's score node. It also logs started or completed
 * analytics events for two class ids. The activity's weeModuleLogged and beeModuleLogged flags
 * make completion log once, until the module average drops back to zero. ExerciseProgressListener
 * attaches this listener after a lesson save succeeds.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.ExcerciseActivityOffline;

import java.util.HashMap;

/**
 * Listener for module score aggregation.
 * Averages the lesson scores and times into the module score and logs module events.
 */
public class ExerciseModuleScoreListener implements ValueEventListener {

    private final ExcerciseActivityOffline activity;

    public ExerciseModuleScoreListener(ExcerciseActivityOffline activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (snapshot.exists()) {
            Double score = 0.0;
            Long time = 0L;
            for (DataSnapshot lessonSnapshot : snapshot.getChildren()) {
                Double lessonScore = lessonSnapshot.child("lessonScore")
                        .getValue(Double.class);
                Long userTime = lessonSnapshot.child("userTime")
                        .getValue(Long.class);

                // Lessons without a lessonScore add neither score nor time, yet they still count
                // in the divisor lessonCount.
                if (lessonScore != null) {
                    score += lessonScore;

                    time += userTime;
                }
            }

            // Example: scores 1.0, 0.5 and one missing, with lessonCount 3, give 1.5 / 3 = 0.5.
            // Time uses Long division and truncates, so 10 / 3 = 3.
            Double moduleScore = score / activity.lessonCount;
            //average module time
            Long moduleTime = time / activity.lessonCount;


            DatabaseReference docRef = AppUtils.database().child("scores")
                    .child(AppUtils.currentUserId())
                    .child(activity.classId).child("modules").child(activity.moduleId);

            // A zero average clears the logged flag, so a later rise to 0.7 or more logs
            // completion again. Class ids other than these two log nothing.
            if (moduleScore == 0.0) {
                if (activity.classId.equals("weeClass")) {
                    activity.logEvent("wee_user_module_started");
                    activity.weeModuleLogged = false;
                } else if (activity.classId.equals("beeClass")) {
                    activity.logEvent("bee_user_module_started");
                    activity.beeModuleLogged = false;
                }
            } else if (moduleScore >= 0.7) {
                if (activity.classId.equals("weeClass") && !activity.weeModuleLogged) {
                    activity.logEvent("wee_user_module_completed");
                    activity.weeModuleLogged = true;
                } else if (activity.classId.equals("beeClass") && !activity.beeModuleLogged) {
                    activity.logEvent("bee_user_module_completed");
                    activity.beeModuleLogged = true;
                }
            } else {
                if (moduleScore >= 1.0) {
                    moduleScore = 1.0;
                }
            }

            HashMap<String, Object> map = new HashMap<>();
            map.put("moduleScore", moduleScore);
            map.put("module_time", moduleTime);
            // updateChildren writes only these two keys and keeps any other children of the module
            // node.
            docRef.updateChildren(map);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }
}
