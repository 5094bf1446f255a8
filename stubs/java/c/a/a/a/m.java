// Stand-in for Play Billing's purchase query task (queryPurchases run as a Callable).
package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.concurrent.Callable;

public class m implements Callable<Purchase.a_2> {
    private final e_2 client;
    private final String type;

    public m(e_2 client, String type) {
        this.client = client;
        this.type = type;
    }

    @Override
    public Purchase.a_2 call() {
        return client.purchases(type);
    }
}
