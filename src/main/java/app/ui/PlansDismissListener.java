package app.ui;

import android.view.View;

import com.cyritor.solsedupro.PlansActivity;

/**
 * Finishes the held plans activity on click and ignores the clicked view, so any view it is
 * attached to dismisses the screen.
 */
public class PlansDismissListener implements View.OnClickListener {

    public final PlansActivity activity;

    public PlansDismissListener(PlansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
