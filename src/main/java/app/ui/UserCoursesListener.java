/*
 * First of two chained reads for the lesson map. Any stored value at the path this listens to
 * marks a pending prompt. The user's userCourses entry for the class is always read next, by
 * PromoCodeListener.
 */
package app.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.LessonMapActivity;

public class UserCoursesListener implements ValueEventListener {
    public final LessonMapActivity activity;


    public UserCoursesListener(LessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // The flag is only set here and never cleared, so an earlier true stays.
        if(snapshot.exists()){
            activity.hasPendingPrompt = true;
        }

        // then read the user's entry for this course
        AppUtils
                .database()
                .child("userCourses")
                .child(AppUtils.currentUserId())
                .child(activity.classId)
                .addListenerForSingleValueEvent(new PromoCodeListener(activity));
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
