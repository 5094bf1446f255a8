/*
 * Tracks the billing client's connection state for MainActivity by setting its
 * shouldQueryPurchases flag and starting a purchase query as soon as setup succeeds.
 */
package app.ui;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.cyritor.solsedupro.MainActivity;

//MainActivity
/**
 * Billing client state listener of the main activity
 */

public class BillingListener implements BillingClientStateListener {
    public final MainActivity activity;

    public BillingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Response code 0 is the billing library's OK code; any other setup result leaves the flag
        // and purchases untouched.
        if (result.getResponseCode() == 0) {
            activity.shouldQueryPurchases = true;
            activity.queryPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only a later successful setup sets the flag to true again.
        activity.shouldQueryPurchases = false;
    }
}
