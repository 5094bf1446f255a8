package app.ui;

import android.view.View;
import android.widget.Toast;
import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.StLessonMapActivity;

import java.util.List;

public class SkuDetailsListener implements SkuDetailsResponseListener {
    public final StLessonMapActivity activity;

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // A non-zero response code, a null list or an empty list all mean no product: a toast is
        // shown and actionButton hidden.
        if (billingResult.getResponseCode() != 0 || list == null || list.isEmpty()) {
            Toast.makeText(this.activity, this.activity.getString(R.string.no_product), Toast.LENGTH_SHORT).show();
            this.activity.actionButton.setVisibility(View.GONE);
            return;
        }
        // Only the first SKU is kept.
        this.activity.skuDetails = (SkuDetails) list.get(0);

    }

    public SkuDetailsListener(StLessonMapActivity stLessonMapActivity) {
        this.activity = stLessonMapActivity;
    }
}
