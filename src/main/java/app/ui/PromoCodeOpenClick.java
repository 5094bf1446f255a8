/*
 * Launches PromoCodeActivity with request code 1 so its result comes back to PlansActivity;
 * classId travels under the courseId key alongside currentMilliSeconds, matching PromoCodeClick.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.cyritor.solsedupro.PlansActivity;
import com.cyritor.solsedupro.PromoCodeActivity;

public class PromoCodeOpenClick implements View.OnClickListener {
    public final PlansActivity plans;

    public PromoCodeOpenClick(PlansActivity plans) {
        this.plans = plans;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(plans, PromoCodeActivity.class);
        intent.putExtra("courseId", plans.classId);
        intent.putExtra("currentMilliSeconds", plans.currentMilliSeconds);
        plans.startActivityForResult(intent,1);
    }
}
