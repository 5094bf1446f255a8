/*
 * Updates the placement test's two progress bars from one read of per-module scores. The score bar
 * shows the summed score divided by the fixed moduleCount of 26. The quiz bar shows how many
 * entries were read.
 */
package app.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.PlacementTestActivity;

public class PlacementProgressListener implements ValueEventListener {
    public final PlacementTestActivity activity;

    public PlacementProgressListener(PlacementTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // A missing node leaves both bars unchanged and triggers no reload.
        if (!snapshot.exists()) {
            return;
        }

        double totalScore = 0.0;
        for (DataSnapshot moduleSnapshot: snapshot.getChildren()) {
            totalScore += moduleSnapshot.getValue(Double.class);
        }

        double moduleCount = 26.0;
        // For example, a total of 13.0 gives 0.5, which toPercent turns into the bar value; no cap
        // is applied here, so totals above 26 exceed 1.0.
        double scorePercentage = totalScore/moduleCount;
        activity.scoreProgress.setProgress(PlacementTestActivity.toPercent(activity, scorePercentage));
        // With more than one card on the back stack, the quiz bar shows snapshot.getChildrenCount() out of 15.
        // Otherwise scores are reloaded and the quiz bar is left unchanged.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 1.0d) {
            double quizScore = snapshot.getChildrenCount();
            double maxOverall = 15.0;
            // For example, 6 entries give 6 / 15 = 0.4.
            double quizScorePercentage = quizScore/maxOverall;
            activity.ptProgress.setProgress(PlacementTestActivity.toPercent(activity, quizScorePercentage));
        } else {
            activity.loadScores();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }

}
