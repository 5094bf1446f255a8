/*
 * Closes the held dialog when the view is clicked. The activity passed to the constructor is not
 * kept.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyritor.solsedupro.LessonMapActivity;

public class DismissClickListener implements View.OnClickListener {
    @NonNull
    public final Dialog dialog;

    public DismissClickListener(@NonNull LessonMapActivity activity, @NonNull Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
