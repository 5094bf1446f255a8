package app.ui;

import com.android.billingclient.api.SkuDetails;
import com.cyritor.solsedupro.PlansActivity;

import java.util.ArrayList;
import java.util.List;

public class PlansSkuListener implements c.a.a.a.k_2 {
public final PlansActivity plansActivity;



    public PlansSkuListener(PlansActivity plansActivity) {
        this.plansActivity = plansActivity;
    }

    @Override
    public void a(c.a.a.a.h_2 billingResult,
                                     List<SkuDetails> skuDetailsList) {
        // Process the result.
        if (billingResult.a ==0 && skuDetailsList != null) {
            c.a.a.a.g_2.a_2 builder = new c.a.a.a.g_2.a_2(null);
            ArrayList<SkuDetails> skuList = new ArrayList<>();
            skuList.add(skuDetailsList.get(0));
            builder.b = skuList;
            builder.a = AppUtils.currentUserId();
            c.a.a.a.g_2 flowParams = builder.a();
            plansActivity.billingClient.c(plansActivity, flowParams);
        }
    }
}
