/*
 * Handles a one-shot database read for the lesson map screen. If the read returned data it sets
 * the activity's rated flag, then it always starts the next read, userCertRequests for the current
 * user and course, which CourseLoadListener handles.
 */
package app.ui;

import com.cyritor.solsedupro.StLessonMapActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class LessonCertListener implements ValueEventListener {
    public final StLessonMapActivity lessonMapActivity;

    public LessonCertListener(StLessonMapActivity lessonMapActivity) {
        this.lessonMapActivity = lessonMapActivity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            lessonMapActivity.rated= true;
        }

        AppUtils.database().child("userCertRequests").child(AppUtils.currentUserId()).child(lessonMapActivity.courseId).addListenerForSingleValueEvent(new CourseLoadListener(lessonMapActivity));


    }

    /**
     * A cancelled read does nothing, so the follow-up read never starts.
     */
    @Override
    public void onCancelled(DatabaseError error) {

    }
}
