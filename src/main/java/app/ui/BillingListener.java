package app.ui;

import com.cyritor.solsedupro.MainActivity;

//MainActivity
/**
 * Billing client state listener of the main activity
 */

public class BillingListener implements c.a.a.a.f_2 {
    public final MainActivity activity;

    public BillingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.a.a.h_2 result) {
        // Only response code 0 sets the flag and starts the purchase query. Other codes leave the
        // flag as it was.
        if (result.a == 0) {
            activity.shouldQueryPurchases = true;
            activity.queryPurchases();
        }
    }

    @Override
    public void b() {
        // Any call here clears the flag.
        activity.shouldQueryPurchases = false;
    }
}
