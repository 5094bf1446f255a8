/*
 * Reads one course node, and when it maps to a CourseDetail it fills LessonMapActivity's rating
 * fields and then starts a one-time read of userCourseRatings/<classId>/<uid>, handled by
 * UserCoursesListener. The second read is chained here, so it only starts after the course node
 * has loaded.
 */
package app.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.CourseDetail;

import com.cyritor.solsedupro.LessonMapActivity;

/**
 * Copies the course's rating count and rating into the activity, then checks whether this user has
 * already rated the course.
 */
public class CourseDetailListener implements ValueEventListener {
    public final LessonMapActivity activity;

    public CourseDetailListener(LessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // A course without courseImage is skipped entirely, so the rating lookup never runs.
        if (!snapshot.exists() || !snapshot.hasChild("courseImage")) {
        } else {
            CourseDetail detail = snapshot
                    .getValue(CourseDetail.class);
            // A snapshot that maps to null stops here, and the activity fields keep their previous
            // values.
            if (detail != null) {
                detail.getCourseImage();
                detail.getCourseTitle();
                // These overwrite whatever the activity held. The lookup that follows reads
                // activity.classId and the signed-in user's id, so both must be ready when this
                // snapshot arrives.
                activity.ratingCount = detail.getRatingCount();
                activity.overallScore = detail.getCourseRating();

                //---------------------check if User has rated----------
                AppUtils.database()
                        .child("userCourseRatings")
                        .child(activity.classId)
                        .child(AppUtils.currentUserId())
                        .addListenerForSingleValueEvent(new UserCoursesListener(activity));

            }
        }
    }

    /**
     * A cancelled read leaves the activity fields unchanged and starts no rating lookup.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
