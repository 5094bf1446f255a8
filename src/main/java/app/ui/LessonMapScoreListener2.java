/*
 * Adds up per-module scores and times from a snapshot of module results. It stores the passed
 * count, the average course score and the total time on the activity. It then merges a progress
 * record into the current user's leaderboard entry, and ScoreOverviewListener runs once that
 * update finishes.
 */
package app.ui;

import app.model.ClassRoomProgress;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.cyritor.solsedupro.LessonMapActivity;

import java.util.Map;

public class LessonMapScoreListener2 implements ValueEventListener {

    public final LessonMapActivity activity;

    public LessonMapScoreListener2(LessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            Long moduleTime = 0L;
            Double modulesSum = 0.0;
            int passedCount = 0;
            for (DataSnapshot moduleSnapshot : dataSnapshot.getChildren()) {
                Double moduleScore = moduleSnapshot.child("moduleScore").getValue(Double.class);
                Long time = moduleSnapshot.child("module_time").getValue(Long.class);
                // A missing time or score counts as zero rather than skipping the module.
                if (time == null) {
                    time = 0L;
                }
                if (moduleScore == null) {
                    moduleScore = 0.0;
                }
                moduleTime = moduleTime + time;
                modulesSum = modulesSum + moduleScore;
                // A module passes at a score of 0.7 or more, so 0.69 is not counted.
                if (moduleScore >= 0.7) {
                    passedCount += 1;
                }
            }
            activity.totalLessons = passedCount;
            // The average is taken over all of the activity's modules, not just those read: scores
            // 0.8 and 0.6 with four modules give 0.35.
            activity.courseScore = modulesSum / activity.modules.size();
            activity.selectedMilliSeconds = moduleTime;
            DatabaseReference leaderBoardRef = AppUtils.database().child("leaderBoard")
                    .child(activity.classId).child(AppUtils.currentUserId());
            ClassRoomProgress progress = new ClassRoomProgress(activity.classId, activity.completedLessons,
                    activity.totalLessons, activity.selectedMilliSeconds.longValue(), modulesSum, activity.userName,
                    AppUtils.currentUserId());
            // The user's classroom (set when joining one) is kept: classId is not a classroom.
            Map<String, Object> values = progress.toMap();
            // updateChildren writes only the keys given, so removing classRoomId leaves the stored
            // classroom untouched.
            values.remove("classRoomId");
            leaderBoardRef.updateChildren(values)
                    .addOnCompleteListener(new ScoreOverviewListener(activity));
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
