/*
 * Submits a course rating from the dialog. It freezes the rating bar, hides the submit button and
 * starts a one-time read of courseRatings for the course, handled by CourseRatingListener with the
 * chosen rating and the dialog. It then shows a thanks message.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.StLessonMapActivity;

public class RatingSubmitListener3 implements View.OnClickListener {
    public final StLessonMapActivity activity;
    public final RatingBar ratingBar;
    public final MaterialButton submitButton;
    public final Dialog dialog;
    public final TextView thanksView;

    public RatingSubmitListener3(StLessonMapActivity activity, RatingBar ratingBar, MaterialButton submitButton, Dialog dialog, TextView thanksView) {
        this.activity = activity;
        this.ratingBar = ratingBar;
        this.submitButton = submitButton;
        this.dialog = dialog;
        this.thanksView = thanksView;
    }

    @Override
    public void onClick(View view) {
        // Locking the bar and disabling the button before the read stops further clicks from
        // starting a second submission.
        ratingBar.setIsIndicator(true);
        submitButton.setEnabled(false);
        submitButton.setVisibility(View.GONE);
        Double currentRating = (double) ratingBar.getRating();
        AppUtils.database().child("courseRatings").child(activity.courseId)
                .addListenerForSingleValueEvent(new CourseRatingListener(activity, currentRating, dialog));
        // The thanks text is set straight away, without waiting for the read to finish.
        thanksView.setText(activity.getString(R.string.rating_thanks));
    }
}
