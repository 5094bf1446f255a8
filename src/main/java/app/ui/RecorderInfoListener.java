/*
 * When the recorder reports that its maximum duration was reached, this stops recording, plays the
 * recording back and flips activity.isRecording; other info codes are ignored.
 */
package app.ui;

import android.media.MediaRecorder;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

import java.io.IOException;

public class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    public final ExerciseActivityOfflineNew activity;

    public RecorderInfoListener(ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int what, int arg) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            mediaRecorder.stop();
            try {
                activity.playRecording();
                // The flag flips only after playRecording returns; if that call throws
                // IOException, isRecording keeps its old value and only the stack trace is
                // printed.
                activity.isRecording = !activity.isRecording;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
