// Stand-in for Play Billing's purchase: one product, its token and whether it is acknowledged.
package com.android.billingclient.api;

import java.util.ArrayList;

public class Purchase {

    private final String mSku;
    private final String mPurchaseToken;
    boolean mAcknowledged;

    Purchase(String sku, String purchaseToken) {
        mSku = sku;
        mPurchaseToken = purchaseToken;
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(mSku);
        return skus;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public boolean isAcknowledged() {
        return mAcknowledged;
    }
}
