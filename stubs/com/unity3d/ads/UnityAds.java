// Stand-in for the Unity Ads SDK and its ad service (not rebuilt): every call answers later on the
// main looper, as the SDK does. Initialization completes, loads succeed, and a show starts and
// completes; skipNextShow(), a test's own call, makes the next show end SKIPPED.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {

    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { INTERNAL_ERROR }

    public enum UnityAdsShowError { INTERNAL_ERROR }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static boolean sSkipNext;

    public static void skipNextShow() {
        sSkipNext = true;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void initialize(Context context, String gameId, boolean testMode,
            final IUnityAdsInitializationListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onInitializationComplete();
            }
        });
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    public static void show(Activity activity, final String placementId, UnityAdsShowOptions options,
            final IUnityAdsShowListener listener) {
        final UnityAdsShowCompletionState state = sSkipNext ? UnityAdsShowCompletionState.SKIPPED
                : UnityAdsShowCompletionState.COMPLETED;
        sSkipNext = false;
        post(new Runnable() {
            public void run() {
                listener.onUnityAdsShowStart(placementId);
                listener.onUnityAdsShowComplete(placementId, state);
            }
        });
    }
}
