/*
 * Dialog button handler that only dismisses the dialog; the fragment passed to the constructor is
 * not kept.
 */
package app.ui;

import android.content.DialogInterface;

public class DismissClickListener2 implements DialogInterface.OnClickListener {
    public DismissClickListener2(ReadModeFragment readModeFragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
