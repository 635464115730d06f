/*
 * Transparent full-screen activity that sits between a screen and its destination while an
 * interstitial shows. On create it hides the navigation bar and asks AdsHandler to show an ad.
 * When the ad closes, or when none is shown, it starts the destination intent held in the static
 * distinationIntent and finishes. The other static fields hold extras that
 * AdsHandler.startProjectActivity copies onto the destination when ad_withintent is true.
 */
package com.fennefen.shortvideo.CodeByMe.ThrillServer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill_Home.Home_Get_Set;

import java.util.ArrayList;

public class LaunchFullAdsActivityTransparent extends AppCompatActivity {
    private String fullAdsType;
    /**
     * Static so the value set by AdsHandler.showFullAd is still there after this activity starts.
     */
    public static Intent distinationIntent;
    public static ArrayList<Home_Get_Set> distinationarrayliist;
    public static int distinationpos;
    public static boolean distinatinadsalaced,distinatina_serverhit;
    public static boolean ad_withintent = false;

    /**
     * Points to the live instance; onDestroy clears it.
     */
    public static LaunchFullAdsActivityTransparent launchFullAdsActivityTransparent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_full_ads_transparent);
        FullScreencall();

        launchFullAdsActivityTransparent = this;

        try {
            Intent intent = getIntent();
            if (intent != null){
                fullAdsType = intent.getStringExtra("full_ads_type");
            }
            if (fullAdsType == null)
            {
                fullAdsType = "";
            }

            // With the type "Splash" no ad is requested, and the activity stays open without
            // starting the destination.
            if (!fullAdsType.equalsIgnoreCase("Splash")) {

                AdsHandler.getInstance().showInterstitialAd(LaunchFullAdsActivityTransparent.this, getApplicationContext(), new FullAdCloseListner() {
                    @Override
                    public void onSplashAdClosed() {
                        try {
                            // Errors while starting the destination are swallowed so that finish
                            // still runs.
                            AdsHandler.startProjectActivity(distinationIntent);

                        } catch (Exception e) {
                        }
                        finish();
                    }
                });
            }
        }catch (Exception e){
            // Any exception while reading the intent or showing the ad falls back to opening the
            // destination directly.
            try {
                AdsHandler.startProjectActivity(distinationIntent);
            } catch (Exception e1) {
            }
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if it still points to this instance, so a newer instance
        // created before this one is destroyed is kept.
        if (launchFullAdsActivityTransparent == this) {
            launchFullAdsActivityTransparent = null;
        }
    }

    /**
     * From API 12 to 18 only the navigation bar is hidden. From 19 on, IMMERSIVE_STICKY keeps it
     * hidden while a swipe shows it for a moment. API 11 and below get no change.
     */
    public void FullScreencall() {
        if(Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if(Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
