/*
 * Dialog button handler that closes the dialog and opens SignUpActivity from LessonMapActivity,
 * which is not finished and so stays on the back stack.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyritor.solsedupro.LessonMapActivity;
import com.cyritor.solsedupro.SignUpActivity;

public class SignUpDialogClick implements DialogInterface.OnClickListener {
    public final LessonMapActivity activity;

    public SignUpDialogClick(LessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.startActivity(new Intent(activity, SignUpActivity.class));
    }
}
