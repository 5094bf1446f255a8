package app.ui;

import android.view.View;

import app.model.CourseEntitlement;
import c.d.d.o.a_2;
import c.d.d.o.b_2;
import c.d.d.o.q;
import com.cyritor.solsedupro.StLessonMapActivity;

/**
 * Chooses how StLessonMapActivity loads modules. It checks, in order, purchase, unlock, an
 * unexpired expiry date, and otherwise none.
 */
public class PurchaseStatusCallback implements q {

    public final StLessonMapActivity activity;

    public PurchaseStatusCallback(StLessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(a_2 dataSnapshot) {

        if (dataSnapshot.b()) {
            CourseEntitlement entitlement = c.d.d.o.u.x0.o.a_2.b(
                    dataSnapshot.a.d.getValue(), CourseEntitlement.class);
            if (entitlement != null) {

                // A flag counts only if its child exists and the field is true.
                if (dataSnapshot.f("purchase") && entitlement.isPurchase()) {
                    activity.certificateEligible = true;
                    StLessonMapActivity.loadModules(activity, true, true);
                    activity.planDetailsLayout.setVisibility(View.GONE);
                }

                else if (dataSnapshot.f("unlock") && entitlement.isUnlock()) {
                    StLessonMapActivity.loadModules(activity, entitlement.isUnlock(), true);
                    activity.planDetailsLayout.setVisibility(View.VISIBLE);
                }

                else if (dataSnapshot.f("expiryDate") &&
                        entitlement.getExpiryDate() - activity.currentMilliSeconds  > 0) {
                    activity.planDetailsLayout.setVisibility(View.VISIBLE);
                    StLessonMapActivity.loadModules(activity, true, false);
                }

                else {
                    activity.planDetailsLayout.setVisibility(View.VISIBLE);
                    StLessonMapActivity.loadModules(activity, false, false);
                }

                activity.promoCodeButton.setEnabled(false);
                activity.promoCodeButton.setText(entitlement.getPromoCode());
                // This overrides the true value set in the purchase branch, so eligibility follows
                // only the certificate field.
                activity.certificateEligible = dataSnapshot.f("certificate")
                        && entitlement.isCertificate();
            }
        } else {
            // With no entitlement record, modules load as with an unexpired expiry date. A null
            // conversion above changes only the promo button's visibility.
            activity.planDetailsLayout.setVisibility(View.VISIBLE);
            StLessonMapActivity.loadModules(activity, true, false);
        }
        activity.promoCodeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(b_2 databaseError) {

    }
}
