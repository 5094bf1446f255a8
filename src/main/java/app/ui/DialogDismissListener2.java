package app.ui;

import android.content.DialogInterface;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

public class DialogDismissListener2 implements DialogInterface.OnClickListener {

    /**
     * The activity argument is ignored; this listener only dismisses the dialog it is handed.
     */
    public DialogDismissListener2(ExerciseActivityOfflineNew activity) {
    }

    /**
     * @param dialog dialog object that is handed by system.
     * @param id optional parameter automatically handed by system.
     *           There is no real use for this param and can be ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
