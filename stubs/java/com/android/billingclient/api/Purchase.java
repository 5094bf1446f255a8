// Stand-in for Play Billing's purchase (Purchase): the signed JSON, its signature and the parsed JSON.
// JSON keys read: orderId, packageName, productId (or productIds[0]), purchaseTime, purchaseState (0 or absent =
// purchased, else pending), purchaseToken (or token), acknowledged, autoRenewing, obfuscatedAccountId/ProfileId.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String signature;
    /** The parsed JSON; BillingClientImpl marks an acknowledged purchase in it. */
    final JSONObject parsedJson;

    public Purchase(String json, String signature) throws JSONException {
        originalJson = json;
        this.signature = signature;
        parsedJson = new JSONObject(json);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        return parsedJson.optString("orderId");
    }

    public String getPackageName() {
        return parsedJson.optString("packageName");
    }

    public int getPurchaseState() {
        return parsedJson.optInt("purchaseState", 0) == 0 ? 1 : 2;
    }

    public long getPurchaseTime() {
        return parsedJson.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return parsedJson.optString("purchaseToken", parsedJson.optString("token"));
    }

    public String getSku() {
        JSONArray ids = parsedJson.optJSONArray("productIds");
        return parsedJson.has("productId") || ids == null ? parsedJson.optString("productId") : ids.optString(0);
    }

    public boolean isAcknowledged() {
        return parsedJson.optBoolean("acknowledged");
    }

    public boolean isAutoRenewing() {
        return parsedJson.optBoolean("autoRenewing");
    }

    public AccountIdentifiers getAccountIdentifiers() {
        String obfuscatedAccountId = parsedJson.optString("obfuscatedAccountId");
        String obfuscatedProfileId = parsedJson.optString("obfuscatedProfileId");
        if (obfuscatedAccountId == null && obfuscatedProfileId == null) {
            return null;
        }
        return new AccountIdentifiers(obfuscatedAccountId, obfuscatedProfileId);
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
