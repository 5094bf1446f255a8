package app.ui;

import android.view.View;

import c.d.a.c.o.e_2;
import c.d.a.c.o.j_2;
import c.d.d.t.p;
import c.d.e.i_2;

import com.cyritor.solsedupro.MainActivity;

import org.json.JSONObject;

public class SubscriptionVerifyListener implements e_2<p> {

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
    /**
     * Parses the task payload as JSON. A missing status reads as 0 and a missing expiryTimeMillis
     * reads as 0.
     */
    @Override
    public void a(j_2<p> task) {

        try{
            JSONObject object = new JSONObject(new i_2().e(task.o().a));
            int status = 0;
            if (object.has("status")) {
                status = object.getInt("status");
            }
            long expiry = 0L;
            if (object.has("expiryTimeMillis")) {
                expiry = object.getLong("expiryTimeMillis");
            }
            j_2<Void> j2;
            e_2<Void> listener;
            // Status 200 stores the expiry as rewardExpiryTs and opens the lesson map. Any other
            // status sets autoRenewing to false for this subscription and goes to plans.
            if (status == 200) {
                j2 = AppUtils.getDatabaseInstance().c().j("userPrivateData").j(activity.userId)
                        .j("userGlobals").j(userId).j("rewardExpiryTs").m(expiry);
                listener = new e_2<Void>() {
                    @Override
                    public void a(j_2<Void> task) {
                        // Navigation happens only after the write succeeds; on failure the user
                        // stays on this screen.
                        if (task.s()){
                            MainActivity.openLessonMap(activity, userName, userId, true);
                        }
                    }
                };
            } else {
                j2 = AppUtils.database().j("userPrivateData").j(AppUtils.currentUserId())
                        .j("userSubscriptions").j(subscriptionId).j("autoRenewing").m(false);
                listener = new e_2<Void>() {
                    @Override
                    public void a(j_2<Void> task) {
                        if (task.s()) {
                            activity.goToPlans(userId);
                        }
                    }
                };
            }

            j2.d(listener);
            // The progress bar is hidden as soon as the write is started, not when it completes.
            activity.progressBar.setVisibility(View.GONE);

        } catch (Exception e) {
            // Any thrown exception, such as malformed JSON, only hides the progress bar; nothing
            // is written.
            activity.progressBar.setVisibility(View.GONE);
        }

    }

}
