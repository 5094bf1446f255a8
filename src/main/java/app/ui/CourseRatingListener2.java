/*
 * Runs when an earlier task ends. It thanks the user, writes the course id and the rating under
 * userCourseRatings, then the course id, then the current user id, and dismisses the rating dialog
 * once that write ends.
 */
package app.ui;

import android.app.Dialog;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.StLessonMapActivity;

import java.util.HashMap;

public class CourseRatingListener2 implements OnCompleteListener<Void> {

    public final StLessonMapActivity activity;
    public final Double rating;
    public final Dialog dialog;

    public CourseRatingListener2(StLessonMapActivity stLessonMapActivity, Double rating, Dialog dialog) {
        this.activity = stLessonMapActivity;
        this.rating = rating;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // isComplete is always true inside a completion callback, so this branch runs after a
        // failed task as well as a successful one.
        if (task.isComplete()) {
            Toast.makeText(activity, activity.getString(R.string.rating_thanks), Toast.LENGTH_SHORT).show();
            HashMap<String, Object> map = new HashMap<>();
            map.put("courseId", activity.courseId);
            map.put("courseRating", rating);
            // updateChildren merges only these two keys, so other children under this user's
            // rating node keep their values.
            AppUtils.database().child("userCourseRatings").child(activity.courseId).child(AppUtils.currentUserId()).updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isComplete()){
                        dialog.dismiss();
                    }
                }
            });
        }
    }

}
