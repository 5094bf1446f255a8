// Stand-in for Play Billing's purchases-updated listener (PurchasesUpdatedListener).
package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface i_2 {
    void i(h_2 result, List<Purchase> purchases);
}
