/*
 * Builds a new running total for a course from the stored node plus this user's rating and keeps
 * it on StLessonMapActivity. Unless the activity says the user already rated, it writes courseId,
 * courseRating and ratingCount back and hands the rating and dialog to CourseRatingListener2 when
 * the write completes.
 */
package app.ui;

import android.app.Dialog;

import app.model.CourseRating;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.StLessonMapActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads courseRatings/<courseId> and adds the new rating to the stored sum and count, then writes
 * the node back unless the user has already rated. The St twin of CourseRatingUpdateListener.
 */
public class CourseRatingListener implements ValueEventListener {

    public final StLessonMapActivity activity;
    public final Double rating;
    public final Dialog dialog;

    public CourseRatingListener(StLessonMapActivity stLessonMapActivity, Double rating, Dialog dialog) {
        this.activity = stLessonMapActivity;
        this.rating = rating;
        this.dialog = dialog;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        CourseRating courseRating = dataSnapshot.exists()
                ? dataSnapshot.getValue(CourseRating.class) : null;
        // Example: a stored sum of 12.0 with count 3 and a new rating of 4.0 give sum 16.0 and
        // count 4; a missing node gives sum 4.0 and count 1.
        if (courseRating != null) {
            activity.courseRatingSum = courseRating.getCourseRating() != null
                    ? courseRating.getCourseRating() + rating : rating;
            // A count of zero or less is treated as the first rating.
            activity.ratingCount = courseRating.getRatingCount() > 0 ? courseRating.getRatingCount() + 1 : 1;
        } else {
            activity.courseRatingSum = rating;
            activity.ratingCount = 1;
        }
        // The activity's sum and count are updated even when the write is skipped.
        if (!activity.rated) {
            Map<String, Object> data = new HashMap<>();
            data.put("courseId", activity.courseId);
            data.put("courseRating", activity.courseRatingSum);
            data.put("ratingCount", activity.ratingCount);
            // updateChildren replaces only these three keys and leaves other children of the node
            // as they are.
            AppUtils.database().child("courseRatings").child(activity.courseId).updateChildren(data)
                    .addOnCompleteListener(new CourseRatingListener2(activity, rating, dialog));
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
