/*
 * Reacts to the Play billing connection for a lesson-map screen. On a successful setup it marks
 * SKUs available, shows the progress bar and, when online, asks for details of one in-app SKU
 * whose id is the activity's courseId, handing the reply to SkuDetailsListener. Offline, it shows
 * a no-internet alert instead. A lost connection clears skuAvailable.
 */
package app.ui;

import android.view.View;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.StLessonMapActivity;

import java.util.ArrayList;
import java.util.List;

public class BillingSetupListener implements BillingClientStateListener {
    public final StLessonMapActivity activity;

    public BillingSetupListener(StLessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Response code 0 is BillingClient's OK code; any other code leaves the activity's fields
        // untouched, so skuAvailable keeps whatever value it had.
        if (billingResult.getResponseCode() == 0) {
            activity.skuAvailable = true;
            activity.progressBar.setVisibility(View.VISIBLE);
            String courseId = activity.courseId;
            // Query and load SKU details from Google Play if internet present
            if (AppUtils.isOnline(activity)) {
                List<String> skuList = new ArrayList<>();
                skuList.add(courseId);
                // The query lists only the course id, typed as a one-time in-app product rather
                // than a subscription.
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setType("inapp").setSkusList(skuList).build();

                activity.billingClient.querySkuDetailsAsync(params, new SkuDetailsListener(activity));
            } else {
                // The alert is skipped once the activity is finishing; the progress bar made
                // visible above stays shown on this path.
                if (!activity.isFinishing()) {
                    AppUtils.showAlert(activity, R.string.no_internet_details, R.string.no_internet_title, R.drawable.solpe);
                }
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // This callback clears the flag again, so skuAvailable must not be trusted until the setup
        // succeeds.
        activity.skuAvailable = false;
    }
}
