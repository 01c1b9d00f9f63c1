// Stand-in for the Unity Ads SDK's banner (no ad service here): a plain solid orange placeholder of
// its size, whose load() reports onBannerLoaded later on the main looper
// unless destroy() comes first.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class BannerView extends RelativeLayout {

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerAdView);
    }

    private final String mPlacementId;
    private IListener mListener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        mPlacementId = placementId;
        float density = activity.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.mWidth * density));
        setMinimumHeight(Math.round(size.mHeight * density));
        setBackgroundColor(Color.rgb(255, 140, 0));
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public void setListener(IListener listener) {
        mListener = listener;
    }

    public void destroy() {
        mListener = null;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (mListener != null) mListener.onBannerLoaded(BannerView.this);
            }
        });
    }
}
