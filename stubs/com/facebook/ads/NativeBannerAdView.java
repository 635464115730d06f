// Stand-in for Facebook Audience Network's NativeBannerAdView template renderer: renders an empty
// view (no ad ever loads here).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return new View(context);
    }
}
