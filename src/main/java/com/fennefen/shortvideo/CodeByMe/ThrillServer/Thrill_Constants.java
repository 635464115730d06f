package com.fennefen.shortvideo.CodeByMe.ThrillServer;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * The ad settings, read from Thrill_Utility.getRms under the keys of Thrill_CloudConfig. Network
 * numbers default to 0 (AdMob first, then Facebook); random bounds default to 0 (callers then use
 * their own ranges).
 */
public class Thrill_Constants {
    public static int OTHER_AD_NETWORK, FULL_AD_NETWORK, BANNER_AD_NETWORK;
    public static boolean SHOW_FB_NATIVE = true;
    public static int RandomMaxValue, RandomMinValue;
    public static String FB_FULL_ONE_ID = "", FB_BANNER_ID = "", FB_NATIVE_TWO_ID = "", FB_NATIVE_THREE_ID = "",
            FB_NATIVE_Four_ID = "", FB_MEDIUMRECTANGLE_TWO_ID = "", ADM_FULL_ID = "", ADM_BANNER_ID = "";

    public static void loadLocalData(Context context) {
        SharedPreferences rms = Thrill_Utility.getRms(context);
        OTHER_AD_NETWORK = rms.getInt(Thrill_CloudConfig.OtherNetwork, 0);
        FULL_AD_NETWORK = rms.getInt(Thrill_CloudConfig.FULL_NETWORK_K, 0);
        BANNER_AD_NETWORK = rms.getInt(Thrill_CloudConfig.BANNER_NETWORK_K, 0);
        SHOW_FB_NATIVE = rms.getBoolean(Thrill_CloudConfig.FB_NATIVE_SHOW_K, true);
        RandomMaxValue = rms.getInt(Thrill_CloudConfig.MaxValue_K, 0);
        RandomMinValue = rms.getInt(Thrill_CloudConfig.Minvalue_K, 0);
        FB_FULL_ONE_ID = rms.getString(Thrill_CloudConfig.FB_FULL_ONE, "");
        FB_BANNER_ID = rms.getString(Thrill_CloudConfig.FB_BANNER_ID_K, "");
        FB_NATIVE_TWO_ID = rms.getString(Thrill_CloudConfig.FB_NATIVE_TWO, "");
        FB_NATIVE_THREE_ID = rms.getString(Thrill_CloudConfig.FB_NATIVE_THIRED, "");
        FB_NATIVE_Four_ID = rms.getString(Thrill_CloudConfig.FB_NATIVE_FOURTH, "");
        FB_MEDIUMRECTANGLE_TWO_ID = rms.getString(Thrill_CloudConfig.FB_MEDIUMRECTANGLE_TWO, "");
        ADM_FULL_ID = rms.getString(Thrill_CloudConfig.ADM_FULL_RMS, "");
        ADM_BANNER_ID = rms.getString(Thrill_CloudConfig.ADM_BANNER_RMS, "");
    }

    // Records a new settings status number. Where new settings come from is hidden in the app, so
    // nothing is fetched: the stored settings are read again.
    public static void serverUpdate(Context context, int status) {
        Thrill_Utility.getRms(context).edit().putInt("callserverornot", status).apply();
        loadLocalData(context);
    }
}
