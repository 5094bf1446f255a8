package app.ui;

import com.cyritor.solsedupro.RewardsActivity;

//RewardsActivity

public class RewardsFailureListener implements c.d.a.c.o.f_2 {

    /**
     * The activity is not stored, and failures passed to c have no effect.
     */
    public RewardsFailureListener(RewardsActivity rewardsActivity) {
    }

    @Override
    public void c(Exception e) {
    }
}
