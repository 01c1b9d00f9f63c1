// Stand-in for the Unity Ads SDK's banner error; the stand-in's banner loads never fail.
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public String errorCode;
    public String errorMessage;
}
