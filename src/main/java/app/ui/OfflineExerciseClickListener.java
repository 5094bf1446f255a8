/*
 * Opens the offline exercise screen for the lesson just watched. It copies the lesson, module,
 * class, index, count and word list values from the video activity into the intent, with the video
 * URL under the lessonVideo key.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.cyritor.solsedupro.ExcerciseActivityOffline;
import com.cyritor.solsedupro.LessonVideoActivity;

///-----event handlers-----
public final class OfflineExerciseClickListener implements View.OnClickListener {
    public final LessonVideoActivity activity;

    public OfflineExerciseClickListener(LessonVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, ExcerciseActivityOffline.class);
        intent.putExtra("lessonId", activity.lessonId);
        intent.putExtra("moduleId", activity.moduleId);
        intent.putExtra("cardsCount", activity.cardsCount);
        intent.putExtra("classId", activity.classId);
        intent.putExtra("index", activity.index);
        intent.putExtra("lessonCount", activity.lessonCount);
        intent.putExtra("wordListType", activity.wordListType);
        intent.putExtra("lessonVideo", activity.videoUrl);
        activity.startActivity(intent);
        // finish() drops the video screen from the back stack, so going back from the exercise
        // skips it.
        activity.finish();
    }
}
