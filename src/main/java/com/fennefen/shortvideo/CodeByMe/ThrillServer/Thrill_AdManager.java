/*
 * Loads Facebook Audience Network, AdMob and Unity ads and places them into views the caller
 * passes in. Each loader builds an SDK ad object, attaches a listener and starts the load. The
 * Facebook and AdMob banner and native listeners insert the ad into the container when their load
 * callback fires; the medium rectangle is added before its load starts. Facebook insertion first
 * clears the container, makes it visible, pads it if unpadded and sets a background colour. The
 * native listeners read the instance fields nativeAd and nativeBannerAd when the callback runs, so
 * a newer load on the same instance replaces the ad they render. A day stamp in SharedPreferences
 * resets a stored flag once per calendar day.
 */
package com.fennefen.shortvideo.CodeByMe.ThrillServer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdRequest;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.fennefen.shortvideo.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Thrill_AdManager {
    private NativeBannerAd nativeBannerAd;
    /**
     * Assigned by both native loaders and read by inflateAd and loadFbNativeBySize's callback at
     * load time, so it must still refer to the ad whose callback is firing.
     */
    private NativeAd nativeAd;
    private static com.facebook.ads.InterstitialAd interstitialAd_fbprtest;
    /**
     * Static, so the HUD shown by showFBInterstitial is shared by every instance and caller.
     */
    private static KProgressHUD FacebookProgressBarHUD, AdmobProgressBarHUD;
    public boolean is_adm_full_fail;
    private String unityGameID = "";
    /**
     * Passed as the test-mode argument of UnityAds.initialize in unityAdscalled.
     */
    private Boolean testMode = true;

    public Thrill_AdManager(){
    }
    //........................Show Commom Banner by Call Extra Parameter Network integer.................................
    public void loadBanner(Activity mActivity, ViewGroup viewGroup_here, boolean isLoadFullScreen) {
        // With no network the container is left exactly as it was; no ad object is created.
        if (!Thrill_Utility.isNetworkAvailable(mActivity)) {
            return;
        }
        // Only network value 1 (Facebook) is handled; any other value loads nothing.
        if (Thrill_Constants.BANNER_AD_NETWORK== 1) {
            loadFbBanner(mActivity,viewGroup_here,isLoadFullScreen);
        }
    }

    //........................Show Commom Medium Rectangle  by Call Extra Parameter Network integer. ................................
    public void loadMediumRect(Activity mActivity, ViewGroup viewGroup_here, String Placementads, int NetworkCall, Boolean BannerOrCube) {
        // Only NetworkCall 1 loads anything, using the given placement ID instead of a constant.
        if (NetworkCall == 1) {
            loadFbMediumRectangle(mActivity, viewGroup_here, Placementads);
        }
    }
    //........................Show Facebook Banner Ad.................................
    public void loadFbBanner(Activity mActivity, ViewGroup viewGroup_here, boolean isLoadFullScreen) {
        // Fixed 50dp-high banner using the constant banner ID; the listener below decides where it
        // goes.
        final AdView adView = new AdView(mActivity, Thrill_Constants.FB_BANNER_ID, AdSize.BANNER_HEIGHT_50);
        try {
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The container is touched only after a successful load, so on error it keeps
                    // its earlier content and visibility.
                    if (viewGroup_here != null) {
                        if (viewGroup_here.getChildCount() > 0) {
                            // Clearing first keeps repeated calls from stacking several banners in
                            // one container.
                            viewGroup_here.removeAllViews();
                        }

                        if (viewGroup_here.getVisibility() != View.VISIBLE) {
                            viewGroup_here.setVisibility(View.VISIBLE);
                        }
                        // Padding is applied only when the left padding is 0, so padding set in
                        // the layout survives; setPadding takes pixels, so this is 6 px per side.
                        if (viewGroup_here.getPaddingLeft() == 0) {
                            viewGroup_here.setPadding(6, 6, 6, 6);
                        }
                        viewGroup_here.setBackgroundColor(ContextCompat.getColor(viewGroup_here.getContext(), R.color.redcolor));
                        viewGroup_here.addView(adView);
                    }
                }

                @Override
                public void onAdClicked(final Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            adView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //........................Show AdMob Banner By Call Many param using.................................
    public static void loadAdmobBannerAds(ViewGroup viewGroup_here, Activity mActivity) {
        try{
        // Unlike the Facebook loaders, this banner is added without clearing the container first,
        // and any exception while setting it up is swallowed.
        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(mActivity);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(Thrill_Constants.ADM_BANNER_ID);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                if (viewGroup_here.getVisibility() != View.VISIBLE) {
                    viewGroup_here.setVisibility(View.VISIBLE);
                }
                viewGroup_here.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        }catch (Exception e){}
    }

    //........................Show Facebook Native Ad.................................
    public void loadFbNativeByxml(final Activity mActivity, final NativeAdLayout viewGroup_here,String placement,ViewGroup viewGroupadscn){
        // When the native switch is off the method returns before creating an ad, so the
        // containers stay as they are.
        if (!Thrill_Constants.SHOW_FB_NATIVE)
            return;
        nativeAd = new NativeAd(mActivity,placement);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    if (viewGroup_here != null) {
                        if (viewGroup_here.getChildCount() > 0) {
                            viewGroup_here.removeAllViews();
                        }

                        if (viewGroup_here.getVisibility() != View.VISIBLE) {
                            viewGroup_here.setVisibility(View.VISIBLE);
                        }
                        // The second container is also made visible so both views show once the ad
                        // is inflated.
                        if (viewGroupadscn.getVisibility() != View.VISIBLE) {
                            viewGroupadscn.setVisibility(View.VISIBLE);
                        }
                        if (viewGroup_here.getPaddingLeft() == 0) {
                            viewGroup_here.setPadding(6, 6, 6, 6);
                        }
                        viewGroup_here.setBackgroundColor(ContextCompat.getColor(viewGroup_here.getContext(), R.color.redcolor));
                        // Fills the NativeAdLayout from the app's own template; see inflateAd.
                        inflateAd(mActivity, viewGroup_here);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }
    //........................Show Facebook Native Ad By Size.................................
    public void loadFbNativeBySize(final Activity mActivity, final ViewGroup viewGroup_here,int size,String placement){
        if (!Thrill_Constants.SHOW_FB_NATIVE)
            return;
        nativeAd = new NativeAd(mActivity,placement);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    // Uses the SDK's built-in template instead of the app layout; rendering before
                    // the null check means the template is built even if there is no container.
                    View adView = NativeAdView.render(mActivity, nativeAd);
                    if (viewGroup_here != null) {
                        if (viewGroup_here.getChildCount() > 0) {
                            viewGroup_here.removeAllViews();
                        }

                        if (viewGroup_here.getVisibility() != View.VISIBLE) {
                            viewGroup_here.setVisibility(View.VISIBLE);
                        }
                        if (viewGroup_here.getPaddingLeft() == 0) {
                            viewGroup_here.setPadding(6, 6, 6, 6);
                        }
                        // This loader uses a black background, where the other Facebook loaders
                        // use redcolor.
                        viewGroup_here.setBackgroundColor(ContextCompat.getColor(viewGroup_here.getContext(), R.color.black));
                        // size is the height in pixels and the width fills the parent; for size
                        // 300 the ad is full width and 300 px tall.
                        viewGroup_here.addView(adView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        });
        nativeAd.loadAd();
    }

    //........................Show Facebook Native Banner Ads .................................
    public void loadFbBannerNative(final Activity mActivity, final ViewGroup viewGroup_here, final NativeBannerAdView.Type bannerType, String placement){
        try {
            nativeBannerAd = new NativeBannerAd(mActivity, placement);
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    // Only the SDK error code is logged; the container is not changed on failure.
                    Log.i("fb_ad_not_load", error.getErrorCode() + "");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        Log.i("fb_ad_not_load", "Ad load suc");
                        // bannerType selects the SDK template height for the native banner.
                        View adView = NativeBannerAdView.render(mActivity, nativeBannerAd, bannerType);
                        if (viewGroup_here != null) {
                            if (viewGroup_here.getChildCount() > 0) {
                                viewGroup_here.removeAllViews();
                            }
                            if (viewGroup_here.getVisibility() != View.VISIBLE) {
                                viewGroup_here.setVisibility(View.VISIBLE);
                            }

                            if (viewGroup_here.getPaddingLeft() == 0) {
                                viewGroup_here.setPadding(6, 6, 6, 6);
                            }
                            viewGroup_here.setBackgroundColor(ContextCompat.getColor(viewGroup_here.getContext(), R.color.redcolor));
                            viewGroup_here.addView(adView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override public void onAdClicked(Ad ad) { }

                @Override public void onLoggingImpression(Ad ad) { }

                @Override
                public void onMediaDownloaded(Ad ad) { }
            });
            nativeBannerAd.loadAd();
        }catch (Exception e){}
    }
    /**
     * Unregistering first detaches nativeAd from any view tree it was bound to before, so clicks
     * and impressions are tracked only on the new view.
     */
    private void inflateAd(Activity mActivity, NativeAdLayout viewGroup_here) {
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Inflated with attachToRoot false and then added explicitly, so the template's own layout
        // params are kept.
        View adView = inflater.inflate(R.layout.fb_native_ad, viewGroup_here, false);
        viewGroup_here.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(mActivity, nativeAd, viewGroup_here);
        // The choices container is cleared so a repeat call does not leave two AdOptionsView
        // children.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button respond to clicks; media and icon are passed so
        // the SDK can draw into them.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
    //........................Show Commom FB Interstitial Ad .................................
    public static void showFBInterstitial(final Context mContext, final InterstitialAd interstitial, final Activity mActivity) {
        // Nothing happens unless the interstitial has already finished loading; loading it is left
        // to the caller.
        if (interstitial != null && interstitial.isAdLoaded()) {
            try {
                // A non-cancellable HUD covers the screen for the 1000 ms delay before the
                // interstitial is shown, then is dismissed after show().
                FacebookProgressBarHUD = KProgressHUD.create(mContext)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Showing Ad")
                        .setCancellable(false);
                FacebookProgressBarHUD.show();
                // new Handler() binds to the calling thread's Looper, so this must be called from
                // a thread that has one, normally the main thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        interstitial.show();
                        if (FacebookProgressBarHUD != null) {
                            FacebookProgressBarHUD.dismiss();
                        }
                    }
                }, 1000);
            } catch (Exception e) {
                // Dropping the reference makes the posted runnable skip dismiss, which it checks
                // for null.
                FacebookProgressBarHUD = null;
            }
        }
    }
    //........................Show Facebook Medium Rectangle Ad .................................
    public void loadFbMediumRectangle(Activity mActivity, final ViewGroup viewGroup_here, String placement) {
        // 250dp rectangle; here the view is added before loading, so the container becomes visible
        // and coloured even if the load later fails.
        final AdView adViewMediumRec = new AdView(mActivity, placement, AdSize.RECTANGLE_HEIGHT_250);
        if (viewGroup_here != null) {
            try{
            if (viewGroup_here.getChildCount() > 0) {
                viewGroup_here.removeAllViews();
            }

            if (viewGroup_here.getVisibility() != View.VISIBLE) {
                viewGroup_here.setVisibility(View.VISIBLE);
            }
            if (viewGroup_here.getPaddingLeft() == 0) {
                viewGroup_here.setPadding(6, 6, 6, 6);
            }
            viewGroup_here.setBackgroundColor(ContextCompat.getColor(viewGroup_here.getContext(), R.color.redcolor));
            viewGroup_here.addView(adViewMediumRec);
            adViewMediumRec.loadAd();
        }catch (Exception e){
           e.printStackTrace();
            }
    }

}
    //........................Show AdsAgainShowAnotherDay .................................
    public static void AdsAgainShowAnotherDay(Activity activity) {
        // Compares today's stamp with the stored one; on a new day (or when none is stored) it
        // resets "adschanged" to false and saves today, so the reset runs at most once per day.
        String ads_coller_day = Thrill_AdManager.adscolled_day(activity);
        SharedPreferences shared = activity.getSharedPreferences("DateforAds", Context.MODE_PRIVATE);
        String previous_ads_coller_day = (shared.getString("PreviousAdsColled", ""));
        Boolean ad_collored = (shared.getBoolean("adschanged", false));
        if (!ads_coller_day.equalsIgnoreCase(previous_ads_coller_day)) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putBoolean("adschanged", false);
            editor.putString("PreviousAdsColled", ads_coller_day);
            editor.apply();
        }
    }

    public static String adscolled_day(Activity activity) {
        Date now = new Date();
        // Formatted in the device's default time zone, so the day changes at local midnight by the
        // device clock.
        SimpleDateFormat sdfr = new SimpleDateFormat("yyyyMMdd");
        return sdfr.format(now);
    }
//......................UnityAds..................................
public void unityAdscalled(Activity mactivity) {
    // The listener only logs, so initialisation results do not change any state in this class.
    UnityAdsListener unityAdsListener = new UnityAdsListener();
    // Initialize UnityAds
    UnityAds.initialize(mactivity, unityGameID,unityAdsListener, this.testMode);
}
    /**
     * Logs every Unity callback under one tag and keeps no state.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(final String placementId) {
            Log.d("unitwalaerror","readyhuahai");
        }

        @Override
        public void onUnityAdsStart(final String placementId) {
            Log.d("unitwalaerror","starthuahai");
        }

        @Override
        public void onUnityAdsFinish(final String placementId, final UnityAds.FinishState state) {
            Log.d("unitwalaerror","finishuahai");
        }

        @Override
        public void onUnityAdsError(final UnityAds.UnityAdsError error, final String message) {
            Log.d("unitwalaerror",""+message);
        }
    }
}
