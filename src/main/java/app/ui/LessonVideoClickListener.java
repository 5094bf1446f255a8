/*
 * Click handler that leaves the lesson video screen by calling the activity's exitToLessonMap,
 * whichever view was clicked.
 */
package app.ui;

import android.view.View;

import com.cyritor.solsedupro.StLessonVideoActivity;

public class LessonVideoClickListener implements View.OnClickListener {
    public final StLessonVideoActivity activity;

    public LessonVideoClickListener(StLessonVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitToLessonMap();
    }
}
