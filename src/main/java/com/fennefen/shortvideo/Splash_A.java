/*
 * Launch screen that reads the device's country, checks the network, plays a timed fade-in
 * animation with rotating description text and then moves on to FirstScreenActivity. When ads are
 * on, it either polls every second for the ad-ready flag and then shows an AdMob interstitial, or
 * initializes Unity Ads and moves on when an ad finishes or fails. Any "Notification_Url" extra it
 * was started with is forwarded to the next screen. Its static helpers fetch a JSON list of house
 * ads, record their package names and count in preferences, and cache their images as PNG files.
 */
package com.fennefen.shortvideo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fennefen.shortvideo.CodeByMe.Activity.Array;
import com.fennefen.shortvideo.CodeByMe.Java.Thrill_All_Diologe;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.AdMob_Fb;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.AdsHandler;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.LaunchFullAdsActivityTransparent;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Constants;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Utility;
import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Home.Container_F;
import com.fennefen.shortvideo.Thrill_Start_Menu.FirstScreenActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class Splash_A extends AppCompatActivity {

    AdsHandler adsHandler;
    SharedPreferences.Editor editor;
    SharedPreferences sh;

    public static Splash_A splash_a;
    /**
     * When true, the ad path is skipped and the next screen opens after a fixed 2-second delay.
     */
    public static  boolean adoff = false;
    public static Boolean testMode = false;
    public static  String unityGameID = "YOUR_UNITY_GAME_ID";
    public static int dividertargethere = 10;
    public static  boolean firstvideoplay = true;

    public static boolean adsloded = false;
    public static boolean Unityshow = false;
    private String value;

    /**
     * Screen size in pixels, filled by screensize() during onCreate for other code to read
     * statically.
     */
    public static int height;
    public static int width;


    TextView discrip;
    String country;


    private String TAG = Splash_A.class.getName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences rms = Thrill_Utility.getRms(this);

        // The code is "US" when the detected country is US. Any other non-empty code, for example
        // "GB", is stored as "IN". A null result stores nothing.
        country = getUserCountry(this);
        try {
            if(country!=null && !country.isEmpty()) {
                if (country.equalsIgnoreCase("US")) {
                    rms.edit().putString("usercountry", "US").apply();
                } else {
                    rms.edit().putString("usercountry", "IN").apply();
                }
            }
        }catch (NullPointerException e){e.printStackTrace();}


        boolean notify = getIntent().hasExtra("Notification_Url");
        String url =getIntent().getStringExtra("Notification_Url");
        // Kept in value so that both openActivity() and showads() can pass it on to
        // FirstScreenActivity.
        if(notify){
            value=getIntent().getExtras().getString("Notification_Url");
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With no network only the dialog is shown; the layout, the timers and the ad setup below
        // never run.
        if(!Thrill_Utility.isNetworkAvailable(this)){
            Thrill_All_Diologe diloge = new Thrill_All_Diologe();
            diloge.No_InternetConnection(this);
        }else {


            setContentView(R.layout.activity_splash);
            // Starts the 8-second fallback before any ad request, so the one-second polling loop
            // is bound to find adsloded true at some point.
            callopenactivity_whenadsnotloadafterwhile();
            ImageView brand = findViewById(R.id.icon);
            RelativeLayout container = findViewById(R.id.conta);
            RelativeLayout center = findViewById(R.id.center);
            discrip = findViewById(R.id.discrip);
            AnimationWork(center,container);

            // The static reference must be set before the fallback timer fires, because that timer
            // writes through splash_a.
            splash_a = this;
            SharedPreferences rms1 = Thrill_Utility.getRms(splash_a);
            screensize();

            VariablesThrill.sharedPreferences = getSharedPreferences(
                    VariablesThrill.pref_name,Context.MODE_PRIVATE);


            if(!adoff) {
                adsHandler = new AdsHandler();
                // Network 0 selects AdMob with polling; any other value hands navigation to the
                // Unity listener callbacks.
                if (Thrill_Constants.OTHER_AD_NETWORK==0)
                {
                adsHandler.requestAllAds(this, this, true, true);
                callopenactivity(adsHandler);
                }else
                {
                    IUnityAdsListener unityAdsListener = new UnityAdsListener();
                    UnityAds.initialize(this, unityGameID, unityAdsListener, testMode);
                    rms1.edit().putString("whichadnetworkcall","admob").apply();
                }

            }else {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openActivity();
                    }
                }, 2000);
            }

        }


    }

    /**
     * Sets the static adsloded flag after 8000 ms whether or not an ad has loaded. This caps how
     * long checkadsloadornot keeps rescheduling itself.
     */
    private void callopenactivity_whenadsnotloadafterwhile() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                splash_a.adsloded = true;
            }
        }, 8000);
    }


    /**
     * Schedules one check after 1000 ms. Together with checkadsloadornot this forms a loop that
     * re-checks once a second.
     */
    private void callopenactivity(AdsHandler adsHandler) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkadsloadornot();

            }
        }, 1000);
    }



    /**
     * If the flag is still false, it asks callopenactivity to check again one second later. Once
     * the flag is true, it clears the ad_withintent flag and shows the ad or moves on. For
     * example, if nothing else sets the flag, the 8-second timer sets it and the check at about 8
     * seconds proceeds.
     */
    public void checkadsloadornot() {
        if(adsloded){
            LaunchFullAdsActivityTransparent.ad_withintent=false;

            showads();


        }else{
            callopenactivity(adsHandler);
        }
    }

    /**
     * If an ad is loaded, the transparent ad activity starts and receives its destination through
     * a static field set beforehand. Otherwise FirstScreenActivity opens directly. The splash
     * finishes in both cases.
     */
    private void showads() {

        if (AdMob_Fb.getInstance().isAdLoaded()) {

                    Intent intent = new Intent(this, LaunchFullAdsActivityTransparent.class);
                    LaunchFullAdsActivityTransparent.distinationIntent =
                            new Intent(this, FirstScreenActivity.class).putExtra("Notification_Url", value);
                    startActivity(intent);

        } else {

            startActivity(new Intent(this, FirstScreenActivity.class).putExtra("Notification_Url", value));
        }
        finish();
    }


    /**
     * Logs a Base64 form of the SHA digest of each signing certificate of the package. Flag 0 is
     * Base64.DEFAULT, so each logged key ends with a newline. All failures are only logged.
     */
    public void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), 0));
                Log.i(TAG, "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "printHashKey()", e);
        } catch (Exception e) {
            Log.e(TAG, "printHashKey()", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



    /**
     * The static Container_F.iscall flag lets only the first call launch the next screen. This
     * holds when both the delayed path and the Unity callbacks call it.
     */
    public void openActivity(){
         if(!Container_F.iscall) {
             Container_F.iscall=true;
             Intent i = new Intent(Splash_A.this, FirstScreenActivity.class);
             i.putExtra("Notification_Url",value);
             startActivity(i);
             overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
             finish();
         }
    }


    public void screensize(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

    }

    /**
     * A null or empty URL does nothing. The request runs through a new Volley queue, and errors
     * are only logged.
     */
    public static void get_houseAds_link_from_server(final Context context, String url) {
        try {
        if(url!=null && !url.isEmpty()) {

            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            ArrayList<String[]> bitmapsToload = new ArrayList<>();
                            try {


                                // An empty body leaves the stored house-ad data untouched.
                                // Malformed JSON is caught and changes nothing, because the editor
                                // is never applied.
                                if (!response.isEmpty()){
                                    JSONArray jsonArray = new JSONArray(response);
                                    SharedPreferences rms = Thrill_Utility.getRms(context);
                                    SharedPreferences.Editor editor = rms.edit();
                                    // The count covers every element, even one without an image.
                                    // For example, with two entries where the second has no
                                    // imageUrl, the count is 2 but only ownadsimg0 is downloaded.
                                    editor.putInt("ownadscunt", jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        // optString returns "" for a missing key, so the isEmpty
                                        // checks are what skip absent values.
                                        String image_url = jsonArray.getJSONObject(i).optString("imageUrl");
                                        String work = jsonArray.getJSONObject(i).optString("playurlpackg");
                                        if(work!=null && !work.isEmpty()) {
                                            // The key index follows the array position, so readers
                                            // can pair it with the image cached as "ownadsimg"
                                            // plus the same index.
                                            editor.putString("apps_ads_pacakge_name_" + i, work);
                                        }

                                        Log.i("checkvalueformnet", "done :- " + image_url);
                                        Log.i("checkvalueformnet", "work :- " + work);

                                        if(image_url!=null && !image_url.isEmpty())
                                        bitmapsToload.add(new String[]{image_url, "ownadsimg" + i});
                                    }
                                    // The download task gets its own list, and the editor is
                                    // applied right after the task starts, not after the images
                                    // arrive.
                                    new LoadBitmapSync(context, bitmapsToload , 1).execute();
                                    editor.apply();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.i("checkvalueformnet", "error :- " + error.getMessage());
                }
            });
            requestQueue.add(stringRequest);
        }
        }catch (Exception e){e.printStackTrace();}
    }



    //////load image
    public static Bitmap readBitmapFromCache(Context context, String imgName) {
        File file = new File(context.getCacheDir(), imgName);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            return bitmap;
        }
        return null;
    }

    /**
     * Writes the bitmap as PNG into the cache directory under imgName and replaces any earlier
     * content. It also sets the "adlinkmila_yanhi_serverse" preference to true once the file
     * creation call does not throw.
     */
    public static void saveFileToCache(Context context, Bitmap bit, final String imgName) {
        File f = new File(context.getCacheDir(), imgName);

        try {
            f.createNewFile();
            Thrill_Utility.getRms(context).edit().putBoolean("adlinkmila_yanhi_serverse",true).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

//Convert bitmap to byte array
        Bitmap bitmap = bit;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
        byte[] bitmapdata = bos.toByteArray();

//write the bytes in file
        try {
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Background task that drains its list from the front. Each entry holds a URL and a cache file
     * name.
     */
    private static class LoadBitmapSync extends AsyncTask{

        ArrayList<String[]> list;
        Context context;
        String name;
        int numberwahttodo;

        public LoadBitmapSync(Context context, ArrayList<String[]>  list, int numberwahttodo) {
            this.list = list;
            this.name = name;
            this.numberwahttodo = numberwahttodo;
            this.context = context;
        }


        @Override
        protected Object doInBackground(Object[] objects) {

            // An entry whose download fails still leaves the list, so the loop always ends after
            // one pass over the entries.
            while (list.size() > 0) {
                Bitmap b = loadBitmap(list.get(0)[0]);
                if (b != null) {
                    saveFileToCache(context, b, list.get(0)[1]);
                }
                list.remove(0);
            }

            return null;
        }


        /**
         * Returns null on any failure, for example a bad URL, a network error or data that cannot
         * be decoded. Both streams are closed in finally either way.
         */
        public Bitmap loadBitmap(String url) {
            Bitmap bitmap = null;
            InputStream in = null;
            BufferedInputStream buf = null;
            try {
                URLConnection connection = new URL(url).openConnection();
                connection.connect();
                in = connection.getInputStream();
                buf = new BufferedInputStream(in, 8192);
                bitmap = BitmapFactory.decodeStream(buf);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (buf != null) {
                    try {
                        buf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return bitmap;

        }
    }


    /**
     * Unity callbacks drive navigation on the Unity path. Any ready placement is shown at once
     * unless the activity is finishing, and both finishing and failing move on through
     * openActivity().
     */
    public class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {
            Log.d("AdsCheckLoadOrNor","readyhuahai");
            if (!isFinishing()) UnityAds.show(Splash_A.this, placementId);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            Log.d("AdsCheckLoadOrNor","starthuahai");

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            Log.d("AdsCheckLoadOrNor","finishuahai");
          openActivity();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            openActivity();

            Log.d("AdsCheckLoadOrNor","" +s);
        }
    }


    /**
     * On API 12 to 18 only the navigation bar is hidden. From API 19 sticky immersive mode is
     * added. On API 11 and below nothing changes.
     */
    public void FullScreencall() {
        if(Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    /**
     * Tries the SIM country first and falls back to the network country only on non-CDMA phones,
     * because the network value is unreliable on CDMA. Only a two-letter code is accepted, and it
     * is uppercased, for example "in" becomes "IN". Any other case or an exception gives null.
     */
    public String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toUpperCase(Locale.US);
            }
            else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // phone is not CDMA
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toUpperCase(Locale.US);
                }
            }
        }
        catch (Exception e) { }
        return null;
    }

    /**
     * The container fades in at once. The text block becomes visible after 2000 ms plus 1200 ms,
     * that is 3200 ms, and then starts the rotating descriptions.
     */
    public void AnimationWork(RelativeLayout cont, ViewGroup container){
        LoadAnimation(container,null,R.anim.spalsh_fadein);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        RelativeLayout text = findViewById(R.id.textcon);
                        text.setVisibility(View.VISIBLE);
                        LoadAnimation(text,null,R.anim.spalsh_fadein);
                        textchangeindis();
                    }
                }, 1200);
            }
        }, 2000);
    }

    /**
     * One Animation instance is loaded and started on whichever of the two views is not null.
     */
    public void LoadAnimation(ViewGroup view,TextView text, int anim){
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),anim);

        if(view!=null)
        view.startAnimation(animation);

        if(text!=null)
        text.startAnimation(animation);
    }


    public void textchangeindis(){

       int start = 0;
       Random random = new Random();
       // With start 0 this is nextInt(length). For example, 5 descriptions give an index from 0 to
       // 4.
       int line= random.nextInt(Array.appsdis.length+start)+start;
        LoadAnimation(null,discrip,R.anim.fade_in);
       discrip.setText(Array.appsdis[line]);


        // Re-runs itself every 3000 ms to show a new random description. The isFinishing check
        // ends the cycle once the activity is closing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                LoadAnimation(null,discrip,R.anim.fade_out);
                textchangeindis();
            }
        }, 3000);
   }

}
