/*
 * Applies a stored course-entitlement record to LessonMapActivity's plan and promo-code views.
 * When the record's expiryDate is still after activity.currentMilliSeconds, the promo code and its
 * dd-mm-yyyy validity date are shown. An expired date replaces the help text with the expired
 * message, and any promoCode child marks the code as used. Premium users have plan details hidden
 * last, whatever the earlier steps set, and without a record the plan shows for non-guest,
 * non-premium users and the promo button is enabled.
 */
package app.ui;

import android.view.View;

import app.dateformat.DateFormatPattern;
import app.model.CourseEntitlement;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.LessonMapActivity;
import com.cyritor.solsedupro.R;

public class PromoCodeListener implements ValueEventListener {
    public final LessonMapActivity activity;

    public PromoCodeListener(LessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            CourseEntitlement certificateRequest = dataSnapshot.getValue(CourseEntitlement.class);
            if (certificateRequest != null) {
                // Example: an expiry 1000 ms after currentMilliSeconds gives a positive difference
                // and shows the code. An expiry equal to currentMilliSeconds matches neither this
                // check nor the expired check below, so the views are left as they were.
                if (dataSnapshot.hasChild("expiryDate") && certificateRequest.getExpiryDate() - activity.currentMilliSeconds > 0) {
                    activity.promoCodeButton.setVisibility(View.VISIBLE);
                    activity.planDetailsLayout.setVisibility(View.VISIBLE);
                    activity.promoCodeButton.setText(certificateRequest.getPromoCode());
                    String dateString = AppUtils.formatDate(certificateRequest.getExpiryDate(), DateFormatPattern.DD_MM_YYYY);
                    String planHelpText2;
                    planHelpText2 = certificateRequest.getPromoCode() + "\n" + activity.getString(R.string.validity) + ": " + dateString;
                    activity.promoHelpText.setText(planHelpText2);
                    if (!activity.isGuest) activity.planDetailsLayout.setVisibility(View.VISIBLE);
                }
                // promoCodeUsed is set whenever the child exists, expired or not.
                if (dataSnapshot.hasChild("promoCode")) {
                    activity.promoCodeUsed = true;
                }
                if (dataSnapshot.hasChild("expiryDate") && certificateRequest.getExpiryDate() - activity.currentMilliSeconds < 0) {
                    activity.promoHelpText.setText(activity.getString(R.string.promo_expired));
                }
                // This runs after the visibility changes above, so a premium user never keeps the
                // plan details visible.
                if (activity.isPremium) {
                    activity.planDetailsLayout.setVisibility(View.GONE);
                }
                if(dataSnapshot.hasChild("certificate")) {
                    certificateRequest.isCertificate();
                }
            }

        } else {
            if (!(activity.isGuest || activity.isPremium)) {
                activity.planDetailsLayout.setVisibility(View.VISIBLE);
            }
            activity.promoCodeButton.setEnabled(true);

        }
    }

    /**
     * A failed read changes no view, and the promo button keeps its previous enabled state.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
