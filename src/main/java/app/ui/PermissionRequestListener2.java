package app.ui;

import android.content.DialogInterface;

import b.i.b.a_2;

import com.cyritor.solsedupro.SettingsActivity;

public class PermissionRequestListener2 implements DialogInterface.OnClickListener {

    public final SettingsActivity activity;

    public PermissionRequestListener2(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Passes activity.permissions and the code 71 to a_2.b; keep 71 in step with wherever that
        // code is checked.
        a_2.b(activity, activity.permissions, 71);
    }

}
