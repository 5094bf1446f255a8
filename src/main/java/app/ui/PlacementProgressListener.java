package app.ui;

import c.d.d.o.a_2;
import c.d.d.o.b_2;
import c.d.d.o.q;

import com.cyritor.solsedupro.PlacementTestActivity;

import java.util.ArrayList;
import java.util.List;

public class PlacementProgressListener implements q {
    public final PlacementTestActivity activity;

    public PlacementProgressListener(PlacementTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(a_2 snapshot) {
        if (!snapshot.b()) {
            return;
        }

        List<Double> scoreList = new ArrayList<>();
        double totalScore = 0.0;
        for (a_2 moduleSnapshot: snapshot.c()) {
            totalScore += c.d.d.o.u.x0.o.a_2.b(moduleSnapshot.a.d.getValue(), Double.class);
        }

        // Fixed divisor, not the number of entries read. A total of 13.0 gives 0.5 before
        // toPercent.
        double moduleCount = 26.0;
        double cardScoreParcentage = totalScore/moduleCount;
        activity.scoreProgress.setProgress(PlacementTestActivity.toPercent(activity, cardScoreParcentage));
        // With more than one card on the back stack, the quiz bar shows snapshot.d() out of 15.
        // Otherwise scores are reloaded and the quiz bar is left unchanged.
        if (activity.v().K() > 1.0d) {
            double quizScore = 0.0;
            quizScore = snapshot.d();
            double maxOverall = 15.0;
            double quizScorePercentage = quizScore/maxOverall;
            activity.ptProgress.setProgress(PlacementTestActivity.toPercent(activity, quizScorePercentage));
        } else {
            activity.loadScores();
        }
    }

    @Override
    public void a(b_2 error) {

    }

}
