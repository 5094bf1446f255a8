/*
 * Runs when an earlier task ends. It logs a course video start event, opens StLessonVideoActivity
 * with the lesson's ids, card count and type plus the lesson count, and finishes the lesson map.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.model.LessonItem;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.cyritor.solsedupro.StLessonMapActivity;
import com.cyritor.solsedupro.StLessonVideoActivity;

public class LessonVideoOpenListener implements OnCompleteListener<Void> {

    public final StLessonMapActivity activity;
    public final LessonItem lesson;
    public final int lessonCount;

    public LessonVideoOpenListener(StLessonMapActivity stLessonMapActivity, LessonItem lessonItem, int lessonCount) {
        this.activity = stLessonMapActivity;
        this.lesson = lessonItem;
        this.lessonCount = lessonCount;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Only a successful task hides the progress bar. The logging and the screen change below
        // also run after a failed task.
        if (task.isSuccessful()) {
            activity.progressBar.setVisibility(View.GONE);
        }

        AppUtils.logEvent(activity, "course_video_start", "course_id", activity.courseId);
        // Every extra except lessonCount is copied from the lesson item. lessonCount comes from
        // the constructor.
        Intent intent = new Intent(activity, StLessonVideoActivity.class);
        intent.putExtra("lessonId", lesson.getLessonId());
        intent.putExtra("moduleId", lesson.getModuleId());
        intent.putExtra("cardsCount", lesson.getCardsCount());
        intent.putExtra("courseId", lesson.getCourseId());
        intent.putExtra("lessonType", lesson.getLessonType());
        intent.putExtra("lessonCount", lessonCount);
        activity.startActivity(intent);
        // Finishing the map means pressing back from the video does not return to it.
        activity.finish();
    }

}
