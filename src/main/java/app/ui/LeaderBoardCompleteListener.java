package app.ui;

import c.d.a.c.o.e_2;
import c.d.a.c.o.j_2;

import com.cyritor.solsedupro.ScoreOverView;

public class LeaderBoardCompleteListener implements e_2<Void> {
    public final ScoreOverView view;
    public final String userId;

    public LeaderBoardCompleteListener(ScoreOverView view, String userId) {
        this.view = view;
        this.userId = userId;

    }

    @Override
    public void a(j_2<Void> task) {
        // Reads back the same leaderBoard entry without checking the task's result.
        AppUtils.database().j("leaderBoard").j(userId).j(view.userId).b(new ClassScoreCallback(view, userId));
    }
}
