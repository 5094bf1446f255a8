// Stand-in for Play Billing's SKU details listener (SkuDetailsResponseListener).
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface k_2 {
    void a(h_2 result, List<SkuDetails> skuDetails);
}
