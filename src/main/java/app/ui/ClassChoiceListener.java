/*
 * Handles a tap on one item of a single-choice dialog by storing the chosen text as the activity's
 * enquiryEmail and echoing it in a short toast.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.cyritor.solsedupro.MainActivity;

public class ClassChoiceListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final CharSequence[] choices;

    public ClassChoiceListener(MainActivity activity, CharSequence[] choices) {
        this.activity = activity;
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The value of which is the tapped item's index into the same choices array the dialog was
        // built from, and the cast assumes each choice is a String.
        activity.enquiryEmail = (String) choices[which];
        Toast.makeText(activity, activity.enquiryEmail, Toast.LENGTH_SHORT).show();
    }
}
