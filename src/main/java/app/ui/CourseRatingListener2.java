package app.ui;

import android.app.Dialog;
import android.widget.Toast;

import c.d.a.c.o.e_2;
import c.d.a.c.o.j_2;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.StLessonMapActivity;

import java.util.HashMap;

public class CourseRatingListener2 implements e_2<Void> {

    public final StLessonMapActivity activity;
    public final Double rating;
    public final Dialog dialog;

    public CourseRatingListener2(StLessonMapActivity stLessonMapActivity, Double rating, Dialog dialog) {
        this.activity = stLessonMapActivity;
        this.rating = rating;
        this.dialog = dialog;
    }

    /**
     * On success, thanks the user and writes a rating record under userCourseRatings, then
     * courseId, then the current user id.
     */
    @Override
    public void a(j_2<Void> task) {
        if (task.r()) {
            Toast.makeText(activity, activity.getString(R.string.rating_thanks), 0).show();
            HashMap<String, Object> map = new HashMap<>();
            map.put("courseId", activity.courseId);
            map.put("courseRating", rating);
            AppUtils.database().j("userCourseRatings").j(activity.courseId).j(AppUtils.currentUserId()).n(map).d(new e_2<Void>() {
                @Override
                public void a(j_2<Void> task) {
                    // The dialog closes only after this second write succeeds; if either write
                    // fails it stays open with no message.
                    if (task.r()){
                        dialog.dismiss();
                    }
                }
            });
        }
    }

}
