/*
 * Reacts to each change of a rating bar. When the activity's rated flag is already set, it shows a
 * duplicate-rating toast and hides the given layout; otherwise it does nothing, and the rating
 * value is neither read nor stored here.
 */
package app.ui;

import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.StLessonMapActivity;

public class DuplicateRatingListener implements RatingBar.OnRatingBarChangeListener {

    public final StLessonMapActivity activity;
    public final ConstraintLayout layout;

    public DuplicateRatingListener(StLessonMapActivity activity, ConstraintLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser is not checked, so a change made from code also triggers the toast.
        if (activity.rated) {
            Toast.makeText(activity, activity.getString(R.string.duplicate_rating),
                    Toast.LENGTH_SHORT).show();
            layout.setVisibility(View.GONE);
        }
    }
}
