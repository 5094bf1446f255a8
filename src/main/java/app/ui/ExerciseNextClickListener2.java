package app.ui;

import android.view.View;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

/**
 * Toolbar navigation: asks before leaving the exercise, as the back key does.
 */
public class ExerciseNextClickListener2 implements View.OnClickListener {
    public final ExerciseActivityOfflineNew activity;

    public ExerciseNextClickListener2(ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmExit();
    }
}
