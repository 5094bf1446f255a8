/*
 * Dialog button handler that ignores which button was pressed and always calls
 * StLessonMapActivity.contactSupport for the held activity.
 */
package app.ui;

import android.content.DialogInterface;

import com.cyritor.solsedupro.StLessonMapActivity;

public class LessonMapDialogListener implements DialogInterface.OnClickListener {

    public final StLessonMapActivity activity;

    public LessonMapDialogListener(StLessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StLessonMapActivity.contactSupport(activity);
    }
}
