/*
 * Shows the state of the user's reward from a PromoWindow record. With an active promo and a
 * non-zero expiry, the apply button and code field are hidden and the days left are shown.
 * Otherwise both are shown so a code can be entered. With no record at all, the extra text view is
 * also shown, and its message is read once for the user's language through RewardsMessageListener.
 */
package app.ui;

import android.view.View;

import app.model.PromoWindow;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.RewardsActivity;

public class RewardsDataListener implements ValueEventListener {

    public final RewardsActivity activity;

    public RewardsDataListener(RewardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            PromoWindow promoWindow = dataSnapshot.getValue(PromoWindow.class);
            // A record that cannot be read as a PromoWindow leaves every view unchanged.
            if (promoWindow != null) {
                if (promoWindow.getActivePromo() != null && promoWindow.getRewardExpiryTs() != 0L) {
                    String promo = promoWindow.getActivePromo();
                    long rewardExpiryTimeStamp = promoWindow.getRewardExpiryTs();
                    // Days left are measured from the activity's lastLoginTime rather than from
                    // the current clock.
                    long nowDate = activity.lastLoginTime;
                    long remainingTs = rewardExpiryTimeStamp - nowDate;
                    // This is whole days by integer division, with 86,400,000 ms a day: an expiry
                    // 36 hours after lastLoginTime gives 1, and one 20 hours after gives 0.
                    long days = remainingTs / (1000 * 3600 * 24);
                    activity.applyBeeButton.setVisibility(View.GONE);
                    activity.promoCodeBee.setVisibility(View.GONE);
                    if (days > 0) {
                        String expiryString = String.valueOf(days);
                        String promoCodeText = activity.getString(R.string.promo_used) + " " + promo;
                        String validityText = expiryString + " " + activity.getString(R.string.days_remaining);
                        activity.validityBee.setText(validityText);
                        activity.beeExtra.setText(promoCodeText);
                    } else {
                        String validityText = "0 " + activity.getString(R.string.days_remaining);
                        activity.validityBee.setText(validityText);
                        activity.beeExtra.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.applyBeeButton.setVisibility(View.VISIBLE);
                    activity.promoCodeBee.setVisibility(View.VISIBLE);
                }
            }
        } else {
            activity.applyBeeButton.setVisibility(View.VISIBLE);
            activity.promoCodeBee.setVisibility(View.VISIBLE);
            activity.beeExtra.setVisibility(View.VISIBLE);
            AppUtils.database().child("globals").child("rewardsExtraText")
                    .child("beeClass").child(activity.language)
                    .addListenerForSingleValueEvent(new RewardsMessageListener(activity));
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
