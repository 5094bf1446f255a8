package app.ui;

import android.view.View;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.StLessonMapActivity;

import java.util.ArrayList;
import java.util.List;

public class BillingSetupListener implements c.a.a.a.f_2 {
    public final StLessonMapActivity activity;

    public BillingSetupListener(StLessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.a.a.h_2 billingResult) {
        // Only an a value of 0 starts the query. Any other value leaves skuAvailable and the UI
        // unchanged.
        if (billingResult.a == 0) {
            activity.skuAvailable = true;
            activity.progressBar.setVisibility(View.VISIBLE);
            String courseId = activity.courseId;
            // Query and load SKU details from Google Play if internet present
            if (AppUtils.isOnline(activity)) {
                List<String> skuList = new ArrayList<>();
                skuList.add(courseId);
                c.a.a.a.j_2 params = new c.a.a.a.j_2();
                // The query asks for one "inapp" product whose SKU id is the courseId.
                params.a = "inapp";
                params.b = new ArrayList<>(skuList);

                activity.billingClient.e(params, new SkuDetailsListener(activity));
            } else {
                if (!activity.isFinishing()) {
                    AppUtils.showAlert(activity, R.string.no_internet_details, R.string.no_internet_title, R.drawable.solpe);
                }
            }
        }
    }

    @Override
    public void b() {
        // Callback b() clears the flag again, so skuAvailable must not be trusted until the setup
        // succeeds.
        activity.skuAvailable = false;
    }
}
