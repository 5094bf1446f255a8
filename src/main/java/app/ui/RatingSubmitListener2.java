/*
 * Runs after an earlier rating task: it thanks the user with a toast and merges courseId and
 * courseRating into userCourseRatings/{classId}/{currentUserId}. It dismisses ratingDialog once
 * that second write completes.
 */
package app.ui;

import android.app.Dialog;
import android.widget.Toast;

import com.cyritor.solsedupro.LessonMapActivity;
import com.cyritor.solsedupro.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public class RatingSubmitListener2 implements OnCompleteListener<Void> {
    public final LessonMapActivity lessonMapActivity ;
    public final Double rating ;
    public final Dialog ratingDialog ;

    public RatingSubmitListener2(LessonMapActivity lessonMapActivity, Double rating, Dialog ratingDialog) {
        this.lessonMapActivity = lessonMapActivity;
        this.rating = rating;
        this.ratingDialog = ratingDialog;
    }

    @Override
    public void onComplete(Task<Void> task) {

        // isComplete() is true on failure as well as on success, so both outcomes take this
        // branch.
        if (task.isComplete()) {
            Toast.makeText(this.lessonMapActivity, this.lessonMapActivity.getString(R.string.rating_thanks), Toast.LENGTH_SHORT).show();
            HashMap<String, Object> ratingData = new HashMap<>();
            ratingData.put("courseId", this.lessonMapActivity.classId);
            ratingData.put("courseRating", this.rating);
            // updateChildren changes only the two given keys and leaves the node's other children
            // as they are.
            AppUtils.database().child("userCourseRatings").child(this.lessonMapActivity.classId).child(AppUtils.currentUserId()).updateChildren(ratingData).addOnCompleteListener(new OnCompleteListener<Void>() {

                @Override
                public void onComplete(Task<Void> writeTask) {
                    if (writeTask.isComplete()) {
                        RatingSubmitListener2.this.ratingDialog.dismiss();
                    }
                }
            });
        }
    }
}
