/*
 * Shows a class's progress summary. The total score fraction becomes a whole-number percentage,
 * which is passed to the progress view with 0 and 1000L and also picks a letter grade. The lessons
 * and modules completed counts are shown beside it.
 */
package app.ui;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.ClassProgress;

import com.cyritor.solsedupro.StScoreOverView;

import java.text.DecimalFormat;

public class ScoreGradeListener implements ValueEventListener {
    public final StScoreOverView activity;

    public ScoreGradeListener(StScoreOverView activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            ClassProgress progress = snapshot.getValue(ClassProgress.class);
            Double totalScore = progress.getTotalScore();
            int score;
            if (totalScore != null) {
                // DecimalFormat rounds half-even by default, so 0.875 gives 87.5, formatted as 88,
                // grade B+. A null total counts as 0, grade D.
                score = Integer.parseInt(new DecimalFormat("00").format(totalScore * 100.0));
            } else {
                score = 0;
            }
            activity.progressView.setProgressInTime(0, score, 1000L);
            activity.lessonsCompletedView.setText(String.valueOf(progress.getLessonsCompleted()));
            activity.modulesCompletedView.setText(String.valueOf(progress.getModulesCompleted()));
            String grade = score >= 93 ? "A+"
                    : score >= 90 ? "A" : score >= 80 ? "B+" : score >= 75 ? "B" : score >= 70 ? "C+" : score >= 60 ? "C" : "D";
            // The certificate button needs a score strictly above 80, so a score of 80 earns B+
            // without it. The button is only ever made visible here, never hidden.
            if (score > 80) {
                activity.certificateButton.setVisibility(View.VISIBLE);
            }
            activity.gradeView.setText(grade);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {}
}
