/*
 * Entry point for full-screen ads. requestAllAds starts the Google Mobile Ads and Audience Network
 * SDKs and begins an interstitial load through AdMob_Fb. showFullAd sends navigation through an
 * intermediate activity only when an ad is ready, and otherwise opens the destination directly.
 * The destination intent is kept in LaunchFullAdsActivityTransparent's static field, and
 * startProjectActivity adds the extras held in that class's other static fields.
 */
package com.fennefen.shortvideo.CodeByMe.ThrillServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.fennefen.shortvideo.Thrill.Thrill;

public class AdsHandler {
    public static final int FB_AD = 0;
    public static final int ADMOB_AD = 1;
    static long prevTime;

    private static AdsHandler adsHandler;

    public static AdsHandler getInstance() {
        if (adsHandler == null) {
            adsHandler = new AdsHandler();
        }
        return adsHandler;
    }

    private long fullAdsInterval = 15 * 1000;
    static String adMobTestDeviceKey = "22F63808E191572407A3BC4BE8A34295";

    /**
     * Neither SDK initialization is awaited (the completion callback is empty); the interstitial
     * request is made right after them.
     */
    public void requestAllAds(Context context, Activity activity, boolean callOnClose, boolean loadOnLoad) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AudienceNetworkAds.initialize(context);
        AdMob_Fb.getInstance().requestInterstitialAd(context, activity, callOnClose, loadOnLoad);
    }

    public void showFullAd(Context context, Intent distinationIntent, Class midIntentClass) {
        LaunchFullAdsActivityTransparent.distinationIntent = distinationIntent;
        // The destination is stored before the branch so that the intermediate activity can open
        // it once the ad closes.
        if (AdMob_Fb.getInstance().isAdLoaded()) {
            Intent intent = new Intent(context, midIntentClass);
            distinationIntent.putExtra("full_ads_type", "inApp");
            startProjectActivity(intent);
        } else {
            startProjectActivity(distinationIntent);
        }
    }

    /**
     * When no network is ready the listener is called straight away, so the caller never waits for
     * an ad that will not come.
     */
    public void showInterstitialAd(Activity activity, Context context, FullAdCloseListner fullAdCloseListner) {
        if (AdMob_Fb.getInstance().isAdLoaded()) {
            AdMob_Fb.getInstance().showFullAd(fullAdCloseListner, activity, context);
        } else {
            fullAdCloseListner.onSplashAdClosed();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the application context, not an activity, starts
     * the intent. When ad_withintent is true, the list, position and two flags are copied from
     * LaunchFullAdsActivityTransparent's static fields as extras.
     */
    public static void startProjectActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (LaunchFullAdsActivityTransparent.ad_withintent) {
            intent.putExtra("isAdPlaced", LaunchFullAdsActivityTransparent.distinatinadsalaced);
            intent.putExtra("arraylist", LaunchFullAdsActivityTransparent.distinationarrayliist);
            intent.putExtra("position", LaunchFullAdsActivityTransparent.distinationpos);
            intent.putExtra("hitserver", LaunchFullAdsActivityTransparent.distinatina_serverhit);
        }
        Thrill.getAppContext().startActivity(intent);
    }
}
