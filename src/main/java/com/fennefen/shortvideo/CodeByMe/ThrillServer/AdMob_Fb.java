/*
 * Keeps one shared holder for full-screen interstitial ads from AdMob, Facebook Audience Network
 * and Unity Ads, and shows whichever of them is ready. requestInterstitialAd picks the network
 * from Thrill_Constants.FULL_AD_NETWORK, and an AdMob load failure can pass the load on to
 * Facebook or start Unity. showFullAd stores the caller's FullAdCloseListner, and each network's
 * close, dismiss or finish callback calls it so the caller can continue. Load and start state is
 * shared with other screens through the static flags Splash_A.adsloded and Splash_A.Unityshow.
 */
package com.fennefen.shortvideo.CodeByMe.ThrillServer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.fennefen.shortvideo.Splash_A;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class AdMob_Fb {


    public static String testDeviceKey = "39AEC841F0C17A16F2F4E2D787D17690";
    /**
     * Set on each showFullAd and read by every close or finish callback and by the Unity start
     * check, so only the most recent caller is notified.
     */
    private FullAdCloseListner fullAdCloseListner;
    /**
     * Null until the first AdMob request; each admobadscall replaces it with a new object.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Null until the first Facebook request; each fbadcall replaces it with a new object.
     */
    private InterstitialAd getInterstitialAd_fb;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static AdMob_Fb getInstance() {
        if (adMobFb == null) {
            adMobFb = new AdMob_Fb();
        }
        return adMobFb;
    }

    /**
     * Checks the networks in the same order showFullAd uses (AdMob, then Facebook, then Unity), so
     * true here means showFullAd will show an ad instead of calling the listener straight away.
     */
    public boolean isAdLoaded() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            return true;
        } else if (getInterstitialAd_fb != null && getInterstitialAd_fb.isAdLoaded()) {
            return true;
        } else if (UnityAds.isReady()) {
            return true;
        }
        return false;
    }

    Activity activity;
    /**
     * Registered only through UnityAds.initialize when an AdMob load fails. It updates the
     * Splash_A flags and passes a finished ad on to the close listener.
     */
    public class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {
            Splash_A.adsloded = true;
            Log.d("AdsCheckLoadOrNor","readyhuahai");

        }

        @Override
        public void onUnityAdsStart(String s) {
            // Setting this stops the delayed check in checkunitystartornot from also calling the
            // close listener.
            Splash_A.Unityshow = true;
            Log.d("AdsCheckLoadOrNor","starthuahai");
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // A Unity ad can finish before any showFullAd has set a listener, hence the null
            // check.
            if (fullAdCloseListner != null) {
                fullAdCloseListner.onSplashAdClosed();
            }
            Log.d("AdsCheckLoadOrNor","finishuahai");
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            // An error clears the loaded flag, so other screens read it as having no Unity ad.
            Splash_A.adsloded = false;
            Log.d("AdsCheckLoadOrNor","" + s);
        }
    }

    private static AdMob_Fb adMobFb;

    /**
     * The listener parameter is used directly in the no-ad branch, so the caller always continues
     * at once when nothing is ready.
     */
    public void showFullAd(FullAdCloseListner fullAdCloseListner, Activity activity, Context context) {
        this.activity = activity;
        this.fullAdCloseListner = fullAdCloseListner;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (getInterstitialAd_fb != null && getInterstitialAd_fb.isAdLoaded()) {
            getInterstitialAd_fb.show();
        } else if (UnityAds.isReady()) {
            UnityAds.show(activity, "video");
            // Starts the 4-second fallback in case the Unity ad never reports a start.
            checkunitystartornot(activity);
        } else {
            fullAdCloseListner.onSplashAdClosed();
        }
        // Runs after every branch, including when no ad was shown.
        Thrill_Utility.getRms(context).edit().putInt("adcount", 1).apply();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread.
     */
    public void checkunitystartornot(final Activity activity) {
        // Falls back to the caller's close listener if the Unity ad hasn't started after 4 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Splash_A.Unityshow == false) {
                    fullAdCloseListner.onSplashAdClosed();
                }
            }
        }, 4000);
    }

    /**
     * FULL_AD_NETWORK values 0 and 1 both start with AdMob and differ only in what happens when
     * the load fails (0 loads Facebook, 1 starts Unity). Value 2 loads Facebook directly, and any
     * other value loads nothing.
     */
    public void requestInterstitialAd(final Context context, final Activity activity, boolean callOnClose, boolean loadOnLoad) {
        if (Thrill_Constants.FULL_AD_NETWORK == 0 || Thrill_Constants.FULL_AD_NETWORK == 1) {
            if (mInterstitialAd != null) {
                // Skipped while a request is loading or an ad is waiting to be shown, so a pending
                // AdMob object is not replaced.
                if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
                    admobadscall(context, loadOnLoad, activity, callOnClose);
                }
            } else {
                admobadscall(context, loadOnLoad, activity, callOnClose);
            }
        } else if (Thrill_Constants.FULL_AD_NETWORK == 2) {
            if (getInterstitialAd_fb != null) {
                if (!getInterstitialAd_fb.isAdLoaded()) {
                    fbadcall(context, Thrill_Constants.FB_FULL_ONE_ID, true, activity);
                }
            } else {
                fbadcall(context, Thrill_Constants.FB_FULL_ONE_ID, true, activity);
            }
        }
    }

    /**
     * Uses the same guard as the Facebook branch of requestInterstitialAd, but the caller picks
     * the placement id; the AdMob failure handler calls it.
     */
    public void fbfulladload(Context context, String id, boolean callOnClose, Activity activity) {
        if (getInterstitialAd_fb != null) {
            if (!getInterstitialAd_fb.isAdLoaded()) {
                fbadcall(context, id, callOnClose, activity);
            }
        } else {
            fbadcall(context, id, callOnClose, activity);
        }
    }

    /**
     * Always builds a fresh Facebook InterstitialAd, replacing the previous one, before it
     * attaches the listener and starts the load.
     */
    public void fbadcall(final Context context, String id, final boolean callOnClose, final Activity activity) {
        final SharedPreferences sh = Thrill_Utility.getRms(context);
        getInterstitialAd_fb = new InterstitialAd(context, id);
        getInterstitialAd_fb.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                Splash_A.adsloded = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Splash_A.adsloded = true;
                sh.edit().putString("whichadnetworkcall", "admob").apply();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }


            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Unlike the AdMob close handler, this does not request another ad after
                // dismissal.
                if (fullAdCloseListner != null) {
                    fullAdCloseListner.onSplashAdClosed();
                }
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        getInterstitialAd_fb.loadAd();
    }

    /**
     * loadOnLoad decides whether a load failure falls back to another network, and callOnClose
     * decides whether closing the ad requests the next one.
     */
    public void admobadscall(final Context context, final boolean loadOnLoad, final Activity activity, final boolean callOnClose) {


        final SharedPreferences sh = Thrill_Utility.getRms(context);
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);

        mInterstitialAd.setAdUnitId(Thrill_Constants.ADM_FULL_ID);


        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Splash_A.adsloded = true;
                sh.edit().putString("whichadnetworkcall", "fb").apply();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Example: with loadOnLoad true, FULL_AD_NETWORK 0 loads Facebook with
                // FB_FULL_ONE_ID and 1 starts Unity. Any other value, or loadOnLoad false, still
                // sets adsloded to true, so the flag marks the end of the attempt, not a
                // successful load.
                if (loadOnLoad) {
                    if (Thrill_Constants.FULL_AD_NETWORK == 0) {
                        fbfulladload(context, Thrill_Constants.FB_FULL_ONE_ID, false, activity);
                    } else if (Thrill_Constants.FULL_AD_NETWORK == 1) {
                        // Reset so that checkunitystartornot can tell whether this Unity ad
                        // actually starts.
                        Splash_A.Unityshow = false;
                        UnityAdsListener listener = new UnityAdsListener();
                        // onUnityAdsReady on the new listener sets adsloded once Unity has an ad.
                        // The activity must not be null here.
                        UnityAds.initialize(activity, Splash_A.unityGameID, listener, Splash_A.testMode);
                    } else {
                        Splash_A.adsloded = true;
                    }
                } else {
                    Splash_A.adsloded = true;
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                if (fullAdCloseListner != null) {
                    fullAdCloseListner.onSplashAdClosed();
                }
                // The caller is notified first, and the reload then goes through
                // requestInterstitialAd, which skips it if an ad is already loaded or loading.
                if (callOnClose) {
                    requestInterstitialAd(context, activity, callOnClose, loadOnLoad);
                }
            }

            @Override
            public void onAdClicked() {
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }


}
