/*
 * Reads the user's course entitlement and decides how StLessonMapActivity loads its modules,
 * taking the first branch that matches: purchase, unlock, an expiry date still in the future, or
 * none. Each branch calls loadModules with its own pair of flags and shows or hides the plan
 * details. Afterwards the promo code button is disabled, labelled with the stored promo code and
 * made visible. A missing node loads with flags true, false and shows the plan details.
 */
package app.ui;

import android.view.View;

import app.model.CourseEntitlement;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.cyritor.solsedupro.StLessonMapActivity;

public class PurchaseStatusCallback implements ValueEventListener {

    public final StLessonMapActivity activity;

    public PurchaseStatusCallback(StLessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        if (dataSnapshot.exists()) {
            CourseEntitlement entitlement = dataSnapshot.getValue(CourseEntitlement.class);
            if (entitlement != null) {

                // A branch needs both the child key present and its flag set; e.g. a purchase
                // child holding false falls through to the unlock check.
                if (dataSnapshot.hasChild("purchase") && entitlement.isPurchase()) {
                    activity.certificateEligible = true;
                    StLessonMapActivity.loadModules(activity, true, true);
                    activity.planDetailsLayout.setVisibility(View.GONE);
                }

                else if (dataSnapshot.hasChild("unlock") && entitlement.isUnlock()) {
                    // isUnlock() is true in this branch, so this passes true, true.
                    StLessonMapActivity.loadModules(activity, entitlement.isUnlock(), true);
                    activity.planDetailsLayout.setVisibility(View.VISIBLE);
                }

                else if (dataSnapshot.hasChild("expiryDate") &&
                        entitlement.getExpiryDate() - activity.currentMilliSeconds  > 0) {
                    // e.g. an expiry of 5000 against currentMilliSeconds 3000 leaves 2000 > 0, so
                    // this branch runs; equal values fall through to the else branch.
                    activity.planDetailsLayout.setVisibility(View.VISIBLE);
                    StLessonMapActivity.loadModules(activity, true, false);
                }

                else {
                    activity.planDetailsLayout.setVisibility(View.VISIBLE);
                    StLessonMapActivity.loadModules(activity, false, false);
                }

                activity.promoCodeButton.setEnabled(false);
                activity.promoCodeButton.setText(entitlement.getPromoCode());
                // Overwrites the true set in the purchase branch, so eligibility ends up depending
                // only on the certificate child.
                activity.certificateEligible = dataSnapshot.hasChild("certificate")
                        && entitlement.isCertificate();
            }
        } else {
            activity.planDetailsLayout.setVisibility(View.VISIBLE);
            StLessonMapActivity.loadModules(activity, true, false);
        }
        // Runs after every read, including when the entitlement could not be mapped and no modules
        // were loaded.
        activity.promoCodeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
