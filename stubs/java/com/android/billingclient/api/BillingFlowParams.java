// Stand-in for Play Billing's purchase flow parameters (BillingFlowParams) and their builder.
package com.android.billingclient.api;

public class BillingFlowParams {
    private final String obfuscatedAccountId;
    private final SkuDetails skuDetails;

    BillingFlowParams(String obfuscatedAccountId, SkuDetails skuDetails) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.skuDetails = skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String obfuscatedAccountId;
        private SkuDetails skuDetails;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(obfuscatedAccountId, skuDetails);
        }
    }
}
