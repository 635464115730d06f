// Stand-in for Unity Ads' IUnityAdsListener.
package com.unity3d.ads;

/**
 * UnityAds here calls only onUnityAdsError.
 */
public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
