/*
 * Handles the result of a subscription check made through a callable cloud function. The result
 * data is turned into JSON with Gson and read for status and expiryTimeMillis. A status of 200
 * stores the expiry as rewardExpiryTs and opens the lesson map once that write succeeds. Any other
 * status marks the subscription as not auto-renewing and sends the user to the plans screen once
 * that write succeeds. The progress bar is hidden in every case.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.gson.Gson;

import com.cyritor.solsedupro.MainActivity;

import org.json.JSONObject;

public class SubscriptionVerifyListener implements OnCompleteListener<HttpsCallableResult> {

    public final MainActivity activity;
    public final String userId;
    public final String userName;
    public final String subscriptionId;

    public SubscriptionVerifyListener(MainActivity mainActivity, String userId, String userName, String subscriptionId) {
        this.activity = mainActivity;
        this.userId = userId;
        this.userName = userName;
        this.subscriptionId = subscriptionId;
    }
    @Override
    public void onComplete(Task<HttpsCallableResult> task) {

        try{
            // getResult throws when the call failed, and the catch below then only hides the
            // progress bar.
            JSONObject object = new JSONObject(new Gson().toJson(task.getResult().getData()));
            // A missing key keeps its default of 0, so a response with no status takes the non-200
            // path and a 200 response with no expiry stores 0.
            int status = 0;
            if (object.has("status")) {
                status = object.getInt("status");
            }
            long expiry = 0L;
            if (object.has("expiryTimeMillis")) {
                expiry = object.getLong("expiryTimeMillis");
            }
            Task<Void> j2;
            OnCompleteListener<Void> listener;
            if (status == 200) {
                // This path uses activity.userId at the top level and the constructor's userId
                // under userGlobals. The other path uses the currently signed-in user.
                j2 = AppUtils.getDatabaseInstance().getReference().child("userPrivateData").child(activity.userId)
                        .child("userGlobals").child(userId).child("rewardExpiryTs").setValue(expiry);
                listener = new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()){
                            MainActivity.openLessonMap(activity, userName, userId, true);
                        }
                    }
                };
            } else {
                j2 = AppUtils.database().child("userPrivateData").child(AppUtils.currentUserId())
                        .child("userSubscriptions").child(subscriptionId).child("autoRenewing").setValue(false);
                listener = new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            activity.goToPlans(userId);
                        }
                    }
                };
            }

            j2.addOnCompleteListener(listener);
            // The bar is hidden as soon as the write starts, before the write's result arrives.
            activity.progressBar.setVisibility(View.GONE);

        } catch (Exception e) {
            activity.progressBar.setVisibility(View.GONE);
        }

    }

}
