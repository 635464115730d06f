// Stand-in for Facebook Audience Network's initializer: there is no ad network here, nothing to set up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
