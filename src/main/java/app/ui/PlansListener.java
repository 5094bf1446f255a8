package app.ui;

import com.cyritor.solsedupro.PlansActivity;

public class PlansListener implements c.a.a.a.f_2 {
    public final PlansActivity activity;

    /**
     * The activity is stored, but neither callback below uses it.
     */
    public PlansListener(PlansActivity plansActivity) {
        activity = plansActivity;
    }

    // Neither billing callback takes any action
    @Override
    public void a(c.a.a.a.h_2 responseDesc) {
        if (responseDesc.a == 0) {
        }
    }

    @Override
    public void b() {
    }
}
