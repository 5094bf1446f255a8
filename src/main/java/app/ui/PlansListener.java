/*
 * Receives the BillingClient connection results for PlansActivity, which it holds.
 */
package app.ui;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.cyritor.solsedupro.PlansActivity;

public class PlansListener implements BillingClientStateListener {
    public final PlansActivity activity;

    public PlansListener(PlansActivity plansActivity) {
        activity = plansActivity;
    }

    // Neither billing callback takes any action
    @Override
    public void onBillingSetupFinished(BillingResult responseDesc) {
        // In the billing library, response code 0 is BillingResponseCode.OK, meaning setup
        // succeeded.
        if (responseDesc.getResponseCode() == 0) {
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
