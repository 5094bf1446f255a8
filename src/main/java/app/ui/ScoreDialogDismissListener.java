/*
 * Dismisses the held alert dialog on click. The ScoreOverView passed to the constructor is not
 * kept.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.cyritor.solsedupro.ScoreOverView;

public class ScoreDialogDismissListener implements View.OnClickListener {
    @NonNull
    public final AlertDialog dialog;

    public ScoreDialogDismissListener(@NonNull ScoreOverView scoreOverView, @NonNull AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
