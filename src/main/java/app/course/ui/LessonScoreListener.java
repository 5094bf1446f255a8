/*
 * Fills one lesson row from a single database read of its score node. The lessonScore fraction
 * sets the progress bar, its color band and the start button's icon, and together with
 * lessonMistakes it yields a letter grade. The adapter is held only for its context, which
 * supplies strings and drawables.
 */
package app.course.ui;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.cyritor.solsedupro.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.support.FormatSupport;

/**
 * Shows a lesson's score and grade in its list item.
 */
public class LessonScoreListener implements ValueEventListener {
    public final InnerLessonAdapter2 adapter;
    public final InnerLessonAdapter2.InnerLessonViewHolder holder;

    public LessonScoreListener(InnerLessonAdapter2 adapter, InnerLessonAdapter2.InnerLessonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            DataSnapshot scoreSnapshot = dataSnapshot.child("lessonScore");
            Double score = scoreSnapshot.getValue(Double.class);

            DataSnapshot mistakeSnapshot = dataSnapshot.child("lessonMistakes");
            Integer mistakes = mistakeSnapshot.getValue(Integer.class);

            if (score != null) {

                // The fraction is scaled to a percent, so 0.85 gives 85.0 before FormatSupport
                // turns it into an int.
                int percent = FormatSupport.formatToInt("00", score * 100d);
                // Scores of 0.01 or less leave the bar progress and grade untouched. The color
                // band and the button icon are still set below.
                if (score > 0.01) {
                    holder.progressBar.setProgress(percent);

                    holder.gradeText.setText(getGrade(score, mistakes != null ? mistakes : 0));
                    holder.gradeText.setBackgroundResource(R.drawable.circle_green_round);

                }
                if (percent >= 70)
                    holder.progressBar.setReachBarColor(Color.parseColor("#36A852"));
                else if (percent >= 40)
                    holder.progressBar.setReachBarColor(Color.parseColor("#F6BE15"));
                else {
                    // Below 40 the button text is also set back to start.
                    holder.progressBar.setReachBarColor(Color.parseColor("#EA4535"));
                    holder.startButton.setText(adapter.context.getString(R.string.start));
                }

                holder.startButton.setIcon(adapter.context.getDrawable(R.drawable.ic_baseline_chevron_right_24));

            }
        }
    }

    /**
     * Subtracts 0.001 per mistake, capped at ten, then maps the result to bands of 0.1. For
     * example, 0.82 with 15 mistakes becomes 0.81 and grades A, while 0.805 with 10 mistakes
     * becomes 0.795 and grades B+.
     */
    private String getGrade(double score, int mistakes) {
        String gradeString;

        // at most 10 mistakes count against the score
        mistakes = mistakes > 10 ? 10 : mistakes;

        double mistakesPercent = mistakes / 1000.0;
        score -= mistakesPercent;

        if (score >= .9)
            gradeString = "A+";
        else if (score >= .8)
            gradeString = "A";
        else if (score >= .7)
            gradeString = "B+";
        else if (score >= .6)
            gradeString = "B";
        else if (score >= .5)
            gradeString = "C+";
        else if (score >= .4)
            gradeString = "C";
        else gradeString = "D";

        return gradeString;
    }

    /**
     * Failed reads are ignored, leaving the row as bound.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}
