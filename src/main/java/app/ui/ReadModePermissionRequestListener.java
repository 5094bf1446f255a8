/*
 * Positive-button handler for a ReadModeFragment permission rationale dialog: any click asks again
 * for the fragment's permissions, whatever button index arrives.
 */
package app.ui;

import android.content.DialogInterface;

public class ReadModePermissionRequestListener implements DialogInterface.OnClickListener {
    public final ReadModeFragment fragment;

    public ReadModePermissionRequestListener(ReadModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Re-requests the fragment's permissions. Results come back with request code 200.
        fragment.requestPermissions(fragment.permissions, 200);
    }
}
