// Stand-in for Play Billing's product details (SkuDetails), made from the query: SKU id, price string, type.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String price;
    private final String type;

    SkuDetails(String sku, String price, String type) {
        this.sku = sku;
        this.price = price;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }
}
