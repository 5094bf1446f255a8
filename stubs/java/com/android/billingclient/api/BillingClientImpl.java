// Stand-in for Play Billing's client engine (BillingClientImpl): the app goes unpaid (no purchases, a purchase flow
// ends cancelled) unless a test recorded a purchase with BillingClient.recordTestPurchase. Callbacks run on the main
// looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class BillingClientImpl extends BillingClient {
    private static final String PRICE = "0.00";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClientImpl(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    private static BillingResult billingResult(int responseCode) {
        return new BillingResult(responseCode);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(BillingClientStateListener l) {
        ready = true;
        main.post(() -> l.onBillingSetupFinished(billingResult(BillingResponseCode.OK)));
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    /** Not ready: SERVICE_DISCONNECTED with no list; no type: DEVELOPER_ERROR; the query is given 5 s. */
    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(billingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
        }
        if (TextUtils.isEmpty(skuType)) {
            Log.w("BillingClient", "Please provide a valid SKU type.");
            return new Purchase.PurchasesResult(billingResult(BillingResponseCode.DEVELOPER_ERROR), null);
        }
        FutureTask<Purchase.PurchasesResult> future = new FutureTask<>(() -> purchases(skuType));
        future.run();
        try {
            return future.get(5000L, TimeUnit.MILLISECONDS);
        } catch (TimeoutException | CancellationException e) {
            return new Purchase.PurchasesResult(billingResult(BillingResponseCode.SERVICE_TIMEOUT), null);
        } catch (Exception e) {
            return new Purchase.PurchasesResult(billingResult(BillingResponseCode.ERROR), null);
        }
    }

    private Purchase.PurchasesResult purchases(String type) {
        if (!ready) {
            return new Purchase.PurchasesResult(billingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
        }
        Purchase purchase = testPurchase();
        List<Purchase> list = new ArrayList<>();
        if (purchase != null) {
            list.add(purchase);
        }
        return new Purchase.PurchasesResult(billingResult(BillingResponseCode.OK), list);
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        BillingResult result;
        List<SkuDetails> list = null;
        if (!ready) {
            result = billingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        } else if (TextUtils.isEmpty(params.getSkuType())) {
            result = billingResult(BillingResponseCode.DEVELOPER_ERROR);
        } else {
            result = billingResult(BillingResponseCode.OK);
            list = new ArrayList<>();
            if (params.getSkusList() != null) {
                for (String sku : params.getSkusList()) {
                    list.add(new SkuDetails(sku, PRICE, params.getSkuType()));
                }
            }
        }
        List<SkuDetails> skus = list;
        main.post(() -> l.onSkuDetailsResponse(result, skus));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return billingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        Purchase purchase = testPurchase();
        if (purchase == null) {
            main.post(() -> listener.onPurchasesUpdated(billingResult(BillingResponseCode.USER_CANCELED), null));
        } else {
            main.post(() -> listener.onPurchasesUpdated(billingResult(BillingResponseCode.OK), Collections.singletonList(purchase)));
        }
        return billingResult(BillingResponseCode.OK);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Purchase purchase = testPurchase();
        if (ready && purchase != null && purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
            try {
                purchase.parsedJson.put("acknowledged", true);
            } catch (JSONException ignored) {
            }
        }
        BillingResult result = ready ? billingResult(BillingResponseCode.OK) : billingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        main.post(() -> l.onAcknowledgePurchaseResponse(result));
    }
}
