/*
 * Receives SKU details for PlansActivity and, on success, launches the Play billing purchase flow
 * for the first SKU through the activity's billingClient.
 */
package app.ui;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.cyritor.solsedupro.PlansActivity;

import java.util.List;

public class PlansSkuListener implements SkuDetailsResponseListener {
public final PlansActivity plansActivity;



    public PlansSkuListener(PlansActivity plansActivity) {
        this.plansActivity = plansActivity;
    }

    /**
     * The purchase flow starts only when the response code is 0 (the billing library's OK code)
     * and the list is non-null; in every other case nothing happens.
     */
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult,
                                     List<SkuDetails> skuDetailsList) {
        // Process the result.
        if (billingResult.getResponseCode() ==0 && skuDetailsList != null) {
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            // Only the first SKU is offered, so an empty list makes get(0) throw
            // IndexOutOfBoundsException.
            builder.setSkuDetails(skuDetailsList.get(0));
            // The current user id is attached to the purchase as its account identifier.
            builder.setObfuscatedAccountId(AppUtils.currentUserId());
            BillingFlowParams flowParams = builder.build();
            plansActivity.billingClient.launchBillingFlow(plansActivity, flowParams);
        }
    }
}
