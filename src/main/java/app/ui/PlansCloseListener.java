package app.ui;

import android.view.View;

import com.cyritor.solsedupro.PlansActivity;

/**
 * Click handler that finishes the held plans activity, which closes that screen whichever view was
 * clicked.
 */
public class PlansCloseListener implements View.OnClickListener {

    public final PlansActivity activity;

    public PlansCloseListener(PlansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
