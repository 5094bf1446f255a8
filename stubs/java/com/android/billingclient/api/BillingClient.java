// Stand-in for Play Billing's client (BillingClient) and its builder, with the one test hook for a purchase.
// The builder makes the engine, BillingClientImpl.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;

public abstract class BillingClient {
    private static Purchase testPurchase;

    /** For tests only: queryPurchases and the next purchase flows return this purchase; a null json clears it. */
    public static void recordTestPurchase(String json, String signature) {
        try {
            testPurchase = json == null ? null : new Purchase(json, signature);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static Purchase testPurchase() {
        return testPurchase;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    /** Response codes of a BillingResult. */
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
    }

    public static class Builder {
        private boolean pendingPurchasesEnabled;
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClientImpl(listener);
        }
    }
}
