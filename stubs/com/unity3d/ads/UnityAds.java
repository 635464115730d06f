// Stand-in for Unity Ads: initializing (which loads the placements) answers "no fill" through
// onUnityAdsError on the main looper; nothing is ever ready and nothing is shown.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    public enum FinishState {
    }

    public enum UnityAdsError {
        NO_FILL
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsError(UnityAdsError.NO_FILL, "no fill"));
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
