/*
 * Shows a short Validate toast on each click and changes no exercise state; the activity is used
 * only as the toast's context.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

public class ValidateClickListener implements View.OnClickListener {
    public final ExerciseActivityOfflineNew activity;

    public ValidateClickListener(ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(activity, "Validate", Toast.LENGTH_SHORT).show();
    }
}
