/*
 * Handles the confirm click of a join-class dialog. It trims the typed code, then starts a
 * one-time read of that code under the class's entry in globals/classRoomCodes and hands the
 * result to ClassCodeListener. Empty input shows a toast and clears the field instead; the dialog
 * is dismissed either way.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.ScoreOverView;

public class ClassCodeJoinListener implements View.OnClickListener {

    public final ScoreOverView scoreView;
    public final EditText codeInput;
    public final String classId;
    public final AlertDialog dialog;

    public ClassCodeJoinListener(ScoreOverView scoreView, EditText editText, String classId, AlertDialog dialog) {
        this.scoreView = scoreView;
        this.codeInput = editText;
        this.classId = classId;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        final String code = codeInput.getText().toString().trim();
        // Whitespace-only input counts as empty here because of the trim above.
        if (!code.equals("")) {
            // Looks up globals/classRoomCodes/<classId>/<code>. ClassCodeListener handles
            // the result.
            AppUtils.database().child("globals").child("classRoomCodes").child(classId).child(code).addListenerForSingleValueEvent(new ClassCodeListener(scoreView, classId, code));
        } else {
            Toast.makeText(scoreView, scoreView.getString(R.string.empty_code), Toast.LENGTH_SHORT).show();
            codeInput.setText("");
        }
        // The dialog closes right after the read is started, before its result arrives.
        dialog.dismiss();
    }
}
