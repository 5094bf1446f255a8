package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

public class ExerciseNextClickListener implements View.OnClickListener {
    @NonNull
    public final ExerciseActivityOfflineNew activity;

    public ExerciseNextClickListener(@NonNull ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click submits mcqImage1 as the chosen image answer; the button is not disabled
        // here.
        ExerciseActivityOfflineNew.checkMcqImageAnswer(activity, activity.mcqImage1);
    }
}
