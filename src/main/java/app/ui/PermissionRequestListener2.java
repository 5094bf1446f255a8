package app.ui;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.cyritor.solsedupro.SettingsActivity;

public class PermissionRequestListener2 implements DialogInterface.OnClickListener {

    public final SettingsActivity activity;

    public PermissionRequestListener2(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Passes activity.permissions and the code 71 to ActivityCompat.requestPermissions; keep 71 in step with wherever that
        // code is checked.
        ActivityCompat.requestPermissions(activity, activity.permissions, 71);
    }

}
