/*
 * Closes the dialog whose button was pressed by cancelling it; the activity argument is not kept.
 */
package app.ui;

import android.content.DialogInterface;

import com.cyritor.solsedupro.MainActivity;

public class DialogCancelListener implements DialogInterface.OnClickListener {

    public DialogCancelListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
