// Stand-in for the game's native side of NativeCall (the C++ game that the engine runs): a
// Robolectric shadow, named in robolectric.properties, that records each callback in order.
package com.tormelix.naughtyriddles;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeCall.class)
public class ShadowNativeCall {

    /** What the game was told, as "callback" or "callback:productId". */
    public static final List<String> sCalls = new ArrayList<>();

    @Implementation
    protected static void onInAppPurchaseSuccess(String productId) {
        sCalls.add("onInAppPurchaseSuccess:" + productId);
    }

    @Implementation
    protected static void onInAppPurchaseFailed(String productId) {
        sCalls.add("onInAppPurchaseFailed:" + productId);
    }

    @Implementation
    protected static void onVideoAdsFailed() {
        sCalls.add("onVideoAdsFailed");
    }

    @Implementation
    protected static void onVideoAdsSuccess() {
        sCalls.add("onVideoAdsSuccess");
    }
}
