/*
 * After the leaderboard write finishes, successful or not, reads the user's entry under
 * leaderBoard, classId and view.userId once and passes it to ClassScoreCallback.
 */
package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.cyritor.solsedupro.ScoreOverView;

public class LeaderBoardCompleteListener implements OnCompleteListener<Void> {
    public final ScoreOverView view;
    public final String classId;

    public LeaderBoardCompleteListener(ScoreOverView view, String classId) {
        this.view = view;
        this.classId = classId;

    }

    @Override
    public void onComplete(Task<Void> task) {
        AppUtils.database().child("leaderBoard").child(classId).child(view.userId).addListenerForSingleValueEvent(new ClassScoreCallback(view, classId));
    }
}
