// Stand-in for the Facebook SDK (sign-in platform, not rebuilt): it only keeps the application
// context that the app later asks it for.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
