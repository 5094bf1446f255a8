/*
 * Handles a tap on the plans screen by starting a subscription query on the held PlansActivity
 * with the product id from the wee_sub_yearly string resource.
 */
package app.ui;

import android.view.View;

import com.cyritor.solsedupro.PlansActivity;
import com.cyritor.solsedupro.R;

public class WeeYearlyClickListener implements View.OnClickListener {

    public final PlansActivity activity;

    public WeeYearlyClickListener(PlansActivity plansActivity) {
        this.activity = plansActivity;
    }
    @Override
    public void onClick(View view) {
        PlansActivity.querySubscription(activity, activity.getString(R.string.wee_sub_yearly));
    }

}
