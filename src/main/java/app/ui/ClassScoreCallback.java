/*
 * Fills one course card on the score overview from a ClassRoomProgress snapshot. classId
 * "beeClass" or "weeClass" picks which views receive the grade, module and lesson counts, times,
 * progress percentage and classroom details. After either branch both cards' grade texts set the
 * view's low-grade flags and choose which "completed" event is logged. These texts live on the
 * view, so a grade filled by an earlier callback for the other class feeds into the logged value.
 */
package app.ui;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.ClassRoomProgress;
import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.ScoreOverView;

public class ClassScoreCallback implements ValueEventListener {

    public final ScoreOverView view;
    public final String classId;

    public ClassScoreCallback(ScoreOverView view, String classId) {
        this.view = view;
        this.classId = classId;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Hidden before the exists check, so the bar goes away even when no progress is stored.
        view.progressBar.setVisibility(View.GONE);

        if (dataSnapshot.exists())
        {
            ClassRoomProgress progress = dataSnapshot.getValue(ClassRoomProgress.class);

            // The snapshot key is stored as the user id on the progress object.
            progress.setUserId(dataSnapshot.getKey());

            if (classId.equals("beeClass")) {

                view.beeCard.setVisibility(View.VISIBLE);

                // Score, time and target time are each divided by the same constant before
                // grading; e.g. a totalScore of 96 is passed as 96 / 48 = 2.
                view.beeGrade.setText(ScoreOverView.calculateGrade(view,
                        progress.getTotalScore() / 48, progress.getTotalTime() / 48, view.beeTargetTime / 48));

                view.beeModulesCompleted.setText(String.valueOf(progress.getModulesCompleted()));

                // Total time appears twice: as stored with the minutes label, and divided by 60
                // with the hours label; e.g. 120 shows as 120 and 2.
                view.beeUserTime.setText(view.getString(R.string.my_time) + " "
                        + ScoreOverView.formatMinutes(view, progress.getTotalTime())
                        + view.getString(R.string.minutes)
                        + " ("
                        + ScoreOverView.formatMinutes(view, progress.getTotalTime()/60)
                        + view.getString(R.string.hours) + ")");
                view.beeAvgTime.setText(view.getString(R.string.average_time) + " "
                        + ScoreOverView.formatMinutes(view, view.beeTargetTime/60)
                        + view.getString(R.string.hours));

                // The cast makes the division fractional; e.g. 200 lessons gives 200 / 237 ≈ 0.84,
                // and the min below caps anything past 237 lessons at 1.
                double percent = (double) progress.getLessonsCompleted() / 237;

                percent = Math.min(percent, 1);

                // The certificate button is hidden when the formatted value is under 90; nothing
                // in this method shows it again.
                if (ScoreOverView.formatPercent(view, percent) < 90) {
                    view.beeCertificateButton.setVisibility(View.GONE);
                }

                view.beeGradeProgress.setText(ScoreOverView.formatPercent(view, percent) + "%");
                view.beeLessonsCompleted.setText(String.valueOf(progress.getLessonsCompleted()));

                // A classroom id other than null or "none" turns the join text and button into
                // leaderboard access and stores the id on the view.
                if (progress.getClassRoomId() != null && !progress.getClassRoomId().equals("none"))
                {
                    view.beeJoinText.setText(view.getString(R.string.my_classroom) + progress.getClassRoomId());
                    view.beeJoinButton.setText(view.getString(R.string.leaderboard));
                    view.beeClassRoomId = progress.getClassRoomId();
                }
            }

            if (classId.equals("weeClass")) {

                view.weeCard.setVisibility(View.VISIBLE);

                view.weeModulesCompleted.setText(String.valueOf(progress.getModulesCompleted()));
                view.weeGrade.setText(ScoreOverView.calculateGrade(view,
                        progress.getTotalScore() / 29, progress.getTotalTime() / 29, view.weeTargetTime / 29));

                view.weeUserTime.setText(view.getString(R.string.my_time) + " "
                        + ScoreOverView.formatMinutes(view, progress.getTotalTime())
                        + view.getString(R.string.minutes)
                        + " ("
                        + ScoreOverView.formatMinutes(view, progress.getTotalTime()/60)
                        + view.getString(R.string.hours) + ")");

                view.weeAvgTime.setText(view.getString(R.string.average_time) + " "+
                        ScoreOverView.formatMinutes(view, view.weeTargetTime/60) + view.getString(R.string.hours));

                // Same fraction for the wee card; here the 90 check runs on the uncapped value and
                // the cap is applied after it.
                double percent = (double) progress.getLessonsCompleted() / 159;


                if (ScoreOverView.formatPercent(view, percent) < 90) {
                    view.weeCertificateButton.setVisibility(View.GONE);
                }

                percent = Math.min(percent, 1);

                view.weeGradeProgress.setText(ScoreOverView.formatPercent(view, percent) + "%");
                view.weeLessonsCompleted.setText(String.valueOf(progress.getLessonsCompleted()));

                if (progress.getClassRoomId() != null && !progress.getClassRoomId().equals("none"))
                {
                    view.weeJoinText.setText(view.getString(R.string.my_classroom) + progress.getClassRoomId());
                    view.weeJoinButton.setText(view.getString(R.string.leaderboard));
                    view.weeClassRoomId = progress.getClassRoomId();
                }
            }

            // A grade of C, D or empty text counts as low.
            view.weeLowGrade = view.weeGrade.getText().equals("C") || view.weeGrade.getText().equals("D")
                    || view.weeGrade.getText().equals("");

            view.beeLowGrade = view.beeGrade.getText().equals("C") || view.beeGrade.getText().equals("D")
                    || view.beeGrade.getText().equals("");

            // The four checks are mutually exclusive, so each call logs exactly one value: 0 when
            // both are low, 1 when only bee is low, 2 when only wee is low, 3 when neither is.
            if (view.weeLowGrade && view.beeLowGrade) {
                view.logScoreEvent("completed", 0);
            }
            if (!view.weeLowGrade && view.beeLowGrade) {
                view.logScoreEvent("completed", 1);
            }
            if (!view.beeLowGrade && view.weeLowGrade) {
                view.logScoreEvent("completed", 2);
            }
            if (!view.weeLowGrade && !view.beeLowGrade) {
                view.logScoreEvent("completed", 3);
            }

            // Any classId other than weeClass makes the bee card visible here, even if no bee
            // fields were filled.
            if (classId.equals("weeClass")) {
                view.weeCard.setVisibility(View.VISIBLE);
            } else {
                view.beeCard.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A cancelled read leaves the progress bar visible and changes nothing.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
