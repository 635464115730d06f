/*
 * Exercises WatchVideosActivity opened as the profile grid, Discover or a tag page open it,
 * against the test server and with the AnyVideo shadow. The helpers find the pager's RecyclerView
 * and take the shown row as its scroll offset divided by its height, with one row per screen.
 * Views are then read from that row. Most tests open the screen, swipe with show(), tap a view of
 * the current row, and wait for server state, notifications, saved files, toasts, dialogs or
 * started intents. Storage permissions are granted before each test, and the real-spinner property
 * is cleared after each because two report tests set it.
 */
package com.fennefen.shortvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fennefen.shortvideo.Thrill_Home.Home_F;
import com.fennefen.shortvideo.Thrill_Profile.Upload_My_Videos_Adapter;
import com.fennefen.shortvideo.Thrill_Start_Menu.FirstScreenActivity;
import com.fennefen.shortvideo.Thrill_Start_Menu.ShowVideo_F;
import com.fennefen.shortvideo.Thrill_Watch.WatchVideosActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The watch screen and what starts there: the comment bar, likes, downloads, shares,
 * reports and the app's links. Each uploaded video's bytes are its description's text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppHost.AnyVideo.class)
public class WatchTest extends AppHost {
    /**
     * Both storage permissions; the save test denies them and grants them again in the middle of a
     * long press.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Context app = RuntimeEnvironment.getApplication();

    /** Storage is allowed, as it was at sign-in, which every test here starts with. */
    @Before
    public void storageAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    @After
    public void usualSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The first video of owner's list as asker sees it, null when there is none. */
    private JSONObject listed(String asker, String owner) {
        // An empty user_videos array makes the last optJSONObject(0) return null, which the report
        // test uses to see that a video left the owner's list.
        return post("showMyAllVideos", "my_fb_id", asker, "fb_id", owner).optJSONArray("msg").optJSONObject(0).optJSONArray("user_videos").optJSONObject(0);
    }

    /** The watch screen as the profile grid opens it. */
    private WatchVideosActivity watch(String owner, int position) {
        // pagenumber is position / 20, e.g. position 22 with 25 uploads gives page 1, the oldest
        // five videos newest first (clip 4 to clip 0); row 22 is then clip 2.
        return open(new Intent(app, WatchVideosActivity.class).putExtra("hitserver", true).putExtra("user_id", owner)
                .putExtra("pagenumber", position / 20).putExtra("position", position).putExtra("isAdPlaced", true));
    }

    private WatchVideosActivity open(Intent intent) {
        WatchVideosActivity watch = Robolectric.buildActivity(WatchVideosActivity.class, intent).setup().get();
        // Waits until the layout manager has laid out the current row, since its child views only
        // exist once the adapter binds it.
        waitFor(() -> row(watch, current(watch)) != null);
        return watch;
    }

    private static RecyclerView list(Activity watch) { return watch.findViewById(R.id.recylerview); }

    /**
     * Each row fills the list's height, so offset / height is the row index, e.g. 2 * h / h = 2;
     * Math.max(1, ...) avoids dividing by zero before layout sets a height.
     */
    private static int current(Activity watch) { return list(watch).computeVerticalScrollOffset() / Math.max(1, list(watch).getHeight()); }

    private static View row(Activity watch, int position) { return list(watch).getLayoutManager().findViewByPosition(position); }

    private static View shown(Activity watch, int id) { return row(watch, current(watch)).findViewById(id); }

    private static String description(Activity watch) { return ((TextView) shown(watch, R.id.desc_txt)).getText().toString(); }

    /** Swipes the pager to a row. */
    private static void show(Activity watch, int position) {
        // Scrolls by whole row heights straight to the target; idling the main looper then runs
        // the scroll's callbacks, including any page load they start.
        list(watch).scrollBy(0, (position - current(watch)) * list(watch).getHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void longPressSaveVideo(Activity watch) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, and the looper is advanced one second so the long-press
        // timeout fires and shows the menu; item 0 of its list is then clicked.
        shown(watch, R.id.playerview).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
    }

    /** Taps a tile of the shown video's share sheet. */
    private static void share(Activity watch, int tile) {
        // shared_layout opens the share sheet dialog; tile is the id of the option to tap in it.
        shown(watch, R.id.shared_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(tile).performClick();
    }

    /** Waits for the prepared video, taps Share Now and returns what goes to the chooser. */
    private static Intent shareNow(Activity watch) {
        waitFor(() -> visibleTexts().contains("Video Ready To Share"));
        ShadowDialog.getLatestDialog().findViewById(R.id.read_btn).performClick();
        // Share Now starts a chooser; the send intent wrapped in EXTRA_INTENT carries the target
        // package and the video stream.
        Intent chooser = shadowOf(watch).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private String streamOf(Intent send) throws Exception {
        // Reads the shared file back through the content resolver; since a video's bytes are its
        // description, the text names the video that was shared.
        return new String(app.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).readAllBytes());
    }

    private List<String> notifications() {
        List<String> texts = new ArrayList<>();
        // Gathers EXTRA_TEXT from every posted notification, so tests can wait for "Download
        // complete" or "Download Failed" and count repeats.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            texts.add(n.extras.getString(Notification.EXTRA_TEXT));
        }
        return texts;
    }

    private static File folder() { return new File(Environment.getExternalStorageDirectory(), "Short Video/ShortVideo"); }

    /** The content of the one file in the folder whose name starts with prefix, taken away. */
    private static byte[] take(File folder, String prefix) throws Exception {
        // Exactly one match is required; deleting it after reading lets a later take() in the same
        // test again find exactly one.
        File[] files = folder.listFiles((dir, name) -> name.startsWith(prefix));
        assertEquals(1, files.length);
        byte[] content = Files.readAllBytes(files[0].toPath());
        files[0].delete();
        return content;
    }

    private static RecyclerView grid(View view, Class<?> adapter) {
        // Depth-first search for the first RecyclerView whose adapter is an instance of the given
        // class; passing RecyclerView.Adapter.class matches any list.
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = grid(((ViewGroup) view).getChildAt(i), adapter);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void profileGridOpensTheTappedVideoAndPagesThroughEveryVideoOnce() throws Exception {
        signIn("u1", "alice");
        for (int i = 0; i < 25; i++) upload("u1", "clip " + i);
        FirstScreenActivity main = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        ShowVideo_F.tabLayout.getTabAt(4).getCustomView().performClick();
        waitFor(() -> grid(main.getWindow().getDecorView(), Upload_My_Videos_Adapter.class).getChildCount() > 1);
        // Grid rows go newest first, so row 1 of 25 uploads is clip 23.
        grid(main.getWindow().getDecorView(), Upload_My_Videos_Adapter.class).getChildAt(1).performClick();
        WatchVideosActivity watch = open(shadowOf(main).getNextStartedActivity());
        assertEquals("clip 23", description(watch));

        List<String> seen = new ArrayList<>();
        for (int p = 0; p < list(watch).getAdapter().getItemCount(); p++) {
            show(watch, p);
            TextView desc = row(watch, p).findViewById(R.id.desc_txt);
            if (desc != null) seen.add(desc.getText().toString());
            // Page 0 fills more than 20 rows, so when row 21 is shown the next page must come in;
            // the pager has to stay on row 21 as rows are appended.
            if (p == 21) {
                waitFor(() -> list(watch).getAdapter().getItemCount() > 22);
                assertEquals(21, current(watch));
            }
        }
        List<String> all = new ArrayList<>();
        // Every video from clip 24 down to clip 0 must be seen once and in order; ad rows without
        // desc_txt are skipped.
        for (int i = 24; i >= 0; i--) all.add("clip " + i);
        assertEquals(all, seen);
    }

    @Test
    public void anEarlierPageGoesBeforeTheLaunchPageInOrder() throws Exception {
        signIn("u1", "alice");
        for (int i = 0; i < 25; i++) upload("u1", "clip " + i);
        WatchVideosActivity watch = watch("u1", 22);
        assertEquals("clip 2", description(watch));
        // Swiping to row 1 asks for page 0, which goes before the launch page; the shown video
        // must stay clip 3 as rows are inserted above it.
        show(watch, 1);
        waitFor(() -> list(watch).getAdapter().getItemCount() > 5);
        assertEquals("clip 3", description(watch));
        // Two rows up from clip 3 is clip 5, the last video of page 0, just before clip 4 where
        // the launch page starts.
        show(watch, current(watch) - 2);
        assertEquals("clip 5", description(watch));
    }

    @Test
    public void aSwipeBackAndForthOnTheSecondRowLoadsTheEarlierPageOnce() throws Exception {
        signIn("u1", "alice");
        for (int i = 0; i < 45; i++) upload("u1", "clip " + i);
        // 45 uploads at position 42 give page 2, the five oldest videos; the launch row is row 2.
        WatchVideosActivity watch = watch("u1", 42);
        int h = list(watch).getHeight();
        list(watch).scrollBy(0, -h); // the second row asks for the earlier page
        list(watch).scrollBy(0, -h);
        list(watch).scrollBy(0, h); // and is shown again before that page comes
        waitFor(() -> list(watch).getAdapter().getItemCount() > 5);
        // The sleep leaves time for a repeated page request to arrive, and idling then handles it,
        // so the count would show a page added twice.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(27, list(watch).getAdapter().getItemCount()); // 5 videos, then 20 and 2 ad rows
        assertEquals("clip 3", description(watch));
    }

    @Test
    public void commentBarPostsOnTheShownVideoAndCountsItOnItsRow() throws Exception {
        signIn("u1", "alice");
        signUp("u2", "bob");
        upload("u2", "bob clip");
        WatchVideosActivity watch = watch("u2", 0);
        // The row count is kept to show that posting a comment updates the row in place rather
        // than reloading the list.
        int rows = list(watch).getAdapter().getItemCount();
        View bar = watch.findViewById(R.id.write_layout);
        ((EditText) bar.findViewById(R.id.message_edit)).setText("nice one");
        bar.findViewById(R.id.send_btn).performClick();
        waitFor(() -> ((TextView) shown(watch, R.id.comment_txt)).getText().toString().equals("1"));
        assertEquals("", ((EditText) bar.findViewById(R.id.message_edit)).getText().toString());
        assertEquals(rows, list(watch).getAdapter().getItemCount());
        // The server's comment count for the video, as u1 sees it, must also read 1.
        assertEquals("1", listed("u1", "u2").getJSONObject("count").getString("video_comment_count"));
    }

    @Test
    public void aFailedCommentGivesTheSendButtonBackWithAnError() throws Exception {
        signIn("u1", "alice");
        signUp("u2", "bob");
        String id = upload("u2", "bob clip");
        WatchVideosActivity watch = watch("u2", 0);
        // Deleting the video on the server first makes the comment post fail.
        post("deleteMyVideo", "fb_id", "u2", "id", id);
        View bar = watch.findViewById(R.id.write_layout);
        ((EditText) bar.findViewById(R.id.message_edit)).setText("nice one");
        bar.findViewById(R.id.send_btn).performClick();
        waitFor(() -> bar.findViewById(R.id.send_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bar.findViewById(R.id.send_progress).getVisibility());
        assertEquals("Something went wrong ! please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeButtonLikesAndUnlikesTheShownVideo() throws Exception {
        signIn("u1", "alice");
        signUp("u2", "bob");
        upload("u2", "bob clip");
        WatchVideosActivity watch = watch("u2", 0);
        shown(watch, R.id.like_layout).performClick();
        // liked is read as u1 sees the video, so the first tap must set it to 1 and the second
        // back to 0.
        waitFor(() -> listed("u1", "u2").optString("liked").equals("1"));
        shown(watch, R.id.like_layout).performClick();
        waitFor(() -> listed("u1", "u2").optString("liked").equals("0"));
    }

    @Test
    public void likeButtonRaisesTheCountOfEachVideoLikedInTurn() throws Exception {
        signIn("u1", "alice");
        signUp("u2", "bob");
        upload("u2", "clip 0");
        upload("u2", "clip 1");
        WatchVideosActivity watch = watch("u2", 0);
        for (int row = 0; row < 2; row++) {
            show(watch, row);
            int before = Integer.parseInt(((TextView) shown(watch, R.id.like_txt)).getText().toString());
            shown(watch, R.id.like_layout).performClick();
            // Only the main looper is idled before the check, so the count must rise on the shown
            // row without polling the server's list.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("" + (before + 1), ((TextView) shown(watch, R.id.like_txt)).getText().toString());
        }
    }

    @Test
    public void downloadButtonSavesTheVideoInTheAppFolderWithAProgressNotification() throws Exception {
        signIn("u1", "alice");
        upload("u1", "clip");
        shown(watch("u1", 0), R.id.downlaod_layout).performClick();
        waitFor(() -> notifications().contains("Download complete"));
        // Any file name matches the empty prefix; its content is the uploaded description, "clip".
        assertEquals("clip", new String(take(folder(), "")));
    }

    @Test
    public void aFailedWatermarkEndsTheDownloadNotificationAsFailed() throws Exception {
        signIn("u1", "alice");
        upload("u1", "clip");
        folder().getParentFile().mkdirs();
        // A plain file at the folder's path keeps the download from being saved there, and the
        // notification must end as "Download Failed".
        folder().createNewFile();
        shown(watch("u1", 0), R.id.downlaod_layout).performClick();
        waitFor(() -> notifications().contains("Download Failed"));
    }

    @Test
    public void saveVideoFromTheLongPressMenuMarksThePressedVideosOwner() throws Exception {
        signIn("u1", "alice");
        signUp("u2", "bob");
        upload("u1", "alice clip #fun");
        upload("u2", "bob clip #fun");
        WatchVideosActivity profile = watch("u2", 0);
        TextView desc = (TextView) shown(profile, R.id.desc_txt);
        ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class)[0].onClick(desc);
        waitFor(() -> profile.getSupportFragmentManager().findFragmentById(R.id.WatchVideo_F) != null);
        View tagged = profile.getSupportFragmentManager().findFragmentById(R.id.WatchVideo_F).getView();
        waitFor(() -> grid(tagged, RecyclerView.Adapter.class).getChildCount() == 2);
        grid(tagged, RecyclerView.Adapter.class).getChildAt(1).performClick();
        WatchVideosActivity watch = open(shadowOf(profile).getNextStartedActivity());
        assertEquals("alice clip #fun", description(watch));

        longPressSaveVideo(watch);
        waitFor(() -> notifications().contains("Download complete"));
        // The file the long-press save leaves in the cache is compared with the one the download
        // button leaves for the same shown video, so both must mark the same owner.
        byte[] pressed = take(app.getCacheDir(), "thrill_l_tmp");
        shown(watch, R.id.downlaod_layout).performClick();
        waitFor(() -> Collections.frequency(notifications(), "Download complete") == 2);
        assertArrayEquals(take(app.getCacheDir(), "thrill_l_tmp"), pressed);
    }

    @Test
    public void saveVideoAskedBeforeStorageIsAllowedSavesThePressedVideoOnceAllowed() throws Exception {
        signIn("u1", "alice");
        upload("u1", "clip 0");
        upload("u1", "clip 1");
        WatchVideosActivity watch = watch("u1", 0);
        show(watch, 1);
        // Storage is denied only for the long press on row 1, clip 0, the older upload.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        longPressSaveVideo(watch);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // A granted result with request code 2 must go on to save the video that was pressed, clip
        // 0, not whichever row is shown later.
        watch.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> notifications().contains("Download complete"));
        assertEquals("clip 0", new String(take(folder(), "")));
    }

    @Test
    public void shareSheetSendsTheVideoToAnInstalledAppOnly() throws Exception {
        signIn("u1", "alice");
        upload("u1", "clip");
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // A package installed with the shadow package manager stands for the one target app
        // present; the insta tile finds its app missing and toasts.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        WatchVideosActivity watch = watch("u1", 0);
        share(watch, R.id.insta);
        assertEquals("App is not installed on your phone", ShadowToast.getTextOfLatestToast());
        share(watch, R.id.whatsapp);
        Intent send = shareNow(watch);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("clip", streamOf(send));
    }

    @Test
    public void oneShareAtATimeAndACancelledOrFailedShareDoesNotSpoilTheNext() throws Exception {
        signIn("u1", "alice");
        String gone = upload("u1", "clip 0");
        upload("u1", "clip 1");
        WatchVideosActivity watch = watch("u1", 1);
        // AsyncTasks then run inline on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Socket held = holdServer();
        share(watch, R.id.more);
        // While the server is held, the first download cannot finish, so the second tap is refused
        // with the in-progress toast.
        share(watch, R.id.more);
        assertEquals("Download / video share already in progresss", ShadowToast.getTextOfLatestToast());
        waitFor(() -> visibleTexts().contains("Cancel"));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle_but).performClick();
        release(held);
        waitFor(() -> !Home_F.isstopclick);
        // Deleting clip 0, the shown row, makes the next share end in "Video Failed"; after
        // closing that, row 0 (clip 1) must share normally.
        post("deleteMyVideo", "fb_id", "u1", "id", gone);
        shareOnceTheDialogShows(watch);
        waitFor(() -> visibleTexts().contains("Video Failed"));
        ShadowDialog.getLatestDialog().findViewById(R.id.read_btn).performClick();

        show(watch, 0);
        shareOnceTheDialogShows(watch);
        assertEquals("clip 1", streamOf(shareNow(watch)));
    }

    /** Taps "More" with the server held until the "Preparing Video" dialog shows, so the download ends in that dialog. */
    private void shareOnceTheDialogShows(Activity watch) throws Exception {
        Socket held = holdServer();
        share(watch, R.id.more);
        waitFor(() -> visibleTexts().contains("Cancel"));
        release(held);
    }

    @Test
    public void reportNeedsAReasonOfTwentyLettersThenTakesTheVideoOffTheFeeds() throws Exception {
        signIn("u1", "alice");
        signUp("u2", "bob");
        upload("u2", "bob clip");
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // as a device: no event for an unchanged selection
        share(watch("u2", 0), R.id.report);
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.contectdetails)).setText("alice@example.com");
        ((EditText) report.findViewById(R.id.dis)).setText("too short");
        // A reason under 20 characters is refused with a toast before anything is sent.
        report.findViewById(R.id.button_send_report).performClick();
        assertEquals("explain your reason atleast in 20 characters", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.dis)).setText("this video shows something harmful");
        report.findViewById(R.id.button_send_report).performClick();
        // A sent report marks the video deleted in the owner's review list and takes it out of the
        // list u1 sees.
        waitFor(() -> post("review_video", "fb_id", "u2").toString().contains("\"is_deleted\":\"1\""));
        assertNull(listed("u1", "u2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(visibleTexts().contains("Thank you. Your report has been sent and will be reviewed."));
    }

    @Test
    public void aReportTheServerDoesNotTakeIsToldAsNotSentAndKeepsTheForm() throws Exception {
        signIn("u1", "alice");
        signUp("u2", "bob");
        upload("u2", "bob clip");
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        share(watch("u2", 0), R.id.report);
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.contectdetails)).setText("alice@example.com");
        ((EditText) report.findViewById(R.id.dis)).setText("this video shows something harmful");
        // Stopping the server makes the send fail; the form section firstshow must still be shown
        // after the toast.
        server.stop();
        report.findViewById(R.id.button_send_report).performClick();
        waitFor(() -> "Report not sent ! try again".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(report.findViewById(R.id.firstshow).isShown());
    }

    @Test
    public void privacyRateAndShareAppLinksFromTheShareSheetAndTheAdPanel() throws Exception {
        signIn("u1", "alice");
        // Eleven uploads put an ad panel at row 10, which has no desc_txt but has its own rate and
        // share buttons.
        for (int i = 0; i < 11; i++) upload("u1", "clip " + i);
        WatchVideosActivity watch = watch("u1", 0);
        share(watch, R.id.privacy);
        // The privacy tile opens the address from the privacy string resource; shareshare opens
        // the market details address for the app's own package.
        assertEquals(Uri.parse(app.getString(R.string.privacy)), shadowOf(watch).getNextStartedActivity().getData());
        ShadowDialog.getLatestDialog().findViewById(R.id.shareshare).performClick();
        Uri market = Uri.parse("market://details?id=" + app.getPackageName());
        assertEquals(market, shadowOf(watch).getNextStartedActivity().getData());

        show(watch, 10);
        assertNull(shown(watch, R.id.desc_txt));
        shown(watch, R.id.rate).performClick();
        assertEquals(market, shadowOf(watch).getNextStartedActivity().getData());
        shown(watch, R.id.share).performClick();
        Intent send = shadowOf(watch).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The ad panel's share sends plain text ending with the app's package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getPackageName()));
    }
}
