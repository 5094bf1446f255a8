/*
 * Handles the positive wall-dialog button: it dismisses the dialog and starts SignUpActivity from
 * the adapter's current context, which onCreateViewHolder may have replaced with the parent's
 * context.
 */
package app.course.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyritor.solsedupro.SignUpActivity;

public class SignUpDialogListener implements DialogInterface.OnClickListener {
    public final ModuleMapAdapter adapter;
    public SignUpDialogListener(ModuleMapAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        adapter.context.startActivity(new Intent(adapter.context, SignUpActivity.class));
    }
}
