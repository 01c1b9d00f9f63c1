package iap;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.tormelix.naughtyriddles.RiddlesActivity;

/**
 * Listens to the billing connection of one activity: once billing is set up, the activity loads
 * its products and restores what is owned.
 */
public class PurchaseManager implements BillingClientStateListener {

    private static final String TAG = "PurchaseManager";

    private final RiddlesActivity mActivity;

    public PurchaseManager(RiddlesActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d(TAG, "onBillingSetupFinished() called with: code = [" + billingResult.getResponseCode() + "]");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            mActivity.queryPurchasedItems();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected() called");
    }
}
