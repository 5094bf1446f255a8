/*
 * Holds the plans screen and on each tap calls its static querySubscription with the monthly
 * resource string, which is looked up at click time rather than at construction.
 */
package app.ui;

import android.view.View;

import com.cyritor.solsedupro.PlansActivity;
import com.cyritor.solsedupro.R;

public class MonthlyPlanClickListener implements View.OnClickListener {

    public final PlansActivity activity;

    public MonthlyPlanClickListener(PlansActivity plansActivity) {
        this.activity = plansActivity;
    }

    /**
     * Starts the subscription query with the string from the wee_sub_monthly resource.
     */
    @Override
    public void onClick(View view) {
        PlansActivity.querySubscription(activity, activity.getString(R.string.wee_sub_monthly));
    }

}
