/*
 * Takes a snapshot of course ratings and copies each rating and rating count onto every course in
 * the activity's list that has a matching course id. It then refreshes the adapter and hides the
 * progress indicator.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.cyritor.solsedupro.MainActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.CourseRating;

/**
 * Listener that applies the fetched course ratings to the course list
 * and refreshes it.
 */
public class MainScoreRefreshListener implements ValueEventListener {

    private final MainActivity activity;

    public MainScoreRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (snapshot.exists()) {
            for (DataSnapshot snap : snapshot.getChildren()) {
                CourseRating courseRating = snap.getValue(CourseRating.class);
                // Each rating is compared with every course, so the work is ratings times courses.
                // Ratings with no matching id, or that map to null, change nothing.
                for (int k = 0; k < activity.courses.size(); k++) {
                    if (courseRating != null && activity.courses.get(k).getCourseId().equals(courseRating.getCourseId())) {
                        activity.courses.get(k).setCourseRating(courseRating.getCourseRating());
                        activity.courses.get(k).setRatingCount(courseRating.getRatingCount());
                    }
                }
            }
        }
        // notifies the adapter's observers that the data changed
        activity.courseAdapter.notifyDataSetChanged();
        // hideProgress runs whether or not the snapshot exists, and also on cancel, so either
        // outcome of the read clears the indicator.
        MainActivity.hideProgress(activity);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        MainActivity.hideProgress(activity);
    }
}
