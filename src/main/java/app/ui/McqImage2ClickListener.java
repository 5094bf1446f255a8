/*
 * Forwards taps on the second image option to the activity's static checkMcqImageAnswer; mcqImage2
 * is read from the activity at click time, not stored here.
 */
package app.ui;

import android.view.View;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

public class McqImage2ClickListener implements View.OnClickListener {

    public final ExerciseActivityOfflineNew activity;

    public McqImage2ClickListener(ExerciseActivityOfflineNew exerciseActivityOfflineNew) {
        this.activity = exerciseActivityOfflineNew;
    }


    @Override
    public void onClick(View v) {
        // Checks the answer against mcqImage2. The clicked view is ignored.
        ExerciseActivityOfflineNew.checkMcqImageAnswer(activity, activity.mcqImage2);
    }
}
