/*
 * Defines the string keys under which ad settings and other app settings are stored or looked up:
 * on/off switches, ad unit IDs per network and slot, network-choice keys, and interval, version
 * and privacy-URL keys. There is no logic; every reader uses these names verbatim, so editing a
 * value changes which key is read.
 */
package com.fennefen.shortvideo.CodeByMe.ThrillServer;

public class Thrill_CloudConfig {
    /**
     * Version-style keys, apparently compared elsewhere to detect changed ad or data settings.
     */
    public static final String AD_CHANGED = "adStatusVersion";
    public static final String DATA_UPDATE_VERSION = "dataUpdateVersion";
    public static final String NEWS_FEED_K = "news_feed";

    //gumdrup value
    public static final String VIRALSERVER_K = "viralserver";
    public static final String GUMNAMSERVER_K = "gumnamserver";
    public static final String MaxValue_K = "maxvalue";
    public static final String Minvalue_K = "minvalue";
    //adm
    public static final String ADM_BANNER_SHOW_K = "showAdmBanner";
    /**
     * Keys ending in RMS name stored AdMob IDs and on/off flags, and the ones ending in K name
     * their show switches.
     */
    public static final String ADM_BANNER_RMS = "adm_banner_id";
    public static final String ADM_BANNER_ON_RMS = "adm_banner_on";
    public static final String ADM_FULL_ON_RMS = "adm_full_on";
    public static final String ADM_FULL_RMS = "adm_full_id";
    public static final String ADM_FULL_SHOW_K = "showAdmfull";
    public static final String ADM_Native_RMS = "admobnative";
    public static final String ADM_NATIVE_SHOW_K = "showAdmNative";
    public static final String APP_LIVE_VERSION_K = "version_code";
    public static final String STOPFBFULL_K = "stopfbfull";

    //privacy policy
    public static final String PRIVACY_P = "privacyurl";

    /**
     * The value stored under this key chooses the banner network, which Thrill_AdManager checks
     * against 1 through Thrill_Constants.
     */
    public static final String BANNER_NETWORK_K = "banner_network";

    /**
     * One, two and three variants give separate network choices per slot; the native, native
     * banner and medium rectangle groups below follow the same pattern.
     */
    public static final String FULL_NETWORK_K = "full_network";
    public static final String FULL_NETWORK_TWO_K = "full_network_two";
    public static final String FULL_NETWORK_THREE_K = "full_network_three";

    public static final String NATIVE_NETWORK_K = "native_network";
    public static final String NATIVE_NETWORK_TWO_K = "native_network_two";
    public static final String NATIVE_NETWORK_THREE_K = "native_network_three";

    public static final String NATIVE_BANNER_NETWORK_K = "nativebanner_network_one";
    public static final String NATIVE_BANNER_NETWORK_TWO_K = "nativebanner_network_two";
    public static final String NATIVE_BANNER_NETWORK_THREE_K = "nativebanner_network_three";

    public static final String MEDREC_NETWORK_K = "MediumRectangle_one";
    public static final String MEDREC_NETWORK_TWO_K = "MediumRectangle_Two";

    public static final String FB_BANNER_SHOW_K = "showFbBanner";
    public static final String FB_BANNER_ON_RMS = "fb_banner_on";
    public static final String FB_BANNER_ID_K = "fb_banner_id";

    public static final String FB_FULL_SHOW_K = "showFbFull";
    public static final String FB_FULL_ON_RMS = "fb_full_on";
    /**
     * Numbered keys hold alternative Facebook placement IDs, one per placement slot.
     */
    public static final String FB_FULL_ONE = "fb_full_id";
    public static final String FB_FULL_TWO = "fb_full2_id";
    public static final String FB_FULL_THIRED = "fb_full3_id";
    public static final String FB_FULL_FOURTH = "fb_full4_id";
    public static final String FB_FULL_FIVE = "fb_full5_id";

    public static final String FB_NATIVE_SHOW_K = "showFbNative";
    public static final String FB_NATIVE_ON_RMS = "fb_native_on";
    public static final String FB_NATIVE_ONE = "fb_native_id";
    public static final String FB_NATIVE_TWO = "fb_native2_id";
    public static final String FB_NATIVE_THIRED = "fb_native3_id";
    public static final String FB_NATIVE_FOURTH = "fb_native4_id";

    public static final String FB_NATIVEBANNER_ONE = "fb_native_banner1_id";
    public static final String FB_NATIVEBANNER_TWO = "fb_native_banner2_id";
    public static final String FB_NATIVEBANNER_THIRED = "fb_native_banner3_id";

    public static final String FB_MEDIUMRECTANGLE_ONE = "fb_medrect1_id";
    public static final String FB_MEDIUMRECTANGLE_TWO = "fb_medrect2_id";

    /**
     * Key for the interval setting between ads.
     */
    public static final String AD_INTERVAL_TIME_K = "ad_interval_time";
    public static final String OtherNetwork = "allblocked_adnetwork";
}
