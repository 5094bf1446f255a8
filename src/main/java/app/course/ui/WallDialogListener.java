/*
 * Handles the negative wall-dialog button: it dismisses the dialog, and for a soft wall it expands
 * the panel that ModuleToggleListener last stored on the adapter; a hard wall only closes.
 */
package app.course.ui;

import android.content.DialogInterface;

public class WallDialogListener implements DialogInterface.OnClickListener {
    public final ModuleMapAdapter adapter;
    public final String wallType;
    public WallDialogListener(ModuleMapAdapter adapter, String wallType) {
        this.adapter = adapter;
        this.wallType = wallType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.wallType.equals("softWall")) {
            ModuleMapAdapter.expandPanel(this.adapter);
        }
    }
}
