// Stand-in for Play Billing's product details (SkuDetails), made from the query: SKU id, price string, type.
package com.android.billingclient.api;

public class SkuDetails {
    public final String sku;
    public final String price;
    public final String type;

    public SkuDetails(String sku, String price, String type) {
        this.sku = sku;
        this.price = price;
        this.type = type;
    }
}
