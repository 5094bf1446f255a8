/*
 * Failure callback for a rewards task that keeps neither the activity passed in nor the exception,
 * so a failure has no visible effect.
 */
package app.ui;

import com.cyritor.solsedupro.RewardsActivity;
import com.google.android.gms.tasks.OnFailureListener;

//RewardsActivity

public class RewardsFailureListener implements OnFailureListener {

    public RewardsFailureListener(RewardsActivity rewardsActivity) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
