// Stand-in for Play Billing's client engine: the app goes unpaid (no purchases, a purchase flow ends cancelled)
// unless a test recorded a purchase with BillingClient.recordTestPurchase. Callbacks run on the main looper.
package c.a.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class e_2 extends BillingClient {
    private static final String PRICE = "0.00";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final i_2 listener;
    private boolean ready;

    e_2(i_2 listener) {
        this.listener = listener;
    }

    public boolean g() {
        return ready;
    }

    public <T> Future<T> i(Callable<T> task, long timeoutMillis, Runnable onTimeout) {
        FutureTask<T> future = new FutureTask<>(task);
        future.run();
        return future;
    }

    Purchase.a_2 purchases(String type) {
        if (!ready) {
            return new Purchase.a_2(v.m, null);
        }
        Purchase purchase = testPurchase();
        List<Purchase> list = new ArrayList<>();
        if (purchase != null) {
            list.add(purchase);
        }
        return new Purchase.a_2(new h_2(0), list);
    }

    @Override
    public void f(f_2 l) {
        ready = true;
        main.post(() -> l.a(new h_2(0)));
    }

    @Override
    public void b() {
        ready = false;
    }

    @Override
    public void e(j_2 params, k_2 l) {
        h_2 result;
        List<SkuDetails> list = null;
        if (!ready) {
            result = v.m;
        } else if (TextUtils.isEmpty(params.a)) {
            result = v.g;
        } else {
            result = new h_2(0);
            list = new ArrayList<>();
            if (params.b != null) {
                for (String sku : params.b) {
                    list.add(new SkuDetails(sku, PRICE, params.a));
                }
            }
        }
        List<SkuDetails> skus = list;
        main.post(() -> l.a(result, skus));
    }

    @Override
    public h_2 c(Activity activity, g_2 params) {
        if (!ready) {
            return v.m;
        }
        Purchase purchase = testPurchase();
        if (purchase == null) {
            main.post(() -> listener.i(new h_2(1), null));
        } else {
            main.post(() -> listener.i(new h_2(0), Collections.singletonList(purchase)));
        }
        return new h_2(0);
    }

    @Override
    public void a(b_2 params, c_2 l) {
        Purchase purchase = testPurchase();
        if (ready && purchase != null && purchase.e().equals(params.a)) {
            try {
                purchase.c.put("acknowledged", true);
            } catch (JSONException ignored) {
            }
        }
        h_2 result = ready ? new h_2(0) : v.m;
        main.post(() -> l.a(result));
    }
}
