/*
 * Application subclass that sets up SDKs at process start and checks a remote status file for new
 * settings. onCreate stores itself for getAppContext, starts the notification service, loads local
 * constants, then queues a Volley GET. The response listener compares the returned integer with a
 * counter stored in preferences and calls serverUpdate when the remote value is higher. It fetches
 * house-ad links while the stored adlinkmila_yanhi_serverse flag is false.
 */
package com.fennefen.shortvideo.Thrill;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Constants;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_R3J;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_U2L;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Utility;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Splash_A;
import com.fennefen.shortvideo.ThrillFairNotification.Notification;

import io.fabric.sdk.android.Fabric;

public class Thrill extends Application {
    /**
     * Set in onCreate and null before then, so getAppContext returns null if called earlier.
     */
    private static Context context;
    private static boolean new_promotion_on_Spalash;
    private static boolean adlinkmila_yanhi = false;
    /**
     * Holds the stored counter; overwritten from preferences on each response.
     */
    private static int call_server_or_not = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
        FacebookSdk.sdkInitialize(this);

        FirebaseMessaging.getInstance().subscribeToTopic("mstatus");

        // Starting a service can throw IllegalStateException when background starts are not
        // allowed; catching it lets startup continue.
        try {
            Intent notification = new Intent(this, Notification.class);
            startService(notification);

        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        }
        Fabric.with(this, new Crashlytics());

        Thrill_Constants.loadLocalData(this);

        Thrill_U2L.get64Bit_deep("i");

        try {

            final RequestQueue queue_for_loading = Volley.newRequestQueue(this);
            final StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://status-server.example/ownserver/droidapps/MitronStatus/checkClickOrNot.txt",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            int incoming;
                            try {
                                // A body that is not a number ends handling silently, so neither
                                // the update nor the ad lookup runs.
                                incoming = Integer.parseInt(response.trim());
                            } catch (NumberFormatException e) {
                                return;
                            }

                            Log.i("checkvalueformnet","responce :- "+response);

                            SharedPreferences NowPref = Thrill_Utility.getRms(Thrill.this);

                            call_server_or_not = NowPref.getInt("callserverornot", 0);
                            adlinkmila_yanhi = NowPref.getBoolean("adlinkmila_yanhi_serverse", false);

                            // Example: stored counter 3 and file value 4 clears the flag and runs
                            // serverUpdate with 4; file value 3 or lower changes nothing here.
                            if (incoming > call_server_or_not) {  // iske bad server call karna hai
                                Thrill_Utility.getRms(Thrill.this).edit().putBoolean("adlinkmila_yanhi_serverse", false).apply();
                                Thrill_Constants.serverUpdate(Thrill.this, incoming);
                            }

                            // This tests the value read before the reset above, so a just-cleared
                            // flag only enables the ad lookup on a later response.
                            if (!adlinkmila_yanhi) {

                                // The resource string is passed through Thrill_R3J.ss2ddl before
                                // being used as the link.
                                final String adwalalink = Thrill_R3J.ss2ddl(context.getResources().getString(R.string.adwalalink),context);


                                Splash_A.get_houseAds_link_from_server(context, adwalalink);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged; no retry is made and stored values stay unchanged.
                    Log.i("checkvalueformnet","error :- "+error.getMessage());
                }
            });
            // The request runs asynchronously, so onCreate finishes before any response arrives.
            queue_for_loading.add(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onCreate();
    }

    public static Context getAppContext() {
        return context;
    }


}
