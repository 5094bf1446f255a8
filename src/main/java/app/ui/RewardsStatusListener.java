/*
 * Sets up the rewards panel from a promo window snapshot. An active promo with an expiry shows the
 * days left and the promo name, and hides the apply controls. An expiry with no active promo shows
 * the days left and offers the apply controls only while time remains. No expiry offers the
 * controls. With no snapshot, the controls and extra text are shown, and the extra text for the
 * user's language is loaded by RewardsTextListener.
 */
package app.ui;

import android.view.View;

import app.model.PromoWindow;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.RewardsActivity;

import java.util.Objects;

public class RewardsStatusListener implements  ValueEventListener{

    public final RewardsActivity activity;

    public RewardsStatusListener(RewardsActivity rewardsActivity) {
        this.activity = rewardsActivity;
    }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        if (dataSnapshot.exists()){
            PromoWindow promoWindow = dataSnapshot.getValue(PromoWindow.class);
            if (promoWindow != null){
                if (promoWindow.getActivePromo() != null && promoWindow.getRewardExpiryTs() != 0) {
                    String activePromo = promoWindow.getActivePromo();
                    // Days left is the millisecond gap to the expiry divided by 86,400,000 and cut
                    // toward zero. For example, an expiry 2.5 days after lastLoginTime gives 2,
                    // and an expiry in the past gives zero or less.
                    Long remaining = (promoWindow.getRewardExpiryTs() - activity.lastLoginTime) / (1000 * 60 * 60 * 24);
                    // activePromo was already checked for null above, so only the day count
                    // decides. At zero or fewer days the validity text is hidden.
                    if (remaining > 0 && activePromo != null) {
                        activity.validityWee.setText(remaining + " " + activity.getString(R.string.days_remaining));
                    } else {
                        activity.validityWee.setVisibility(View.GONE);
                    }
                    activity.weeExtra.setText(activity.getString(R.string.promo_used) + " " + activePromo);
                    activity.applyWeeButton.setVisibility(View.GONE);
                    activity.promoCodeWee.setVisibility(View.GONE);
                } else {
                    if (promoWindow.getRewardExpiryTs() != 0){
                        Long remaining = (promoWindow.getRewardExpiryTs() - activity.lastLoginTime) / (1000 * 60 * 60 * 24);
                        if (remaining > 0) {
                            // Here the label comes before the number, the reverse of the order
                            // used in the active promo branch.
                            activity.validityWee.setText(activity.getString(R.string.days_remaining) + " " + remaining);
                            activity.applyWeeButton.setVisibility(View.VISIBLE);
                            activity.promoCodeWee.setVisibility(View.VISIBLE);
                        } else {
                            // An expired reward shows zero days and leaves the apply controls in
                            // whatever state they already have.
                            activity.validityWee.setText(activity.getString(R.string.days_remaining) + " 0");
                        }
                    } else {
                        activity.applyWeeButton.setVisibility(View.VISIBLE);
                        activity.promoCodeWee.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            activity.applyWeeButton.setVisibility(View.VISIBLE);
            activity.promoCodeWee.setVisibility(View.VISIBLE);
            activity.weeExtra.setVisibility(View.VISIBLE);
            RewardsActivity rewardsActivity = activity;
            // requireNonNull throws at once if the activity is null, before the read is started.
            Objects.requireNonNull(rewardsActivity);
            // The read path is globals, rewardsExtraText, weeClass and then the user's language. A
            // missing node leaves weeExtra unchanged.
            AppUtils.database().child("globals").child("rewardsExtraText").child("weeClass").child(
                    rewardsActivity.language).addListenerForSingleValueEvent(new RewardsTextListener(rewardsActivity));
        }

    }

    /**
     * A cancelled read is ignored, so the panel keeps its current state.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

}
