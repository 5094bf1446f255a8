package app.ui;

import android.content.DialogInterface;

public class ReplayClickListener implements DialogInterface.OnClickListener {
    public final ReadModeFragment activity;

    public ReplayClickListener(ReadModeFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Re-requests the fragment's permissions. Results come back with request code 200.
        activity.requestPermissions(activity.permissions, 200);
    }
}
