/*
 * Robolectric tests follow the app from the launcher through the consent dialog and Splash_A to
 * the main tabs, and check the no-network dialog, push notifications, leaving through ThanksExit
 * and ad handling. Helpers resolve the launcher activity from the manifest, build whatever
 * activity an Intent names, and move the main looper clock forward so that timed handoffs fire.
 * Static fields such as the ad network constants, Splash_A.adsloded, Container_F.iscall and
 * VariablesThrill.sharedPreferences are set by tests before activities are built, since the app
 * reads them at start.
 */
package com.fennefen.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fennefen.shortvideo.CodeByMe.Activity.ThanksExit;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.AdMob_Fb;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Constants;
import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Home.Container_F;
import com.fennefen.shortvideo.Thrill_Start_Menu.FirstScreenActivity;
import com.fennefen.shortvideo.Thrill_Start_Menu.ShowVideo_F;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** First launch, no network, push notifications, leaving, ads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest extends AppHost {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets the given seconds pass on the main looper, then takes what the activity started. */
    private static Intent startedAfter(Activity activity, int seconds) {
        // idleFor runs everything posted to the main looper within that many seconds;
        // getNextStartedActivity returns null if nothing was started and removes what it returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Activity launch(Intent intent) throws Exception {
        // The class comes from the intent's component name, and the intent itself is passed so
        // extras reach the activity; a name that is not an Activity throws.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private Activity launcher() throws Exception {
        // Takes the first MAIN/LAUNCHER match in the app's own package; preferences persist within
        // a test, so a second launch sees what the first one saved.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return launch(main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name));
    }

    @Test
    public void firstLaunchGoesFromConsentThroughSplashToTheMainTabs() throws Exception {
        Activity consent = launcher();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The consent dialog must load the bundled privacy policy page before the tick and confirm
        // start the splash.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(dialog.<android.webkit.WebView>findViewById(R.id.webview)).getLastLoadedUrl());
        dialog.findViewById(R.id.checkBox).performClick();
        dialog.findViewById(R.id.confrom).performClick();
        Intent splash = shadowOf(consent).getNextStartedActivity();
        assertEquals(Splash_A.class.getName(), splash.getComponent().getClassName());

        // Ten seconds on the splash is enough for it to start the main tabs, which must show 5
        // tabs and "For You".
        Activity first = launch(startedAfter(launch(splash), 10));
        assertTrue(first instanceof FirstScreenActivity);
        assertEquals(5, ShowVideo_F.tabLayout.getTabCount());
        assertTrue(visibleTexts().contains("For You"));

        // Consent is asked once: the next launch goes straight to the splash.
        assertEquals(Splash_A.class.getName(), shadowOf(launcher()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test // Back from the splash must not return to the consent page, on the first launch or later ones.
    public void consentPageClosesOnceTheSplashOpens() throws Exception {
        Activity consent = launcher();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.checkBox).performClick();
        dialog.findViewById(R.id.confrom).performClick();
        // Both the first consent page and any later launch must finish, so back from the splash
        // finds nothing to return to.
        assertTrue(consent.isFinishing());
        assertTrue(launcher().isFinishing());
    }

    @Test
    public void consentNeedsTheTickAndCancelLeavesTheApp() throws Exception {
        Activity consent = launcher();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming without the tick starts nothing and shows a toast; cancel then finishes the
        // page, still with nothing started.
        dialog.findViewById(R.id.confrom).performClick();
        assertNull(shadowOf(consent).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("please tick check box"));

        dialog.findViewById(R.id.cancle).performClick();
        assertTrue(consent.isFinishing());
        assertNull(shadowOf(consent).getNextStartedActivity());
    }

    @Test
    public void noNetworkAtStartOffersReloadAndExit() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash show the no-network dialog; Reload must close it
        // and start the splash again.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(Splash_A.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts().containsAll(List.of("No Internet Connection", "Reload", "Exit")));

        dialog.findViewById(R.id.reload).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Splash_A.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        Activity again = Robolectric.buildActivity(Splash_A.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(again.isFinishing());
        // After Exit, nothing may start even after ten seconds.
        assertNull(startedAfter(again, 10));
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheApp() throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // The messaging service is found through the manifest by its MESSAGING_EVENT filter and is
        // called directly with a data-only message.
        String service = app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
        Map<String, String> data = new HashMap<>();
        data.put("title", "New videos");
        data.put("message", "Come and watch");
        data.put("Notification_Url", "http://example.org/promo");
        Robolectric.buildService(Class.forName(service).asSubclass(FirebaseMessagingService.class)).create().get()
                .onMessageReceived(new RemoteMessage(data));

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("New videos", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Come and watch", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's content intent must open Splash_A, and the splash must pass
        // Notification_Url on to the main tabs.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Splash_A.class.getName(), opens.getComponent().getClassName());

        Intent main = startedAfter(launch(opens), 10);
        assertEquals(FirstScreenActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("http://example.org/promo", main.getStringExtra("Notification_Url"));
    }

    @Test
    public void backClosesAnOpenedPageThenLeavesThroughTheThanksScreen() throws Exception {
        // An account and one video are posted directly, so the feed has a row whose comment button
        // can open a page on the back stack.
        post("signup", "fb_id", "ann", "username", "ann", "first_name", "Ann", "last_name", "L");
        String video = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("src/main/assets/thrill_watermark_video.mp4")));
        post("uploadVideo", "fb_id", "ann", "description", "hi", "videobase64", new JSONObject().put("file_data", video));
        VariablesThrill.sharedPreferences = app.getSharedPreferences(VariablesThrill.pref_name, Context.MODE_PRIVATE);
        FirstScreenActivity main = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.recylerview);
        waitFor(() -> feed.findViewHolderForAdapterPosition(0) != null);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_layout).performClick();
        waitFor(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 1);

        // The first back only pops that page; the second finishes the main activity and starts
        // ThanksExit, which must finish itself within two seconds.
        main.onBackPressed();
        waitFor(() -> main.findViewById(R.id.tabs) != null);
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onBackPressed();
        assertTrue(main.isFinishing());
        Activity thanks = launch(shadowOf(main).getNextStartedActivity());
        assertTrue(thanks instanceof ThanksExit);
        assertFalse(thanks.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void everyAdNetworkAnsweringNoFillStillLeadsFromTheSplashToTheMainTabs() {
        // {splash network, interstitial network}: Unity on the splash; AdMob then Unity; Facebook only.
        for (int[] networks : new int[][]{{1, 0}, {0, 1}, {0, 2}}) {
            Thrill_Constants.OTHER_AD_NETWORK = networks[0];
            Thrill_Constants.FULL_AD_NETWORK = networks[1];
            // These statics are reset each round, so one round's ad state cannot carry into the
            // next.
            Splash_A.adsloded = false;
            Container_F.iscall = false;
            Activity splash = Robolectric.buildActivity(Splash_A.class).setup().get();
            Intent main = startedAfter(splash, 10);
            assertEquals(FirstScreenActivity.class.getName(), main.getComponent().getClassName());
        }
    }

    @Test // A Unity ad that ends hands back to the screen that showed it (stand-ins never show one, so its end is called here).
    public void aFinishedUnityAdHandsBackToTheScreenThatShowedIt() {
        Activity shower = Robolectric.buildActivity(Activity.class).setup().get();
        int[] closed = {0};
        // The counter records each call of the close callback; after the finish callback is called
        // by hand, it must stand at 2 and nothing may have been started from the showing activity.
        AdMob_Fb.getInstance().showFullAd(() -> closed[0]++, shower, app);
        AdMob_Fb.getInstance().new UnityAdsListener().onUnityAdsFinish("video", null);
        assertEquals(2, closed[0]);
        assertNull(shadowOf(shower).getNextStartedActivity());
    }
}
