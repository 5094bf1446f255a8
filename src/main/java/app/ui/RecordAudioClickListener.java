package app.ui;

import android.content.pm.PackageManager;
import android.view.View;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;
import com.cyritor.solsedupro.R;

import java.io.IOException;
import java.util.Objects;

public class RecordAudioClickListener implements View.OnClickListener {

    public final ExerciseActivityOfflineNew activity;

    @Override
    public void onClick(View view) {
        // The counters rise on every tap, even when permission is missing and nothing records.
        activity.playCount++;
        activity.attemptCount++;
        Objects.requireNonNull(activity);
        // Without RECORD_AUDIO, the user is asked, through a rationale dialog when the platform
        // requests one, and this tap does not set permissionGranted.
        if (b.i.c.a_2.a(view.getContext(), "android.permission.RECORD_AUDIO") !=
                PackageManager.PERMISSION_GRANTED) {

            if (activity.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                b.b.c.f_2.a_2 dialog = new b.b.c.f_2.a_2(view.getContext());
                dialog.a.c = 2131165462;
                dialog.e(R.string.record_audio_permission_title);
                dialog.b(R.string.record_audio_permission_message);

                dialog.d(activity.getString(R.string.allow),
                        new PermissionRequestListener(activity));

                dialog.c(activity.getString(R.string.do_not_allow),
                        new DialogDismissListener2(activity));

                dialog.a().show();
            } else {

                // Request code 200 identifies this request in the permission result callback.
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
