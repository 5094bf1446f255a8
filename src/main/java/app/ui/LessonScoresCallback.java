/*
 * Recomputes a module's score and average time from the lesson nodes in one snapshot and writes
 * both to scores/<user>/<class>/modules/<module>. LessonUnlockCallback starts it after a lesson
 * write succeeds, and ExerciseSaveListener receives the write's completion. It also logs started
 * and completed events for the classIds weeClass and beeClass. The activity's weeModuleLogged and
 * beeModuleLogged flags stop a completion from being logged twice until a zero score clears them.
 */
package app.ui;


import java.util.Iterator;
import com.cyritor.solsedupro.ExerciseActivityOfflineNew;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

//ExerciseActivityOfflineNew

public class LessonScoresCallback implements ValueEventListener {
    public final ExerciseActivityOfflineNew activity;


    public LessonScoresCallback(ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            // moduleTime is a boxed Long, so each addition and the division below unbox and rebox
            // it.
            Long moduleTime = 0L;
            Iterator<DataSnapshot> lessons = dataSnapshot.getChildren().iterator();
            // Score and time are summed only over lessons that have a lessonScore. Each of those
            // lessons must also hold userTime, because lessonTime is unboxed when it is added.
            double moduleScore = 0.0;
            while (lessons.hasNext()) {
                DataSnapshot lesson = (DataSnapshot) lessons.next();
                DataSnapshot lessonScoreSnapshot = lesson.child("lessonScore");
                Double lessonScore = lessonScoreSnapshot.getValue(Double.class);
                DataSnapshot userTimeSnapshot = lesson.child("userTime");
                Long lessonTime = userTimeSnapshot.getValue(Long.class);
                if (lessonScore != null) {
                    moduleScore += lessonScore;
                    moduleTime = moduleTime + lessonTime;
                }
            }

            // Both sums are divided by the activity's lessonCount, not by the number of scored
            // lessons, so unscored lessons count as zero. With lessonCount 4 and scores 1.0 and
            // 0.6, moduleScore is 1.6 / 4 = 0.4. A lessonCount of 0 gives Infinity or NaN for the
            // score and an ArithmeticException for the time.
            moduleScore = moduleScore / activity.lessonCount;
            // This is long division and truncates: 1000 ms over 3 lessons stores 333.
            moduleTime = moduleTime / activity.lessonCount;
            // The stored module score never exceeds 1.0.
            if (moduleScore >= 1.0) moduleScore = 1.0;

            DatabaseReference moduleRef = AppUtils.database()
                    .child("scores")
                    .child(AppUtils.currentUserId())
                    .child(activity.classId)
                    .child("modules")
                    .child(activity.moduleId);

            // An unstarted module logs a started event and clears the completed flag, so a later
            // completion is logged again. Class ids other than weeClass and beeClass log nothing.
            if (moduleScore == 0) {
                if (activity.classId.equals("weeClass")) {
                    activity.logEvent("wee_user_module_started");
                    activity.weeModuleLogged = false;
                } else if (activity.classId.equals("beeClass")) {
                    activity.logEvent("bee_user_module_started");
                    activity.beeModuleLogged = false;
                }
            } else {
                // 0.7 is the same pass mark ModuleProgressCallback uses for single lessons. Scores
                // between 0 and 0.7 log nothing and leave the flags unchanged.
                if (moduleScore >= 0.7) { // if module is completed
                    if (activity.classId.equals("weeClass")) {
                        if (!activity.weeModuleLogged) {
                            activity.logEvent("wee_user_module_completed");
                            activity.weeModuleLogged = true;
                        }
                    } else if (activity.classId.equals("beeClass")) {
                        if (!activity.beeModuleLogged) {
                            activity.logEvent("bee_user_module_completed");
                            activity.beeModuleLogged = true;
                        }
                    }
                }
            }
            // updateChildren changes only these two keys and keeps the module node's other
            // children.
            Map<String, Object> map = new HashMap<>();
            map.put("moduleScore", moduleScore);
            map.put("module_time", moduleTime);
            moduleRef.updateChildren(map)
                    .addOnCompleteListener(new ExerciseSaveListener(activity));
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
