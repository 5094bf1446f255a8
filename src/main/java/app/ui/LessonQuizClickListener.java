/*
 * Handles the continue button on the lesson video screen. Lessons of type 1 return to the lesson
 * map. Any other type logs a quiz-start event, passes the lesson context to StFbContentChecker and
 * closes this screen.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.cyritor.solsedupro.StFbContentChecker;
import com.cyritor.solsedupro.StLessonVideoActivity;

//StLessonVideoActivity

public class LessonQuizClickListener implements View.OnClickListener {
    public final StLessonVideoActivity activity;

    public LessonQuizClickListener(StLessonVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.lessonType == 1) {
            activity.exitToLessonMap();
        } else {
            AppUtils.logEvent(activity, "course_quiz_start", "course_id", activity.courseId);
            // The extra keys are plain strings, so renaming one has to be mirrored wherever these
            // extras are read.
            Intent myIntent = new Intent(activity, StFbContentChecker.class);
            myIntent.putExtra("lessonId", activity.lessonId);
            myIntent.putExtra("moduleId", activity.moduleId);
            myIntent.putExtra("cardsCount", activity.cardsCount);
            myIntent.putExtra("courseId", activity.courseId);
            myIntent.putExtra("lessonCount", activity.lessonCount);
            myIntent.putExtra("lessonType", activity.lessonType);
            myIntent.putExtra("lessonTitle", activity.lessonTitle);
            activity.startActivity(myIntent);
            // finish removes the video screen from the back stack, so going back from the started
            // activity does not return here.
            activity.finish();
        }
    }
}
