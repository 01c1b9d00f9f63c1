/*
 * Declares native methods, implemented in a loaded native library, that report purchase and
 * video-ad outcomes.
 */
package com.tormelix.naughtyriddles;

public class NativeCall {

    public static native void onInAppPurchaseSuccess(String productId);
    public static native void onInAppPurchaseFailed(String productId);
    public static native void onVideoAdsFailed();
    public static native void onVideoAdsSuccess();

}
