// Stand-in for Play Billing's purchase flow parameters (BillingFlowParams) and their builder.
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class g_2 {
    public final String a;
    public final ArrayList<SkuDetails> b;

    g_2(String accountId, ArrayList<SkuDetails> skuDetails) {
        a = accountId;
        b = skuDetails;
    }

    public static class a_2 {
        public String a;
        public ArrayList<SkuDetails> b;

        public a_2(Object unused) {
        }

        public g_2 a() {
            return new g_2(a, b);
        }
    }
}
