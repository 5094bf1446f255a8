/*
 * Reacts to whether a user rating record exists. If it does, activationPending is set on the
 * activity. If it does not, a billing client is built with the activity as its purchase listener,
 * and its connection is started through BillingSetupListener. Either way, the user's course rating
 * is then read once with LessonCertListener.
 */
package app.ui;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.cyritor.solsedupro.StLessonMapActivity;

public class LessonMapRatingListener implements ValueEventListener {

    public final StLessonMapActivity activity;

    public LessonMapRatingListener(StLessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot userRating) {
        if (userRating.exists()) {
            activity.activationPending = true;
        } else {
            activity.billingClient = BillingClient.newBuilder(activity)
                    .enablePendingPurchases()
                    .setListener(activity).build();
            activity.billingClient.startConnection(new BillingSetupListener(activity));
        }
        // This read is started in both branches and does not wait for the billing connection
        // started above.
        AppUtils.database().child("userCourseRatings").child(activity.courseId).
                child(AppUtils.currentUserId()).addListenerForSingleValueEvent(new LessonCertListener(activity));
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
