package app.ui;

import c.d.d.o.a_2;
import c.d.d.o.b_2;
import c.d.d.o.q;

import app.model.ClassRoomProgress;

import com.cyritor.solsedupro.ScoreOverView;

public class LeaderBoardWriter implements q {
    public final ScoreOverView view;
    public final String userId;
    public final int moduleCount;
    public final String displayName;
    public final String playerName;

    public LeaderBoardWriter(ScoreOverView view, String userId, int moduleCount, String displayName, String playerName) {
        this.view = view;
        this.userId = userId;
        this.moduleCount = moduleCount;
        this.displayName = displayName;
        this.playerName = playerName;
    }

    @Override
    public void b(a_2 snapshot) {
        if (snapshot.b()) {
            // A lesson counts as completed at a score of 0.7 or more. For example, scores 0.7,
            // 0.65 and 1.0 give 2 completed and a total of 2.35.
            int completedLessons = 0;
            Long totalTime = 0L;
            Double totalScore = 0.0;
            for (a_2 moduleSnapshot: snapshot.c()) {
                Double lessonScore = c.d.d.o.u.x0.o.a_2.b(moduleSnapshot.a("moduleScore").a.d.getValue(), Double.class);
                Long lessonTime = c.d.d.o.u.x0.o.a_2.b(moduleSnapshot.a("module_time").a.d.getValue(), Long.class);
                // A missing time or score counts as zero, so one absent field does not drop the
                // entry.
                if (lessonTime == null) lessonTime = 0L;
                if (lessonScore == null) lessonScore = 0.0;
                totalTime += lessonTime;
                totalScore += lessonScore;
                if(lessonScore >= 0.7)
                    completedLessons++;
            }
            // The entry sits under userId, then view.userId. The same path is read back
            // afterwards.
            AppUtils.database().j("leaderBoard").j(userId).j(view.userId)
                    .n(new ClassRoomProgress(playerName, moduleCount, completedLessons, totalTime, totalScore,
                            displayName, view.userId).toMap())
                    .d(new LeaderBoardCompleteListener(view, userId));
        }

    }

    @Override
    public void a(b_2 error) {

    }

}
