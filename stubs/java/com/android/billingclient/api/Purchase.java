// Stand-in for Play Billing's purchase (Purchase): the signed JSON (a), its signature (b) and the parsed JSON (c).
// JSON keys read: orderId, packageName, productId (or productIds[0]), purchaseTime, purchaseState (0 or absent =
// purchased, else pending), purchaseToken (or token), acknowledged, autoRenewing, obfuscatedAccountId/ProfileId.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import c.a.a.a.h_2;

public class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        a = json;
        b = signature;
        c = new JSONObject(json);
    }

    public String a() {
        return c.optString("orderId");
    }

    public String b() {
        return c.optString("packageName");
    }

    public int c() {
        return c.optInt("purchaseState", 0) == 0 ? 1 : 2;
    }

    public long d() {
        return c.optLong("purchaseTime");
    }

    public String e() {
        return c.optString("purchaseToken", c.optString("token"));
    }

    public String f() {
        JSONArray ids = c.optJSONArray("productIds");
        return c.has("productId") || ids == null ? c.optString("productId") : ids.optString(0);
    }

    public boolean g() {
        return c.optBoolean("acknowledged");
    }

    public boolean h() {
        return c.optBoolean("autoRenewing");
    }

    public static class a_2 {
        public final h_2 b;
        public final List<Purchase> a;

        public a_2(h_2 result, List<Purchase> purchases) {
            b = result;
            a = purchases;
        }
    }
}
