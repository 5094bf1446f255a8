// Stand-in for Play Billing's client (BillingClient) under its real name, with the one test hook for a purchase.
package com.android.billingclient.api;

import android.content.Context;

import org.json.JSONException;

import c.a.a.a.d_2;
import c.a.a.a.i_2;

public abstract class BillingClient extends d_2 {
    private static Purchase testPurchase;

    /** For tests only: queryPurchases and the next purchase flows return this purchase; a null json clears it. */
    public static void recordTestPurchase(String json, String signature) {
        try {
            testPurchase = json == null ? null : new Purchase(json, signature);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    protected static Purchase testPurchase() {
        return testPurchase;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder extends d_2.a_2 {
        public Builder enablePendingPurchases() {
            a = true;
            return this;
        }

        public Builder setListener(i_2 listener) {
            c = listener;
            return this;
        }

        public BillingClient build() {
            return (BillingClient) a();
        }
    }
}
