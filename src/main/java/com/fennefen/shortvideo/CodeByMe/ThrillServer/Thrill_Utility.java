package com.fennefen.shortvideo.CodeByMe.ThrillServer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class Thrill_Utility {

    // The app's settings (ad settings, country, house ads ...), one preference file.
    public static SharedPreferences getRms(Context context) {
        return context.getSharedPreferences("thrill_rms", Context.MODE_PRIVATE);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Opens the app's store page, with the web page when no store app is there.
    public static void launchMarket(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    // The address to play or download a video at. The server's media addresses (base url +
    // relative path) are used as they are, so applying this again gives the same answer.
    public static String Check_need_dep(String url, Context context) {
        return url;
    }
}
