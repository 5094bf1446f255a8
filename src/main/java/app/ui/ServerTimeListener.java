/*
 * Decides, from a single read of the reward expiry, whether the user opens the lesson map as
 * premium or has their store subscriptions checked instead. The expiry is compared with the
 * activity's lastLoginMillis, not with the device clock. Every constructor argument is passed
 * straight on to whichever MainActivity path is chosen.
 */
package app.ui;

import java.util.ArrayList;

import com.cyritor.solsedupro.MainActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Reads userPrivateData/<uid>/userGlobals/<type>/rewardExpiryTs. A reward that is still running at
 * the last login opens the lesson map as premium; otherwise the store subscriptions are validated.
 */
public class ServerTimeListener implements ValueEventListener {
    public final MainActivity activity;
    public final String userClass;
    public final String type;
    public final ArrayList subscriptions;
    public final String courseTypeName;

    public ServerTimeListener(MainActivity activity, String userClass, String type, ArrayList subscriptions, String courseTypeName) {
        this.activity = activity;
        this.userClass = userClass;
        this.type = type;
        this.subscriptions = subscriptions;
        this.courseTypeName = courseTypeName;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // A missing node gives null, which always takes the validation branch.
        Long expiry = snapshot.exists() ? snapshot.getValue(Long.class) : null;
        // Without a recorded last login the bound is 0, so any positive expiry counts as running:
        // expiry 5000 with no login gives 5000 > 0 and premium.
        long lastLogin = activity.lastLoginMillis != null ? activity.lastLoginMillis : 0L;
        if (expiry != null && expiry > lastLogin) {
            MainActivity.openLessonMap(activity, userClass, type, true);
        } else {
            // verifySubscription hands these on to SubscriptionVerifyListener, which needs the
            // class identity ("wee") and the class id ("weeClass"), and goToPlans the class id.
            MainActivity.validateSubscriptions(activity, subscriptions, userClass, type, courseTypeName);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A cancelled read only hides the progress; neither the lesson map nor validation starts.
        MainActivity.hideProgress(activity);
    }
}
