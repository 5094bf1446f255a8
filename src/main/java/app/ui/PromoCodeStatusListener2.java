/*
 * Checks a course's entitlement snapshot before the user can enter a promo code. A recorded
 * purchase hides the promo button. A recorded promo code shows a toast, which names a duplicate
 * purchase when the code is "purchased" in any letter case. When no entitlement exists, it logs
 * the visit and opens PromoCodeActivity for a result.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.model.CourseEntitlement;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.PromoCodeActivity;
import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.StLessonMapActivity;

public class PromoCodeStatusListener2 implements ValueEventListener{

    public final StLessonMapActivity activity;

    public PromoCodeStatusListener2(StLessonMapActivity stLessonMapActivity) {
        this.activity = stLessonMapActivity;
    }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        if (dataSnapshot.exists()) {
            CourseEntitlement entitlement = dataSnapshot.getValue(CourseEntitlement.class);
            // The purchase child must be present and its value true. Without that child, the promo
            // code branch is tried next.
            if (entitlement != null && dataSnapshot.hasChild("purchase") && entitlement.isPurchase()) {
                activity.promoCodeButton.setEnabled(false);
                activity.promoCodeButton.setText(activity.getString(R.string.duplicate_purchase));
                // The button is disabled and relabelled and then hidden, so the new text is not
                // visible while the button stays gone.
                activity.promoCodeButton.setVisibility(View.GONE);
            } else if (entitlement != null && dataSnapshot.hasChild("promoCode")
                    && entitlement.getPromoCode() != null && !entitlement.getPromoCode().equals("")) {
                Activity access;
                int messageRes;
                // Lowercasing makes PURCHASED, Purchased and purchased all match. The button then
                // shows the code in upper case.
                if (entitlement.getPromoCode().toLowerCase().equals("purchased")) {
                    activity.promoCodeButton.setText(entitlement.getPromoCode().toUpperCase());
                    access = activity;
                    messageRes = R.string.course_purchase_duplicate;
                } else {
                    access = activity;
                    messageRes = R.string.promo_code_used;
                }
                Toast.makeText(access, access.getString(messageRes), Toast.LENGTH_SHORT).show();
            }
        } else {
            // No entitlement node exists for this course, so the user is sent to enter a code.
            // Request code 1 is returned with the result to this activity.
            AppUtils.logEvent(activity, "nav_promo_code", "tab", activity.courseId);
            Intent intent = new Intent(activity, PromoCodeActivity.class);
            intent.putExtra("courseId", activity.courseId);
            intent.putExtra("currentMilliSeconds", activity.currentMilliSeconds);
            activity.startActivityForResult(intent, 1);
        }

    }

    /**
     * A cancelled read is ignored, so nothing happens on screen.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

}
