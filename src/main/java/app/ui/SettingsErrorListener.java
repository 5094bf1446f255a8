/*
 * Failure listener for a Task started from SettingsActivity that shows the exception's message as
 * a short toast.
 */
package app.ui;

import android.widget.Toast;

import com.cyritor.solsedupro.SettingsActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class SettingsErrorListener implements OnFailureListener {
    public final SettingsActivity activity;

    public SettingsErrorListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity, e.getMessage(),
                Toast.LENGTH_SHORT).show();
    }
}
