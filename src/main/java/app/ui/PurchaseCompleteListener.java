/*
 * Closes the purchase flow in PlansActivity when the userSubscriptions write finishes. On either
 * outcome it hides the progress bar and shows the notice text. On success it logs the purchase and
 * offers the way home; on failure it reports the error. It works only through the views and
 * methods of the activity it was given, so those must already be bound.
 */
package app.ui;

import android.view.View;

import app.model.SubscriptionRecord;

import com.cyritor.solsedupro.PlansActivity;
import com.cyritor.solsedupro.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

/**
 * Called once the purchase is written to userSubscriptions: logs it, stops the spinner and shows
 * the result with the way back home.
 */
public class PurchaseCompleteListener implements OnCompleteListener<Void> {

    public final PlansActivity activity;
    public final HashMap<String, Object> recordMap;
    public final SubscriptionRecord record;

    public PurchaseCompleteListener(PlansActivity activity, HashMap<String, Object> recordMap, SubscriptionRecord record) {
        this.activity = activity;
        this.recordMap = recordMap;
        this.record = record;
    }

    @Override
    public void onComplete(Task<Void> task) {
        activity.progressBar.setVisibility(View.GONE);
        activity.noticeText.setVisibility(View.VISIBLE);
        if (task.isSuccessful()) {
            // The product id is the event name, with 1 for a completed subscription.
            activity.logEvent(record.getProductId(), 1);
            activity.noticeText.setText(activity.getString(R.string.sub_success));
            // The way home appears only on success. After a failed write the user stays on the
            // plans screen with the error notice.
            activity.backHomeButton.setVisibility(View.VISIBLE);
        } else {
            activity.noticeText.setText(activity.getString(R.string.subscription_unsuccessful));
        }
    }
}
