/*
 * Reads a course's stored rating record and adds the new rating to a running total and count held
 * in LessonMapActivity fields. Unless the activity has a pending prompt, it then writes courseId,
 * the total and the count to courseRatings/<classId>. Completion of that write is handed to
 * RatingSubmitListener2 along with the rating and the dialog.
 */
package app.ui;

import android.app.Dialog;

import app.model.CourseRating;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.LessonMapActivity;

import java.util.HashMap;
import java.util.Map;

public class CourseRatingUpdateListener implements ValueEventListener {

    public final LessonMapActivity activity;
    public final Double rating;
    public final Dialog dialog;

    public CourseRatingUpdateListener(LessonMapActivity lessonMapActivity, Double rating, Dialog ratingDialog) {
        activity = lessonMapActivity;
        this.rating = rating;
        dialog = ratingDialog;
    }

    /**
     * Adds rating to the stored rating sum and increments the count: 12.0 over 3 ratings
     * becomes 16.0 over 4 for a rating of 4.0.
     */
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            // Map the snapshot value onto the model class
            CourseRating courseRating = dataSnapshot.getValue(CourseRating.class);
            if (courseRating != null) {
                if (courseRating.getCourseRating() != null) {
                    activity.overallScore = courseRating.getCourseRating() + rating;
                } else {
                    activity.overallScore = rating;
                }
                // A stored count of zero or less restarts at 1 instead of being incremented.
                activity.ratingCount = (courseRating.getRatingCount() > 0) ? courseRating.getRatingCount() + 1 : 1;
            } else {
                // A missing node or record starts the total at rating with a count of 1.
                activity.overallScore = rating;
                activity.ratingCount = 1;
            }
        } else {
            activity.overallScore = rating;
            activity.ratingCount = 1;
        }
        // When hasPendingPrompt is set, the new totals stay in the activity fields, but nothing is
        // written and RatingSubmitListener2 is not reached.
        if (!activity.hasPendingPrompt) {
            Map<String, Object> data = new HashMap<>();
            data.put("courseId", activity.classId);
            data.put("courseRating", activity.overallScore);
            data.put("ratingCount", activity.ratingCount);
            // courseRating holds the sum of all ratings, not their mean. A mean is courseRating /
            // ratingCount, for example 16.0 / 4 = 4.0.
            AppUtils.database().child("courseRatings").child(activity.classId).updateChildren(data).addOnCompleteListener(new RatingSubmitListener2(activity, rating, dialog));
        }
    }

    /**
     * A cancelled read leaves the activity fields unchanged, writes nothing and leaves the dialog
     * open.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
