/*
 * Hosts the Cocos2d-x game and gives it entry points for Google Play Billing, Unity Ads, sharing,
 * store links, toasts and Firebase Analytics. Billing needs an order of calls: initialize builds
 * mBillingClient and connects it through the PurchaseManager, and queryPurchasedItems fills
 * mSkudetailList. onRemoveAds and onInAppCoins then look up details by ID and launch the flow.
 * Purchase results pass through purchasesUpdatedListener into handlePurchase, which acknowledges
 * or consumes the purchase and reports each product ID through NativeCall. Unity Ads starts in
 * onCreate, and its completion callback loads every placement. The show listener reports
 * rewarded-video outcomes to NativeCall and reloads the placement. The shared flag mRemoveAds
 * holds back interstitials and banners once the remove-ads product is owned.
 */
package com.tormelix.naughtyriddles;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import iap.PurchaseManager;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Registered in onCreate as the Unity Ads initialization listener; its completion callback starts
 * the first load of every placement.
 */
public class RiddlesActivity extends Cocos2dxActivity implements IUnityAdsInitializationListener {

    private static final String TAG = "Callback";

    /**
     * Null until initialize runs; queryPurchasedItems and handlePurchase use it without a check,
     * while the purchase launches test it first.
     */
    private BillingClient mBillingClient;

    /**
     * Set only when a REMOVE_ADS purchase is handled and never cleared here; it is held only in
     * memory, so it comes back only when queried purchases are handled again.
     */
    public boolean mRemoveAds;
    /**
     * Fixed display prices returned by getPrice for index 0 to 3; they are not read from the
     * loaded product details.
     */
    public String[] mCurrencyValues = {"10 INR", "25 INR", "50 INR", "100 INR"};
    /**
     * The one non-consumable product: handlePurchase acknowledges it instead of consuming it.
     */
    public final String REMOVE_ADS = "com.tormelix.removeads";
    /**
     * Coin products are consumed after each purchase; onInAppCoins maps index 0 to 3 onto them in
     * this order.
     */
    public final String COINS_100 = "com.tormelix.100coins";
    public final String COINS_300 = "com.tormelix.300coins";
    public final String COINS_750 = "com.tormelix.750coins";
    public final String COINS_1500 = "com.tormelix.1500coins";

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * All five product IDs are requested in one details query; the lookups match by ID, so the
     * order here does not affect them.
     */
    public String mInappSKU[] = {COINS_100, COINS_300, COINS_750, COINS_1500, REMOVE_ADS};
    /**
     * Appended to the share text in shareGame.
     */
    private String mGamelink = "https://play.google.com/store/apps/details?id=com.tormelix.naughtyriddles";
    // Unity Ads
    private final String unityGameID = "YOUR_UNITY_GAME_ID";
    /**
     * Passed to UnityAds.initialize with test mode off.
     */
    private final Boolean testMode = false;
    /**
     * The container is added to the content view and hosts unityBanner; both are null until
     * LoadUnityBannerAd runs and again after hideUnityBanner, and showUnityBanner reads that null
     * state to decide whether to load.
     */
    RelativeLayout unityBannerView;
    BannerView unityBanner;
    /**
     * Placement IDs; the load and show listeners compare against them to tell rewarded video from
     * interstitial.
     */
    private final String UNITY_BANNER = "Android_Banner";
    private final String UNITY_REWARDED_VIDEO = "rewardedVideo";
    private final String UNITY_INTERSTITIAL = "interstitial";


    /**
     * Created lazily by getPurchaseManager; it is the listener for the billing connection.
     */
    private PurchaseManager mPurchaseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set ahead of super.onCreate so it is in place while the base activity sets itself up.
        setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);

        // When this activity is not the root of its task, setup stops here: Unity Ads is not
        // initialized and mFirebaseAnalytics stays null.
        if (!isTaskRoot()) {
            return;
        }

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Unity Ads
        UnityAds.initialize(getApplicationContext(), unityGameID, testMode, this);

        // The Unity Ads initialization above reports back asynchronously through
        // onInitializationComplete or onInitializationFailed.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


    }

    /**
     * Shows without checking mRemoveAds; showInterstitial makes that check before posting here.
     */
    public void DisplayInterstitialAd() {
        DisplayUnityInterstitialAd();
    }

    /**
     * Called on the UI thread from showVideoAds; it is not held back by mRemoveAds.
     */
    public void DisplayVideoAd() {
        DisplayUnityVideoAd();
    }

    /**
     * Scales dp by screen density and rounds; for example, 50 dp at density 2.75 gives 137.5,
     * which rounds to 138.
     */
    private int toPixelUnits(int dipUnit) {
        float factor = this.getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * factor);
    }

    /**
     * Static entry point: it casts the activity that Cocos2dxHelper returns, so that activity must
     * be a RiddlesActivity, and it creates at most one manager per activity instance.
     */
    public static PurchaseManager getPurchaseManager() {
        RiddlesActivity activity = (RiddlesActivity) Cocos2dxHelper.getActivity();
        if (activity.mPurchaseManager == null) activity.mPurchaseManager = new PurchaseManager(activity);
        return activity.mPurchaseManager;
    }

    public void showVideoAds(String memoName) {

        // Only a null active network counts as offline; the toast is shown and NativeCall is not
        // notified, so native gets no video result in that case.
        if (!isNetworkAvailable()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(RiddlesActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // This branch does not check isVideoAdAvailable; an unloaded placement ends in
            // onUnityAdsShowFailure.
            runOnUiThread(new Runnable() {
                public void run() {
                    DisplayVideoAd();
                }
            });
        }
    }

    /**
     * These lifecycle overrides only delegate to Cocos2dxActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tracks the rewarded placement only: true after it loads, false after a failed load or once a
     * show starts.
     */
    public boolean isVideoAdsAvailable() {
        return isVideoAdAvailable;
    }

    /**
     * type and memoName are only logged; the check on mRemoveAds happens on the calling thread,
     * before the show is posted to the UI thread.
     */
    public void showInterstitial(int type, String memoName) {

        Log.e(TAG, "showInterstitial() called with: type = [" + type + "], screenName = [" + memoName + "]");
        if (mRemoveAds) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DisplayInterstitialAd();
            }
        });

    }

    /**
     * Written only by the Unity load and show listeners.
     */
    private boolean isVideoAdAvailable;
    private boolean isVideoLoading;
    private boolean videoRewardStatus;

    private void showAd(final int adType, final String screenName) {

        Log.e(TAG, "showAd() called with:  type = [" + adType + "], screenName = [" + screenName + "]");

        DisplayInterstitialAd();
    }

    /**
     * Returns true whenever the system reports any active network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Builds the client with purchasesUpdatedListener receiving purchase results and pending
     * purchases enabled, then connects using the PurchaseManager as connection listener; calling
     * it again replaces mBillingClient.
     */
    public void initialize() {
        mBillingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        mBillingClient.startConnection(getPurchaseManager());
    }


    /**
     * Loads the product details of mInappSKU and handles each owned purchase as a new one, so an
     * owned REMOVE_ADS is restored and unconsumed coins are consumed.
     */
    public void queryPurchasedItems() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Arrays.asList(mInappSKU))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        // The two queries are independent, so their answers may arrive in either order.
        mBillingClient.querySkuDetailsAsync(params, skuDetailsListener);
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, purchasesListener);
    }

    /**
     * Only an OK result replaces mSkudetailList; on failure the earlier list, null at first, stays
     * in place.
     */
    private final SkuDetailsResponseListener skuDetailsListener = new SkuDetailsResponseListener() {
        @Override
        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
            Log.d(TAG, "onSkuDetailsResponse() called with: code = [" + billingResult.getResponseCode() + "]");
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                mSkudetailList = skuDetailsList;
            }
        }
    };

    /**
     * handlePurchase reports success for each owned ID, so native hears about owned items again on
     * every query.
     */
    private final PurchasesResponseListener purchasesListener = new PurchasesResponseListener() {
        @Override
        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
            Log.d(TAG, "onQueryPurchasesResponse() called with: code = [" + billingResult.getResponseCode() + "]");
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                for (Purchase purchase : purchases) handlePurchase(purchase);
            }
        }
    };

    /**
     * A paid purchase is handled; any other result reports the product being bought as failed.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            Log.d(TAG, "onPurchasesUpdated() called with: code = [" + billingResult.getResponseCode() + "]");
            // An OK code with a null list takes the failure branch, like any other code, including
            // a user cancel.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) handlePurchase(purchase);
            } else {
                // mItemId is the last product launched by onRemoveAds or onInAppCoins, or null if
                // neither has run.
                NativeCall.onInAppPurchaseFailed(mItemId);
            }
        }
    };

    /**
     * REMOVE_ADS is kept and acknowledged once; coins are consumed so they can be bought again.
     */
    private void handlePurchase(Purchase purchase) {
        // One purchase may cover several product IDs; each is handled and reported on its own.
        for (String id : purchase.getSkus()) {
            if (id.equals(REMOVE_ADS)) {
                mRemoveAds = true;
                // Already acknowledged purchases are skipped, so a repeated query does not
                // acknowledge them again.
                if (!purchase.isAcknowledged()) {
                    mBillingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), acknowledgeListener);
                }
            } else {
                // token keeps only the latest coin purchase token; consumeAsync receives it at
                // once, so overwriting it later does not change this call.
                token = purchase.getPurchaseToken();
                mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(), consumeListener);
            }
            // Success is reported before the acknowledge or consume result arrives.
            NativeCall.onInAppPurchaseSuccess(id);
        }
    }

    /**
     * This listener and the consume listener below only log the result; nothing is retried or
     * reported to native.
     */
    private final AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            Log.d(TAG, "onAcknowledgePurchaseResponse() called with: code = [" + billingResult.getResponseCode() + "]");
        }
    };

    private final ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            Log.d(TAG, "onConsumeResponse() called with: code = [" + billingResult.getResponseCode() + "]");
        }
    };

    /**
     * When the product is already owned, success is sent to native again and a toast is shown,
     * with no billing flow.
     */
    public void onRemoveAds() {

        if (mRemoveAds) {
            NativeCall.onInAppPurchaseSuccess(REMOVE_ADS);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(RiddlesActivity.this, "You are already Purchased this item", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Set before launching so that a failed purchase update can name this product.
            mItemId = REMOVE_ADS;
            try {
                // A linear scan of the loaded details; while mSkudetailList is still null this
                // throws, and the catch below only prints it.
                for (int k = 0; k < mSkudetailList.size(); k++) {
                    SkuDetails sku = mSkudetailList.get(k);
                    String id = sku.getSku();
                    if (id.equals(REMOVE_ADS)) {
                        details = mSkudetailList.get(k);
                        Log.e(TAG, "onInApp Inside called with: id = [" + details + "]");
                    }
                }
                // details is not reset in this method, so with no match it holds whatever an
                // earlier launch stored.
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(details)
                        .build();

                // If initialize has not run, no flow starts and no failure is reported.
                if (mBillingClient != null) {
                    mBillingClient.launchBillingFlow(RiddlesActivity.this, flowParams);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Prefers the Play Store app by pinning its resolved activity and launching it in a new task.
     * Otherwise it tries any market handler, and opens the web store page only if that throws
     * ActivityNotFoundException.
     */
    public void OpenInStore() {

        final String appPackageName = getPackageName();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse("market://details?id="+appPackageName));
        PackageManager manager = getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(marketIntent, 0);
        boolean found = false;
        for (ResolveInfo info : infos) {
            // Matching by package name picks the Play Store app even when other stores also
            // resolve market URIs.
            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activityInfo = info.activityInfo;
                ComponentName comp = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                marketIntent.setComponent(comp);
                startActivity(marketIntent);
                found = true;
                break;
            }
        }
        if (!found) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                startActivity(intent);
            }
        }
    }

    /**
     * Filled by skuDetailsListener; null until a details query succeeds.
     */
    private List<SkuDetails> mSkudetailList;
    /**
     * Names the product in failure reports from purchasesUpdatedListener.
     */
    private String mItemId;
    private String token;
    /**
     * Holds the details chosen by the latest purchase call; they are passed to the billing flow.
     */
    SkuDetails details;

    /**
     * index runs from 0 to 3; for example, 2 selects COINS_750. An index out of range throws
     * before the try block and is not caught.
     */
    public void onInAppCoins(int index) {

        // Same order as the first four entries of mInappSKU, without REMOVE_ADS.
        String[] coinSkus = {COINS_100, COINS_300, COINS_750, COINS_1500};

        mItemId = coinSkus[index];

        // Cleared so that a product missing from the loaded list is never launched with another
        // product's details.
        details = null;
        try {

            for (int j = 0; j < mSkudetailList.size(); j++) {
                SkuDetails sku = mSkudetailList.get(j);
                String id = sku.getSku();
                if (id.equals(mItemId)) {
                    details = mSkudetailList.get(j);
                    Log.e(TAG, "onInApp Inside called with: id = [" + details + "]");
                }
            }

            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(details)
                    .build();

            if (mBillingClient != null) {
                mBillingClient.launchBillingFlow(RiddlesActivity.this, flowParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens a chooser for a plain-text share of a fixed message followed by mGamelink; any
     * exception is swallowed.
     */
    public void shareGame() {

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            String shareSub = "\n Try This Naughty Riddles game and have fun\n";
            shareSub = shareSub + mGamelink;
            intent.putExtra(Intent.EXTRA_TEXT, shareSub);
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "Share with."));

        } catch (Exception e) {
        }

    }


    /**
     * Opens a fixed profile URI limited to one app package; when no activity handles it, the
     * matching web page opens in any handler.
     */
    public void openUrl(String url) {
        try {
            Intent instagram = new Intent(Intent.ACTION_VIEW);
            instagram.setData(Uri.parse("http://instagram.com/_u/example_account"));
            instagram.setPackage("com.instagram.android");
            startActivity(instagram);
        } catch (ActivityNotFoundException e) {
            Intent insta = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_account"));
            startActivity(insta);

        }
    }


    /**
     * Posts to the UI thread, so callers on other threads can use it.
     */
    public void showToastMessage(final String toastMessage) {

        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(RiddlesActivity.this, toastMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * mRemoveAds is read when the runnable runs on the UI thread, not when showBanner is called.
     */
    public void showBanner(int screenId) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (mRemoveAds) return;
                showUnityBanner();
            }
        });

    }

    /**
     * Logs the event with an empty parameter bundle; mFirebaseAnalytics is set only when onCreate
     * ran for the task root.
     */
    public void postFireBaseAnalytics(String eventKey) {

        Log.e(TAG, "postFireBaseAnalytics() called with: postData = ["  + eventKey + "]");

        Bundle bundle = new Bundle();

        mFirebaseAnalytics.logEvent(eventKey, bundle);

    }

    /**
     * Valid index is 0 to 3; for example, 1 returns "25 INR". Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getPrice(int index) {


        return mCurrencyValues[index];
    }


    /**
     * The banner is destroyed rather than hidden, so the next showBanner loads a new one.
     */
    public void hideBanner() {
        Log.d(TAG, "hideBanner run() called");
        hideUnityBanner();
    }

    /**
     * Both show calls report through showListener; a placement that is not ready ends in
     * onUnityAdsShowFailure.
     */
    public void DisplayUnityInterstitialAd() {
        UnityAds.show(this, UNITY_INTERSTITIAL, new UnityAdsShowOptions(), showListener);
    }

    public void DisplayUnityVideoAd() {
        UnityAds.show(this, UNITY_REWARDED_VIDEO, new UnityAdsShowOptions(), showListener);
    }

    /**
     * Load results for both placements arrive in loadListener.
     */
    public void LoadUnityInterstitialAd() {
        UnityAds.load(UNITY_INTERSTITIAL, loadListener);
    }

    public void LoadUnityRewardedAd() {
        UnityAds.load(UNITY_REWARDED_VIDEO, loadListener);
    }

    /**
     * A loaded rewarded placement makes a video available, and a failed one clears it. A failed
     * placement is not retried here, but on its next failed show.
     */
    private final IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            Log.d(TAG, "onUnityAdsAdLoaded() called with: placementId = [" + placementId + "]");
            if (placementId.equals(UNITY_REWARDED_VIDEO)) isVideoAdAvailable = true;
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
            if (placementId.equals(UNITY_REWARDED_VIDEO)) isVideoAdAvailable = false;
        }
    };

    /**
     * A show failure reloads the placement, and NativeCall is not notified even for rewarded video.
     */
    private final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
            // Reloads the failed placement; for rewarded video, a successful reload sets
            // isVideoAdAvailable again.
            UnityAds.load(placementId, loadListener);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
            // Cleared at start, so isVideoAdsAvailable stays false until the reload after
            // completion succeeds.
            if (placementId.equals(UNITY_REWARDED_VIDEO)) isVideoAdAvailable = false;
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
        }

        // Both placements reload after any completion state. A skipped rewarded video reports
        // failure to native.
        @Override
        public void onUnityAdsShowComplete(final String placementId, UnityAds.UnityAdsShowCompletionState state) {
            Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
            if (placementId.equals(UNITY_INTERSTITIAL)) {
                LoadUnityInterstitialAd();
            }

            // COMPLETED is the only state that rewards; every other completion state takes the
            // failure path.
            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                if (placementId.equals(UNITY_REWARDED_VIDEO)) {
                    NativeCall.onVideoAdsSuccess();
                    LoadUnityRewardedAd();
                }
            } else {
                if (placementId.equals(UNITY_REWARDED_VIDEO)) {
                    NativeCall.onVideoAdsFailed();
                    LoadUnityRewardedAd();
                }
            }
        }
    };

    /**
     * Starts the first load of each placement; the banner load also creates its container in the
     * content view.
     */
    @Override
    public void onInitializationComplete() {
        Log.e(TAG, "onInitializationComplete() called");
        LoadUnityInterstitialAd();
        LoadUnityRewardedAd();
        LoadUnityBannerAd();
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        // Only logs; no placement is loaded and nothing retries initialization.
        Log.e(TAG, "onInitializationFailed() called with: error = [" + error + "], message = [" + message + "]");
    }

    /**
     * Each call adds a new bottom-aligned container to the content view. It stays GONE until
     * onBannerLoaded calls showUnityBanner, which it skips once ads are removed.
     */
    public void LoadUnityBannerAd() {

        Log.e(TAG, "LoadUnityBannerAd() called" );
        unityBannerView = new RelativeLayout(this);
        // The same params object positions both the container in the content view and the banner
        // inside it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        addContentView(unityBannerView, params);

        // Requests a 320 by 50 banner; load results arrive in bannerListener.
        unityBanner = new BannerView(this, UNITY_BANNER, new UnityBannerSize(320, 50));
        unityBanner.setListener(bannerListener);
        unityBanner.load();


        // Hidden before the banner is added, so nothing shows until onBannerLoaded.
        unityBannerView.setVisibility(View.GONE);
        unityBannerView.addView(unityBanner, params);

    }

    /**
     * When both views exist it only makes the container visible; otherwise it starts a fresh load,
     * whose callback calls back here to show it.
     */
    public void showUnityBanner() {

        Log.e(TAG, "showUnityBanner: " );
        if (unityBanner != null && unityBannerView != null) {
            unityBannerView.setVisibility(View.VISIBLE);
            return;
        } else {
            LoadUnityBannerAd();
        }
    }

    private BannerView.IListener bannerListener = new BannerView.IListener() {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
            Log.d(TAG, "onBannerLoaded: " + bannerAdView.getPlacementId());
            // Checked again because ads may have been removed while the banner was loading.
            if (!mRemoveAds) showUnityBanner();
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
            Log.d(TAG, "Unity Ads failed to load banner for " + bannerAdView.getPlacementId() + " with error: [" + errorInfo.errorCode + "] " + errorInfo.errorMessage);

        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {
            Log.d(TAG, "onBannerClick: " + bannerAdView.getPlacementId());

        }

        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {
            Log.v("UnityAdsExample", "onBannerLeftApplication: " + bannerAdView.getPlacementId());

        }
    };

    /**
     * Destroys the banner and detaches its container, then nulls both so the next showUnityBanner
     * loads again.
     */
    public void hideUnityBanner() {

        if (unityBanner != null)
        {
            unityBanner.removeAllViews();
            unityBanner.destroy();
            unityBanner = null;
        }

        // The parent is the content view that addContentView attached the container to.
        if (unityBannerView != null)
        {
            unityBannerView.removeAllViews();
            ((ViewGroup) unityBannerView.getParent()).removeView(unityBannerView);
            unityBannerView = null;
        }

    }

}
