/*
 * Dialog button handler for a declined permission prompt. It closes the dialog and shows a short
 * toast saying the permission was not granted.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.SettingsActivity;

public class PermissionDeniedListener  implements DialogInterface.OnClickListener {

    public final SettingsActivity activity;

    public PermissionDeniedListener(SettingsActivity settingsActivity) {
        this.activity= settingsActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The toast is built on the application context, and its text comes from the activity's
        // resources.
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.permission_was_not_granted),
                Toast.LENGTH_SHORT).show();
    }

}
