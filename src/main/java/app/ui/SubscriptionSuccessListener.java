/*
 * Click handler that shows a short subscription success toast and closes the plans screen.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.cyritor.solsedupro.PlansActivity;
import com.cyritor.solsedupro.R;

public final class SubscriptionSuccessListener implements View.OnClickListener {

    public final PlansActivity activity;

    public SubscriptionSuccessListener(PlansActivity plansActivity) {
        this.activity = plansActivity;
    }
    @Override
    public final void onClick(View view) {
        Activity access = this.activity;
        // The literal 0 is the value of Toast.LENGTH_SHORT. The toast is shown before finish, so
        // it stays on screen after the activity closes.
        Toast.makeText(access, access.getString(R.string.sub_success), 0).show();
        access.finish();
    }

}
