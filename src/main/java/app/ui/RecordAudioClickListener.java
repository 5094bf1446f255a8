/*
 * Handles taps on an exercise's record button. Each tap counts as both a play and an attempt, then
 * RECORD_AUDIO permission is checked. Without it the user is asked; with it the activity's
 * permissionGranted flag is set and recording is toggled through
 * ExerciseActivityOfflineNew.toggleRecording.
 */
package app.ui;

import android.content.pm.PackageManager;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;
import com.cyritor.solsedupro.R;

import java.io.IOException;

public class RecordAudioClickListener implements View.OnClickListener {

    public final ExerciseActivityOfflineNew activity;

    @Override
    public void onClick(View view) {
        // The counters rise before the permission check, so taps that only prompt for permission
        // still count.
        activity.playCount++;
        activity.attemptCount++;
        // Without RECORD_AUDIO, the user is asked, through a rationale dialog when the platform
        // requests one, and this tap does not set permissionGranted.
        if (ContextCompat.checkSelfPermission(view.getContext(), "android.permission.RECORD_AUDIO") !=
                PackageManager.PERMISSION_GRANTED) {

            if (activity.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());
                dialog.setIcon(R.drawable.ic_record_idle);
                dialog.setTitle(R.string.record_audio_permission_title);
                dialog.setMessage(R.string.record_audio_permission_message);

                // PermissionRequestListener and DialogDismissListener2 handle the Allow and Do not
                // allow buttons.
                dialog.setPositiveButton(activity.getString(R.string.allow),
                        new PermissionRequestListener(activity));

                dialog.setNegativeButton(activity.getString(R.string.do_not_allow),
                        new DialogDismissListener2(activity));

                dialog.create().show();
            } else {

                // Requests activity.permissions with request code 200; the answer arrives in the
                // activity's onRequestPermissionsResult, not in this listener.
                activity.requestPermissions(activity.permissions, 200);
            }

        } else {

            activity.permissionGranted = true;
        }


        // permissionGranted stays true after an earlier granted tap, so later taps toggle recording. An
        // IOException is only printed.
        if (activity.permissionGranted) {
            try {
                ExerciseActivityOfflineNew.toggleRecording(activity);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public RecordAudioClickListener(ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }
}
