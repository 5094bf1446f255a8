/*
 * Forwards every tap to the activity's confirmExit and keeps no state of its own, so the
 * confirmation and the exit itself are decided there.
 */
package app.ui;

import android.view.View;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

/**
 * Toolbar navigation: asks before leaving the exercise, as the back key does.
 */
public class ExitConfirmClickListener implements View.OnClickListener {
    public final ExerciseActivityOfflineNew activity;

    public ExitConfirmClickListener(ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmExit();
    }
}
