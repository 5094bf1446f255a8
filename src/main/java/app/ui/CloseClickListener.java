/*
 * Click handler that finishes the given LessonVideoActivity, closing that screen when the bound
 * view is tapped.
 */
package app.ui;

import android.view.View;

import com.cyritor.solsedupro.LessonVideoActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final LessonVideoActivity activity;


    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public CloseClickListener(LessonVideoActivity lessonVideoActivity) {
        this.activity = lessonVideoActivity;
    }
}
