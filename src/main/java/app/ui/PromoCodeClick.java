/*
 * Opens PromoCodeActivity for a result with request code 1, passing the plan screen's classId
 * under the courseId key along with its currentMilliSeconds, so the outcome returns to
 * PlansActivity's result handling.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.cyritor.solsedupro.PlansActivity;
import com.cyritor.solsedupro.PromoCodeActivity;

public class PromoCodeClick implements View.OnClickListener {
    public final PlansActivity plans;

    public PromoCodeClick(PlansActivity plans) {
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
