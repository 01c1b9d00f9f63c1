/*
 * Robolectric tests that start RiddlesActivity from the package's launch intent and check its ads,
 * billing, store, share, toast and analytics paths against the Unity Ads, Play Billing and
 * Firebase classes shown under stubs. Those classes answer by posting to the main looper, so most
 * tests call idle() after an action before asserting on what it caused. Results are read from
 * three places: log lines counted by logged(), the ShadowNativeCall.sCalls list of callbacks to
 * the game's native side, and ShadowToast. The @Before method resets the two pieces of static
 * state that outlive a test: the billing class's paying switch and sCalls.
 */
package com.tormelix.naughtyriddles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.android.billingclient.api.BillingClient;
import com.unity3d.ads.UnityAds;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each job of the activity, started as the manifest's launcher intent starts it. */
@RunWith(RobolectricTestRunner.class)
public class RiddlesActivityTest {

    /**
     * A mask for one bit of the window flags, so the asserts test that bit and ignore every other
     * flag.
     */
    private static final int KEEP_SCREEN_ON = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    private static final String MARKET = "market://details?id=com.tormelix.naughtyriddles";

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void unpaidAndToldNothing() {
        // setPaying is static, so a true left by a previous test would make this test's first
        // purchase succeed.
        BillingClient.setPaying(false);
        ShadowNativeCall.sCalls.clear();
    }

    /**
     * Returns the controller before any lifecycle call, so a test can change the activity
     * (mRemoveAds, task root) before setup(); the assert proves the manifest's launcher entry
     * points at RiddlesActivity.
     */
    private ActivityController<RiddlesActivity> launch() {
        Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        assertEquals(RiddlesActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RiddlesActivity.class, intent);
    }

    private static void idle() {
        // Runs everything posted to the main looper, which is where Unity Ads and billing
        // callbacks arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts are cumulative over the whole test: a second activity that logged the same line again
     * would turn an expected 1 into 2.
     */
    private static int logged(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) count++;
        }
        return count;
    }

    /** Started from the launcher, with what Unity Ads and billing posted run. */
    private RiddlesActivity started() {
        RiddlesActivity activity = launch().setup().get();
        idle();
        return activity;
    }

    private Intent next(RiddlesActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * With checkActivities(true), startActivity throws when nothing resolves, so this registers a
     * fake activity that makes the given intent resolve to packageName.
     */
    private void resolves(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.packageName = packageName;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private void noNetwork() {
        // A null active network makes isNetworkAvailable() return false, as
        // toastAndAnalyticsAndNetwork asserts.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void start() {
        RiddlesActivity activity = started();
        System.out.println("started " + activity.getClass().getName() + " in " + activity.getApplication().getClass().getName());
        assertTrue(activity.getApplication() instanceof RiddleApplication);
        assertEquals(KEEP_SCREEN_ON, activity.getWindow().getAttributes().flags & KEEP_SCREEN_ON);
        assertEquals(1, logged("onInitializationComplete() called"));

        // A second activity that is not the task root must neither keep the screen on nor
        // initialize Unity Ads again, so the initialization count stays at 1.
        ActivityController<RiddlesActivity> second = launch();
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup();
        idle();
        assertEquals(0, second.get().getWindow().getAttributes().flags & KEEP_SCREEN_ON);
        assertEquals(1, logged("onInitializationComplete() called"));
    }

    @Test
    public void preloadLoadsEveryPlacementAndShowsTheBanner() {
        ActivityController<RiddlesActivity> controller = launch();
        // Before setup no video ad is available; setup alone is enough for it to become available
        // and for one interstitial load to be logged.
        assertFalse(controller.get().isVideoAdsAvailable());
        RiddlesActivity activity = controller.setup().get();
        assertTrue(activity.isVideoAdsAvailable());
        assertEquals(1, logged("placementId = [interstitial]"));
        assertEquals(View.VISIBLE, activity.unityBannerView.getVisibility());
        assertEquals(activity.unityBannerView, activity.unityBanner.getParent());
    }

    @Test
    public void interstitialShowsAndReloadsUnlessAdsAreRemoved() {
        RiddlesActivity activity = started();
        activity.showInterstitial(1, "level");
        idle();
        assertEquals(1, logged("onUnityAdsShowStart: interstitial"));
        // Showing reloads the interstitial, so the load line now appears twice: once from preload,
        // once after the show.
        assertEquals(2, logged("placementId = [interstitial]"));

        activity.mRemoveAds = true;
        activity.showInterstitial(1, "level");
        idle();
        // With ads removed no new show starts, so the show count stays at 1.
        assertEquals(1, logged("onUnityAdsShowStart: interstitial"));
    }

    @Test
    public void rewardedVideoReportsWatchedOrSkippedAndNeedsNetwork() {
        RiddlesActivity activity = started();
        activity.showVideoAds("hint");
        idle();
        assertTrue(activity.isVideoAdsAvailable());
        // The next show ends SKIPPED, which the activity reports as onVideoAdsFailed, after the
        // earlier completed show gave onVideoAdsSuccess.
        UnityAds.skipNextShow();
        activity.showVideoAds("hint");
        idle();
        assertTrue(activity.isVideoAdsAvailable());
        assertEquals(Arrays.asList("onVideoAdsSuccess", "onVideoAdsFailed"), ShadowNativeCall.sCalls);

        noNetwork();
        activity.showVideoAds("hint");
        idle();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // Without a network only the toast appears; the show count stays at the two earlier shows.
        assertEquals(2, logged("onUnityAdsShowStart: rewardedVideo"));
    }

    @Test
    public void hiddenBannerIsDestroyedAndShownAnewUnlessAdsAreRemoved() {
        RiddlesActivity activity = started();
        activity.hideBanner();
        assertNull(activity.unityBanner);
        activity.showBanner(2);
        idle();
        assertEquals(View.VISIBLE, activity.unityBannerView.getVisibility());

        activity.hideBanner();
        activity.mRemoveAds = true;
        // With ads removed, showBanner creates no banner, so unityBanner stays null.
        activity.showBanner(2);
        idle();
        assertNull(activity.unityBanner);

        ActivityController<RiddlesActivity> paid = launch();
        // Ads removed before setup: the banner view starts out gone.
        paid.get().mRemoveAds = true;
        paid.setup();
        idle();
        assertEquals(View.GONE, paid.get().unityBannerView.getVisibility());
    }

    @Test
    public void coinsAreBoughtOnlyWhenPaidAndCanBeBoughtAgain() {
        RiddlesActivity activity = started();
        // initialize() is called and its posted answers are run before any purchase is tried.
        activity.initialize();
        idle();
        activity.onInAppCoins(1);
        idle();
        BillingClient.setPaying(true);
        // The billing class answers ITEM_ALREADY_OWNED for any unconsumed product, so two
        // successes in a row show that the activity consumed the first coin purchase.
        activity.onInAppCoins(1);
        idle();
        activity.onInAppCoins(1);
        idle();
        assertEquals(Arrays.asList("onInAppPurchaseFailed:com.tormelix.300coins", "onInAppPurchaseSuccess:com.tormelix.300coins",
                "onInAppPurchaseSuccess:com.tormelix.300coins"), ShadowNativeCall.sCalls);
        assertEquals("50 INR", activity.getPrice(2));
    }

    @Test
    public void removeAdsIsBoughtOnceAndRestored() {
        RiddlesActivity activity = started();
        activity.initialize();
        idle();
        activity.onRemoveAds();
        idle();
        assertFalse(activity.mRemoveAds);
        BillingClient.setPaying(true);
        activity.onRemoveAds();
        idle();
        assertTrue(activity.mRemoveAds);
        // The product is still owned, so this third flow gets ITEM_ALREADY_OWNED, which the
        // activity turns into the toast and one more success callback.
        activity.onRemoveAds();
        idle();
        assertEquals("You are already Purchased this item", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("onInAppPurchaseFailed:com.tormelix.removeads", "onInAppPurchaseSuccess:com.tormelix.removeads",
                "onInAppPurchaseSuccess:com.tormelix.removeads"), ShadowNativeCall.sCalls);

        // Owned purchases are kept per application context, so a new activity in the same
        // application restores remove-ads once initialize() and idle() have run.
        RiddlesActivity restored = started();
        restored.initialize();
        idle();
        assertTrue(restored.mRemoveAds);
    }

    @Test
    public void storeOpensThePlayStoreAppOrElseTheWebPage() {
        RiddlesActivity activity = started();
        resolves(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET)), "com.android.vending");
        // With the Play Store registered for the market URI, the store intent goes to that
        // package.
        activity.OpenInStore();
        assertEquals("com.android.vending", next(activity).getComponent().getPackageName());

        // Once the market intent no longer resolves and unresolved starts throw, the activity must
        // fall back to the Play Store web page.
        shadowOf(mApp.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET)), "com.android.vending");
        shadowOf(mApp).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.tormelix.naughtyriddles");
        resolves(new Intent(Intent.ACTION_VIEW, web), "com.android.browser");
        activity.OpenInStore();
        assertEquals(web, next(activity).getData());
    }

    @Test
    public void shareOffersAChooserWithTheGameLink() {
        RiddlesActivity activity = started();
        // The share text is wrapped in a chooser, so the started intent is ACTION_CHOOSER with the
        // text/plain intent inside EXTRA_INTENT.
        activity.shareGame();
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.tormelix.naughtyriddles"));
    }

    @Test
    public void instagramFallsBackToTheWebPage() {
        RiddlesActivity activity = started();
        // Only the web URL resolves, so any other intent the activity tries first must fail and
        // give way to this page.
        shadowOf(mApp).checkActivities(true);
        Uri web = Uri.parse("https://www.instagram.com/example_account");
        resolves(new Intent(Intent.ACTION_VIEW, web), "com.android.browser");
        activity.openUrl("instagram");
        assertEquals(web, next(activity).getData());
    }

    @Test
    public void toastAndAnalyticsAndNetwork() {
        RiddlesActivity activity = started();
        activity.showToastMessage("Correct!");
        idle();
        assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
        activity.postFireBaseAnalytics("level_complete");
        // The analytics event reaches the log through FirebaseAnalytics.logEvent's "logEvent
        // <name>" line.
        assertEquals(1, logged("logEvent level_complete"));
        // Robolectric's default connectivity reports an active network.
        assertTrue(activity.isNetworkAvailable());
        noNetwork();
        assertFalse(activity.isNetworkAvailable());
    }
}
