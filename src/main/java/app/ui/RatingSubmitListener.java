package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.cyritor.solsedupro.LessonMapActivity;
import com.cyritor.solsedupro.R;

/**
 * Listener for handling the "Submit" button click in the rating dialog.
 */
public class RatingSubmitListener implements View.OnClickListener {

    private final LessonMapActivity activity;
    private final RatingBar ratingBar;
    private final MaterialButton submitButton;
    private final Dialog dialog;
    private final TextView thanksText;

    public RatingSubmitListener(LessonMapActivity activity, RatingBar ratingBar,
                                MaterialButton submitButton, Dialog dialog, TextView thanksText) {
        this.activity = activity;
        this.ratingBar = ratingBar;
        this.submitButton = submitButton;
        this.dialog = dialog;
        this.thanksText = thanksText;
    }

    @Override
    public void onClick(View v) {
        // The bar is made read-only and the button disabled and hidden first, so the rating cannot
        // be changed or submitted twice.
        ratingBar.setIsIndicator(true);
        submitButton.setEnabled(false);
        submitButton.setVisibility(View.GONE);
        // The float rating is widened to Double for CourseRatingUpdateListener. The thanks text is shown
        // at once, without waiting for the read.
        Double newRating = (double) ratingBar.getRating();
        AppUtils.database().child("courseRatings").child(activity.classId)
                .addListenerForSingleValueEvent(new CourseRatingUpdateListener(activity, newRating, dialog));
        thanksText.setText(activity.getString(R.string.rating_thanks));
    }
}
