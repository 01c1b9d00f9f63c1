// Stand-in for Play Billing's purchase flow parameters: the product to buy, which must be given.
package com.android.billingclient.api;

public class BillingFlowParams {

    SkuDetails mSkuDetails;

    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            mParams.mSkuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            if (mParams.mSkuDetails == null) throw new IllegalArgumentException("SkuDetails must be provided.");
            return mParams;
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
