/*
 * Closes the dialog on a button tap, whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

import com.cyritor.solsedupro.LessonMapActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener(LessonMapActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
