package app.ui;

import androidx.annotation.NonNull;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Runs the activity's follow-up once the write has completed
 * and marks the save as completed.
 */
public class ExerciseSaveListener implements OnCompleteListener<Void> {

    private final ExerciseActivityOfflineNew activity;

    public ExerciseSaveListener(ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        // Runs on every completion, whether the write succeeded or failed; the follow-up runs
        // before saveCompleted becomes true.
        activity.onSaveComplete();
        activity.saveCompleted= true;
    }
}
