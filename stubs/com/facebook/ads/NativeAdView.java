// Stand-in for Facebook Audience Network's NativeAdView template renderer: renders an empty view
// (no ad ever loads here).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
