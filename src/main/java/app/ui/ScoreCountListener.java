package app.ui;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.cyritor.solsedupro.ScoreOverView;

/**
 * Counts the lessons of one course scored at 0.7 or above, then passes that count on to a listener
 * reading this user's module scores. When the snapshot check fails, nothing runs and the loading
 * view is left as it is.
 */
public class ScoreCountListener implements ValueEventListener {
    public final ScoreOverView view;
    public final String classId;
    public final String userName;
    public final String classRoomId;

    public ScoreCountListener(ScoreOverView view, String classId, String userName, String classRoomId) {
        this.view = view;
        this.classId = classId;
        this.userName = userName;
        this.classRoomId = classRoomId;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            int goodLessonsCount = 0;

            // Traverse the entire course map and count lessons with a score of 0.7 or higher
            for (DataSnapshot module : snapshot.getChildren()) {
                for (DataSnapshot lesson : module.getChildren()) {
                    // A lesson with no stored score gives null and is skipped below, not counted.
                    Double lessonScore = lesson.child("lessonScore").getValue(Double.class);
                    // Count lessons where student obtained a score of 70% or higher
                    if (lessonScore != null && lessonScore >= 0.7) {
                        goodLessonsCount++;
                    }
                }
            }

            view.progressBar.setVisibility(View.GONE);
            // The module scores are read only after the whole count is done, so
            // LeaderBoardWriter always gets the final total.
            AppUtils.database().child("scores").child(view.userId).child(classId).child("modules")
                    .addListenerForSingleValueEvent(new LeaderBoardWriter(view, classId, goodLessonsCount, userName, classRoomId));
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
