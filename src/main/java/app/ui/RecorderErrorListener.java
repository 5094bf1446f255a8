/*
 * On any recorder error, re-enables the activity's check button so the user can carry on. Only the
 * unknown-error code also shows a toast; other codes pass silently.
 */
package app.ui;

import android.media.MediaRecorder;
import android.widget.Toast;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

public class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    public final ExerciseActivityOfflineNew activity;

    public RecorderErrorListener(ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int arg) {
        activity.checkButton.setEnabled(true);
        if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN) {
            Toast.makeText(activity, "An Unknown Error Occurred", Toast.LENGTH_SHORT).show();
        }
    }
}
