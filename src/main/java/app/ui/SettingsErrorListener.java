package app.ui;

import android.widget.Toast;

import com.cyritor.solsedupro.SettingsActivity;

/**
 * Shows the failure's own message as a short toast, with no app text added.
 */
public class SettingsErrorListener implements c.d.a.c.o.f_2 {
    public final SettingsActivity activity;

    public SettingsErrorListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void c(Exception e) {
        Toast.makeText(activity, e.getMessage(),
                Toast.LENGTH_SHORT).show();
    }
}
