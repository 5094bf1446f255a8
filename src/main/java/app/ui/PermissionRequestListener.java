/*
 * Dialog button handler that asks the system for every permission in activity.permissions.
 */
package app.ui;

import android.content.DialogInterface;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

public class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final ExerciseActivityOfflineNew activity;

    public PermissionRequestListener (ExerciseActivityOfflineNew exerciseActivityOfflineNew) {
        this.activity = exerciseActivityOfflineNew;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The result comes back to the activity's permission callback with request code 200, which
        // is the code that callback must check.
        activity.requestPermissions(activity.permissions, 200);
    }
}
