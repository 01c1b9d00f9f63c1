// Stand-in for Play Billing and the Play Store behind it (their billing service is not here). It
// answers unpaid: a billing flow ends USER_CANCELED with no purchase, unless a test's own call to
// setPaying(true) makes flows pay. A paid product stays owned, for every client of the same
// application, until it is consumed. Every answer arrives later on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    public static final class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        private Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Only returns the builder, and build() never asks for it; Play Billing's build() throws
         * when pending purchases were not enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mContext, mListener);
        }
    }

    private static final Map<Context, List<Purchase>> sOwned = new WeakHashMap<>();
    private static boolean sPaying;

    private final List<Purchase> mOwned;
    private final PurchasesUpdatedListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private BillingClient(Context application, PurchasesUpdatedListener listener) {
        if (!sOwned.containsKey(application)) sOwned.put(application, new ArrayList<Purchase>());
        mOwned = sOwned.get(application);
        mListener = listener;
    }

    /** A test's own call: whether the next billing flows are paid. */
    public static void setPaying(boolean paying) {
        sPaying = paying;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK);
    }

    private Purchase owned(String sku) {
        for (Purchase purchase : mOwned) {
            if (purchase.getSkus().contains(sku)) return purchase;
        }
        return null;
    }

    private Purchase byToken(String purchaseToken) {
        for (Purchase purchase : mOwned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) return purchase;
        }
        return null;
    }

    /**
     * Always reports OK and never calls onBillingServiceDisconnected, where Play Billing can fail
     * setup or lose the connection.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mHandler.post(new Runnable() {
            public void run() {
                listener.onBillingSetupFinished(ok());
            }
        });
    }

    /**
     * Shows no purchase screen: the outcome is fixed here, at call time, by what is owned and by
     * setPaying, instead of by a user in the Play Store.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String sku = params.mSkuDetails.getSku();
        final List<Purchase> bought = new ArrayList<>();
        final int code;
        if (owned(sku) != null) {
            code = BillingResponseCode.ITEM_ALREADY_OWNED;
        } else if (sPaying) {
            code = BillingResponseCode.OK;
            bought.add(new Purchase(sku, UUID.randomUUID().toString()));
            mOwned.addAll(bought);
        } else {
            code = BillingResponseCode.USER_CANCELED;
        }
        mHandler.post(new Runnable() {
            public void run() {
                mListener.onPurchasesUpdated(new BillingResult(code), bought.isEmpty() ? null : bought);
            }
        });
        return ok();
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) details.add(new SkuDetails(sku));
        mHandler.post(new Runnable() {
            public void run() {
                listener.onSkuDetailsResponse(ok(), details);
            }
        });
    }

    /**
     * The product type is ignored, so every owned purchase is listed; Play Billing answers only
     * for the type asked.
     */
    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final List<Purchase> owned = new ArrayList<>(mOwned);
        mHandler.post(new Runnable() {
            public void run() {
                listener.onQueryPurchasesResponse(ok(), owned);
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        mOwned.remove(byToken(params.getPurchaseToken()));
        mHandler.post(new Runnable() {
            public void run() {
                listener.onConsumeResponse(ok(), params.getPurchaseToken());
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            final AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = byToken(params.getPurchaseToken());
        if (purchase != null) purchase.mAcknowledged = true;
        mHandler.post(new Runnable() {
            public void run() {
                listener.onAcknowledgePurchaseResponse(ok());
            }
        });
    }
}
