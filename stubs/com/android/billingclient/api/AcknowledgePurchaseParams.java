// Stand-in for Play Billing's parameters naming the purchase token to acknowledge.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {

    private String mPurchaseToken;

    public static final class Builder {
        private final AcknowledgePurchaseParams mParams = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            mParams.mPurchaseToken = purchaseToken;
            return this;
        }

        /**
         * A missing token builds without error in this stub; Play Billing's build() throws.
         */
        public AcknowledgePurchaseParams build() {
            return mParams;
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }
}
