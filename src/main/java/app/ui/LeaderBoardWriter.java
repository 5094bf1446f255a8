/*
 * Turns one read of a user's module scores into a leaderboard entry. It sums scores and times over
 * the modules and counts completed ones. It then writes these with the lesson count, user name and
 * classroom id through ClassRoomProgress.toMap, and chains LeaderBoardCompleteListener to read the
 * entry back. updateChildren merges these keys into the existing node instead of replacing it.
 */
package app.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.ClassRoomProgress;

import com.cyritor.solsedupro.ScoreOverView;

public class LeaderBoardWriter implements ValueEventListener {
    public final ScoreOverView view;
    public final String classId;
    public final int lessonsCompleted;
    public final String userName;
    public final String classRoomId;

    public LeaderBoardWriter(ScoreOverView view, String classId, int lessonsCompleted, String userName, String classRoomId) {
        this.view = view;
        this.classId = classId;
        this.lessonsCompleted = lessonsCompleted;
        this.userName = userName;
        this.classRoomId = classRoomId;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // With no module data, nothing is written and the read-back chain never starts.
        if (snapshot.exists()) {
            // A module counts as completed at a score of 0.7 or more. For example, scores 0.7,
            // 0.65 and 1.0 give 2 completed and a total of 2.35.
            int modulesCompleted = 0;
            // The boxed totals start at zero, so the += steps never unbox null.
            Long totalTime = 0L;
            Double totalScore = 0.0;
            for (DataSnapshot moduleSnapshot: snapshot.getChildren()) {
                Double moduleScore = moduleSnapshot.child("moduleScore").getValue(Double.class);
                Long moduleTime = moduleSnapshot.child("module_time").getValue(Long.class);
                // A missing module_time or moduleScore counts as 0, so such a module adds nothing
                // and is never counted as completed.
                if (moduleTime == null) moduleTime = 0L;
                if (moduleScore == null) moduleScore = 0.0;
                totalTime += moduleTime;
                totalScore += moduleScore;
                if(moduleScore >= 0.7)
                    modulesCompleted++;
            }
            // The entry sits under classId, then view.userId. The same path is read back
            // afterwards.
            AppUtils.database().child("leaderBoard").child(classId).child(view.userId)
                    .updateChildren(new ClassRoomProgress(classRoomId, lessonsCompleted, modulesCompleted, totalTime, totalScore,
                            userName, view.userId).toMap())
                    .addOnCompleteListener(new LeaderBoardCompleteListener(view, classId));
        }

    }

    @Override
    public void onCancelled(DatabaseError error) {

    }

}
