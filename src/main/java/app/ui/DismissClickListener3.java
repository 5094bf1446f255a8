/*
 * Click handler that closes the dialog it holds; the activity argument is accepted but not kept.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.cyritor.solsedupro.StLessonMapActivity;

public class DismissClickListener3 implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener3(StLessonMapActivity lessonMapActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss(); // Close the dialog
    }
}
