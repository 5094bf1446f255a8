/*
 * Responds to rating bar changes on the lesson map by showing a duplicate-rating toast and hiding
 * the given layout, but only while the activity has a pending prompt.
 */
package app.ui;

import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyritor.solsedupro.LessonMapActivity;
import com.cyritor.solsedupro.R;

//LessonMapActivity


/**
 * This class handles the user rating interaction.
 */

public class LessonRatingListener implements RatingBar.OnRatingBarChangeListener {

    public final LessonMapActivity activity;
    public final ConstraintLayout layout;

    public LessonRatingListener(LessonMapActivity activity, ConstraintLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The rating value and the fromUser flag are not read, so programmatic changes trigger
        // this too. Without a pending prompt nothing happens.
        if (activity.hasPendingPrompt) {
            Toast.makeText(activity, activity.getString(R.string.duplicate_rating), Toast.LENGTH_SHORT).show();
            layout.setVisibility(View.GONE);
        }
    }
}
