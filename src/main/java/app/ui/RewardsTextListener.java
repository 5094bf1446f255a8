package app.ui;

import android.view.View;

import c.d.d.o.a_2;
import c.d.d.o.b_2;
import c.d.d.o.q;

import com.cyritor.solsedupro.RewardsActivity;

public class RewardsTextListener implements q {

    public final RewardsActivity activity;

    public RewardsTextListener(RewardsActivity rewardsActivity) {
        this.activity = rewardsActivity;
    }
    @Override
    public void b(a_2 dataSnapshot) {

        // The extra text is set and shown only when b() is true; otherwise weeExtra keeps its
        // current text.
        if (dataSnapshot.b()) {
            String text = c.d.d.o.u.x0.o.a_2.b(dataSnapshot.a.d.getValue(), String.class);
            activity.weeExtra.setText(text);
            activity.weeExtra.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void a(b_2 databaseError) {

    }

}
