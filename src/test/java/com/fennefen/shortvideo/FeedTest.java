/*
 * Robolectric tests drive the real main activity to check the home and following feeds: paging,
 * pull to refresh, ad rows, hashtags, likes, follows, view counts, comments and saving a video.
 * Each test first seeds accounts and videos through upload and post, then calls openFeed, so the
 * first page the app fetches already holds them. Helpers walk from the activity down to whichever
 * feed fragment is shown, reach rows by adapter position and send hand-made touch events. Results
 * are checked both on screen and by reading the server's state back through video(...), as a given
 * user sees it.
 */
package com.fennefen.shortvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Following_Video.Empty_F;
import com.fennefen.shortvideo.Thrill_Following_Video.Following_F;
import com.fennefen.shortvideo.Thrill_Home.Container_F;
import com.fennefen.shortvideo.Thrill_Home.Home_F;
import com.fennefen.shortvideo.Thrill_Start_Menu.FirstScreenActivity;
import com.fennefen.shortvideo.Thrill_Start_Menu.ShowVideo_F;
import com.google.android.exoplayer2.ui.PlayerView;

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

import java.io.File;
import java.lang.reflect.Method;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The home and following feeds, and a row's like, follow, view and comments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppHost.AnyVideo.class)
public class FeedTest extends AppHost {

    /**
     * The activity built by the latest openFeed, or built directly by a test; feed() searches it,
     * so each new build replaces what the helpers see.
     */
    private FragmentActivity main;

    // ---- the server stand-in's state, set and read through its calls

    /** Accounts here are "<id> L". */
    @Override
    protected String lastName() {
        // The following-feed test expects the suggested user to read "ann L", which relies on this
        // surname.
        return "L";
    }

    /** Videos here are the app's own sample video. */
    @Override
    protected byte[] videoFile(String description) throws Exception {
        // The path is relative to the module's working directory; every upload carries the same
        // bytes, so tests tell videos apart only by their description.
        return Files.readAllBytes(Paths.get("src/main/assets/thrill_watermark_video.mp4"));
    }

    /** A video of id's account (made if missing). */
    @Override
    protected String upload(String id, String description) throws Exception {
        // The uploader is signed up with its id as both arguments before the upload, so a test can
        // upload as "ann" or "cat" without any other setup.
        signUp(id, id);
        return super.upload(id, description);
    }

    /** The i-th video of the home feed's first page, as asker sees it. */
    private JSONObject video(String asker, int i) {
        // Asking as a given user makes per-viewer fields such as liked and follow reflect that
        // user; the index follows feed order, newest first, e.g. after uploading "first" then
        // "second", index 0 is "second".
        return post("showAllVideos", "fb_id", asker).optJSONArray("msg").optJSONObject(i);
    }

    private String views(int i) {
        // Always read as bob, so the view test can compare the two rows' counts with "1".
        return video("bob", i).optJSONObject("count").optString("view");
    }

    private android.content.SharedPreferences session() {
        // The app reads the static VariablesThrill.sharedPreferences, so it is set here before any
        // activity is built; openFeed calls this first.
        VariablesThrill.sharedPreferences = RuntimeEnvironment.getApplication().getSharedPreferences(VariablesThrill.pref_name, Context.MODE_PRIVATE);
        return VariablesThrill.sharedPreferences;
    }

    // ---- the screen

    /** The main tabs, on tab 0's home feed, once its first row is there. */
    private Following_F openFeed() {
        session();
        // setup() takes the activity to resumed, and waiting for row 0 lets callers read texts
        // straight away; the cast exposes privious_player to the tests.
        main = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        waitFor(() -> row(0) != null);
        return (Following_F) feed();
    }

    private Fragment feed() {
        // Goes from the MainMenuFragment's tabs fragment to its child pages, picks the Container_F
        // page and returns whatever feed_container holds now, so after switching feeds it returns
        // the new fragment (Home_F, Following_F or Empty_F); it returns null when no Container_F
        // page exists yet.
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment);
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (page instanceof Container_F) return page.getChildFragmentManager().findFragmentById(R.id.feed_container);
        }
        return null;
    }

    private RecyclerView rows() {
        // The id is spelled recylerview in the layout and is used as it stands.
        return feed().getView().findViewById(R.id.recylerview);
    }

    private View row(int i) {
        Fragment feed = feed();
        // Returns null while the feed or its view is missing, so it can be polled inside waitFor
        // before the screen is up; findViewByPosition is also null for positions not laid out,
        // e.g. rows scrolled far away.
        return feed == null || feed.getView() == null ? null : rows().getLayoutManager().findViewByPosition(i);
    }

    private String text(int row, int id) {
        // Looks the row up again on each call, so it follows rows rebound after a refresh or a new
        // page.
        return row(row) == null ? null : ((TextView) row(row).findViewById(id)).getText().toString();
    }

    private void touch(View view, long down, long at, int action) {
        // The event lands at (300, 300) in the view's own coordinates with no meta state; separate
        // down and event times let one gesture's down and up share a start time, which the
        // double-tap test needs.
        view.dispatchTouchEvent(MotionEvent.obtain(down, at, action, 300, 300, 0));
    }

    private void tap(View view) {
        // Down and up are 10 ms apart; idling 400 ms afterwards lets any delayed tap handling run
        // before the test asserts.
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN);
        touch(view, t, t + 10, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A drag down the feed; Robolectric draws no frames, so the spinner's animation is ended here. */
    private void pullToRefresh() throws Exception {
        // The drag starts at y=200, moves ten times by 80 px to y=1000 and lifts there, an 800 px
        // pull.
        SwipeRefreshLayout layout = feed().getView().findViewById(R.id.swiperefresh);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int k = 1; k <= 10; k++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + k, MotionEvent.ACTION_MOVE, 300, 200 + k * 80, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 300, 1000, 0));
        // With no frames drawn, View.onAnimationEnd is invoked by reflection on each child that
        // still has an animation, so whatever waits on that end goes ahead.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getAnimation() != null) animationEnd.invoke(layout.getChildAt(i));
        }
    }

    @Test
    public void homeFeedPlaysTheVideoScrolledToAndATapPausesIt() throws Exception {
        // "first" is uploaded before "second", so "second" is row 0; equal heights mean each row
        // fills the list, so scrolling by one list height moves exactly one row and brings "first"
        // into play.
        upload("ann", "first");
        upload("ann", "second");
        Following_F home = openFeed();
        assertEquals("second", text(0, R.id.desc_txt));
        assertEquals(rows().getHeight(), row(0).getHeight());
        rows().scrollBy(0, rows().getHeight());
        assertEquals("first", text(1, R.id.desc_txt));
        assertTrue(home.privious_player.getPlayWhenReady());
        tap(row(1).findViewById(R.id.playerview));
        assertFalse(home.privious_player.getPlayWhenReady());
        tap(row(1).findViewById(R.id.playerview));
        assertTrue(home.privious_player.getPlayWhenReady());
    }

    @Test
    public void backFromAHashtagPageGivesTheFeedRowItsPlayerAndTagsAgain() throws Exception {
        // The first video's description holds two hashtags, which become spans 0 and 1; it is
        // uploaded first, so it sits in row 1.
        upload("ann", "market stalls #food #travel");
        upload("ann", "harbour");
        Following_F home = openFeed();
        rows().scrollBy(0, rows().getHeight());
        clickTag(1, 0);
        waitFor(() -> main.findViewById(R.id.Taged_Videos_F) != null);
        main.onBackPressed();
        // Waits until row 1's PlayerView holds the feed's player again after the hashtag page
        // closes; the second tag tap then proves the row's spans still work and open "#travel".
        waitFor(() -> row(1) != null && ((PlayerView) row(1).findViewById(R.id.playerview)).getPlayer() == home.privious_player);
        assertTrue(home.privious_player.getPlayWhenReady());
        clickTag(1, 1);
        waitFor(() -> main.findViewById(R.id.tag_txt) != null);
        assertEquals("#travel", ((TextView) main.findViewById(R.id.tag_txt)).getText().toString());
    }

    /** Taps the n-th hashtag of the row's description. */
    private void clickTag(int row, int n) {
        // Calls the span's onClick directly, so no touch position inside the text is needed;
        // asking for a tag past the last span throws ArrayIndexOutOfBoundsException.
        TextView description = row(row).findViewById(R.id.desc_txt);
        Spanned text = (Spanned) description.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[n].onClick(description);
    }

    @Test
    public void pullingTheFeedDownShowsNewVideos() throws Exception {
        upload("ann", "old");
        openFeed();
        // Uploaded after the feed opened, so only the refresh can bring "new" to row 0.
        upload("ann", "new");
        pullToRefresh();
        waitFor(() -> "new".equals(text(0, R.id.desc_txt)));
    }

    @Test
    public void pullingTheFeedDownAfterPagingShowsTheFirstPageAgain() throws Exception {
        // With 25 videos the first page shows "video 24" to "video 5" (20 videos), and the next
        // page holds "video 4" to "video 0".
        for (int i = 0; i < 25; i++) upload("ann", "video " + i);
        openFeed();
        // 21 list heights pass the 20 videos and the ad rows and reach the end, which loads the
        // next page; that page replaces the list, so row 0 becomes "video 4", and the refresh then
        // brings back "video 24".
        rows().scrollBy(0, 21 * rows().getHeight());
        waitFor(() -> "video 4".equals(text(0, R.id.desc_txt)));
        pullToRefresh();
        waitFor(() -> "video 24".equals(text(0, R.id.desc_txt)));
    }

    @Test
    public void adRowsFallBackToSharePanelsAndTheEndBringsTheNextPageUntilNoMoreCome() throws Exception {
        for (int i = 0; i < 25; i++) upload("ann", "video " + i);
        openFeed();
        // Position 20 is an ad row; with no ad shown it falls back to the share panel, whose
        // "Share App" and "Rate Us" texts are checked.
        assertEquals(22, rows().getAdapter().getItemCount()); // 20 videos and 2 ad rows
        rows().scrollBy(0, 20 * rows().getHeight());
        assertEquals(View.VISIBLE, row(20).findViewById(R.id.sharemain).getVisibility());
        assertTrue(visibleTexts().containsAll(Arrays.asList("Share App", "Rate Us")));
        // One more row reaches the end and loads page two, which replaces the list with its 5
        // videos.
        rows().scrollBy(0, rows().getHeight());
        waitFor(() -> "video 4".equals(text(0, R.id.desc_txt)));
        assertEquals(5, rows().getAdapter().getItemCount());
        SwipeRefreshLayout spinner = feed().getView().findViewById(R.id.swiperefresh);
        spinner.setRefreshing(true); // every reply stops it
        // Scrolling to the end of page two asks for a third page; the spinner going off shows the
        // empty reply came, and the list must still hold the same 5 rows ending in "video 0".
        rows().scrollBy(0, 4 * rows().getHeight());
        waitFor(() -> !spinner.isRefreshing());
        assertEquals(5, rows().getAdapter().getItemCount());
        assertEquals("video 0", text(4, R.id.desc_txt));
    }

    @Test
    public void followingFeedOffersUsersToFollowThenShowsTheirVideos() throws Exception {
        // Bob follows nobody, so the following tab first offers users to follow; following ann and
        // adding a comment on video "1" (her only upload) through the server, then tapping the tab
        // again, must show her clip with a comment count of 1.
        upload("ann", "ann's clip");
        signIn("bob", "bob");
        openFeed();
        main.findViewById(R.id.following_txt).performClick();
        waitFor(() -> feed().getView() != null && feed().getView().findViewById(R.id.user_name) != null);
        assertEquals("ann L", ((TextView) feed().getView().findViewById(R.id.user_name)).getText().toString());
        post("follow_users", "fb_id", "bob", "followed_fb_id", "ann", "status", "1");
        post("postComment", "fb_id", "ann", "video_id", "1", "comment", "hi");
        main.findViewById(R.id.following_txt).performClick();
        waitFor(() -> "ann's clip".equals(text(0, R.id.desc_txt)));
        assertEquals("1", text(0, R.id.comment_txt));
    }

    @Test
    public void followingTabAsksASignedOutUserToSignIn() throws Exception {
        // Nobody signs in, so the following tab shows Empty_F with a sign-in message; the for-you
        // tab then returns to the home feed.
        upload("ann", "clip");
        openFeed();
        main.findViewById(R.id.following_txt).performClick();
        waitFor(() -> feed() instanceof Empty_F && feed().getView() != null);
        assertEquals("Sign In Into App First", ((TextView) feed().getView().findViewById(R.id.whoops)).getText().toString());
        // The page keeps the labels and tabs drawn over it visible
        for (int id : new int[]{R.id.whoops, R.id.dis, R.id.following_txt, R.id.foryou_txt}) assertTrue(standsOut(main.findViewById(id)));
        // ShowVideo_F.tabLayout is a static field holding the 5 main tabs, each checked for
        // contrast on the drawn screen.
        for (int i = 0; i < 5; i++) assertTrue("tab " + i, standsOut(ShowVideo_F.tabLayout.getTabAt(i).view));
        main.findViewById(R.id.foryou_txt).performClick();
        waitFor(() -> feed() instanceof Home_F && "clip".equals(text(0, R.id.desc_txt)));
    }

    @Test // the home feed's first page comes after the other feed was picked
    public void pickingTheFollowingFeedBeforeTheHomeFeedComesShowsIt() throws Exception {
        upload("ann", "clip");
        signIn("bob", "bob");
        // The server is held while the activity starts and released only after the following tab
        // is picked, so the home feed's first reply arrives late and must not cover the following
        // feed's empty message.
        Socket held = holdServer();
        main = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        main.findViewById(R.id.following_txt).performClick();
        release(held);
        waitFor(() -> visibleTexts().contains("Follow someone to see their videos here"));
    }

    /** Whether the view's part of the drawn screen holds both light and dark, at a contrast that shows. */
    private boolean standsOut(View view) {
        // The screen is drawn once and the view's window rectangle is clipped to the bitmap; the
        // lightest and darkest relative luminance in it give a WCAG-style ratio, e.g. white (1.0)
        // over black (0.0) gives 1.05/0.05 = 21. A single flat colour gives 1, and a view entirely
        // off screen keeps lightest 0 and darkest 1, giving 0.05/1.05, so both fail.
        Bitmap shot = drawScreen();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float lightest = 0, darkest = 1;
        for (int x = Math.max(at[0], 0); x < Math.min(at[0] + view.getWidth(), shot.getWidth()); x++) {
            for (int y = Math.max(at[1], 0); y < Math.min(at[1] + view.getHeight(), shot.getHeight()); y++) {
                float luminance = Color.luminance(shot.getPixel(x, y));
                lightest = Math.max(lightest, luminance);
                darkest = Math.min(darkest, luminance);
            }
        }
        return (lightest + 0.05f) / (darkest + 0.05f) >= 3; // a contrast ratio readable for large text
    }

    @Test
    public void doubleTapLikesWithAHeartAndTheButtonUnlikesAndLikes() throws Exception {
        // Two down/up pairs 100 ms apart at one spot make the double tap; the heart it adds is
        // counted as one extra child of the row, and the like button then toggles liked between
        // "0" and "1".
        upload("ann", "clip");
        signIn("bob", "bob");
        openFeed();
        ViewGroup row = (ViewGroup) row(0);
        int children = row.getChildCount();
        View video = row.findViewById(R.id.playerview);
        long t = SystemClock.uptimeMillis();
        touch(video, t, t, MotionEvent.ACTION_DOWN);
        touch(video, t, t + 10, MotionEvent.ACTION_UP);
        touch(video, t + 100, t + 100, MotionEvent.ACTION_DOWN);
        touch(video, t + 100, t + 110, MotionEvent.ACTION_UP);
        assertEquals(children + 1, row.getChildCount()); // the heart
        waitFor(() -> video("bob", 0).optString("liked").equals("1"));
        row(0).findViewById(R.id.like_layout).performClick();
        waitFor(() -> video("bob", 0).optString("liked").equals("0"));
        row(0).findViewById(R.id.like_layout).performClick();
        waitFor(() -> video("bob", 0).optString("liked").equals("1"));
    }

    @Test
    public void likeButtonRaisesTheCountOfEachVideoLikedInTurn() throws Exception {
        upload("ann", "first");
        upload("ann", "second");
        signIn("bob", "bob");
        openFeed();
        likeRowsInTurn();
    }

    /** Likes rows 0 and 1 in turn; each tap raises the count its row shows. */
    private void likeRowsInTurn() {
        // For i = 0 there is no scroll, for i = 1 one row; each tap must raise the row's shown
        // count by one (e.g. "0" to "1") once the server records liked as "1".
        for (int i = 0; i < 2; i++) {
            final int row = i;
            rows().scrollBy(0, i * rows().getHeight());
            int before = Integer.parseInt(text(row, R.id.like_txt));
            row(row).findViewById(R.id.like_layout).performClick();
            waitFor(() -> video("bob", row).optString("liked").equals("1"));
            assertEquals(before + 1, Integer.parseInt(text(row, R.id.like_txt)));
        }
    }

    @Test
    public void followingFeedLikeButtonUnlikesAVideoLikedBefore() throws Exception {
        upload("ann", "clip");
        signIn("bob", "bob");
        post("follow_users", "fb_id", "bob", "followed_fb_id", "ann", "status", "1");
        // Video "1" is already liked by bob before the feed opens, so the row starts liked and one
        // tap must unlike it.
        post("likeDislikeVideo", "fb_id", "bob", "video_id", "1", "action", "1");
        openFeed();
        main.findViewById(R.id.following_txt).performClick();
        // The wait ends only when the following feed has replaced Home_F and laid out its first
        // row.
        waitFor(() -> !(feed() instanceof Home_F) && row(0) != null);
        row(0).findViewById(R.id.like_layout).performClick();
        waitFor(() -> video("bob", 0).optString("liked").equals("0"));
    }

    @Test
    public void followingFeedLikeButtonRaisesTheCountOfEachVideoLikedInTurn() throws Exception {
        upload("ann", "first");
        upload("ann", "second");
        signIn("bob", "bob");
        post("follow_users", "fb_id", "bob", "followed_fb_id", "ann", "status", "1");
        openFeed();
        main.findViewById(R.id.following_txt).performClick();
        waitFor(() -> !(feed() instanceof Home_F) && row(0) != null);
        likeRowsInTurn();
    }

    @Test
    public void followButtonFollowsAndUnfollowsTheUploader() throws Exception {
        upload("ann", "clip");
        signIn("bob", "bob");
        openFeed();
        // The follow texts begin with a space and are compared exactly; the server's follow field
        // must agree with each state.
        assertEquals(" + Follow", text(0, R.id.follow));
        row(0).findViewById(R.id.follow_layout).performClick();
        waitFor(() -> " - UnFollow".equals(text(0, R.id.follow)));
        assertEquals("1", video("bob", 0).optString("follow"));
        row(0).findViewById(R.id.follow_layout).performClick();
        waitFor(() -> " + Follow".equals(text(0, R.id.follow)));
        assertEquals("0", video("bob", 0).optString("follow"));
    }

    @Test
    public void videosPlayedBySignedInUsersCountAView() throws Exception {
        upload("ann", "first");
        upload("ann", "second");
        // This first play happens signed out and must not count; after signing in, each video's
        // count reaches exactly "1", and scrolling on must not count row 0 again.
        openFeed(); // a guest's play is not counted
        signIn("bob", "bob");
        openFeed();
        waitFor(() -> views(0).equals("1"));
        rows().scrollBy(0, rows().getHeight());
        waitFor(() -> views(1).equals("1"));
        assertEquals("1", views(0));
    }

    @Test
    public void commentButtonShowsAndPostsCommentsAndTheRowCountsThem() throws Exception {
        upload("ann", "clip");
        // The comment is posted before the feed loads, so the row starts at "1"; the sheet lists
        // it, the new one raises it to "2 comments", and back must refresh the row's count.
        post("postComment", "fb_id", "ann", "video_id", "1", "comment", "first!");
        signIn("bob", "bob");
        openFeed();
        assertEquals("1", text(0, R.id.comment_txt));
        row(0).findViewById(R.id.comment_layout).performClick();
        waitFor(() -> visibleTexts().contains("first!"));
        assertTrue(visibleTexts().contains("1 comments"));
        ((EditText) main.findViewById(R.id.message_edit)).setText("nice");
        main.findViewById(R.id.send_btn).performClick();
        waitFor(() -> visibleTexts().contains("2 comments"));
        assertTrue(visibleTexts().contains("nice"));
        main.onBackPressed();
        waitFor(() -> "2".equals(text(0, R.id.comment_txt)));
    }

    @Test
    public void ownAvatarAndNameOpenTheProfileTab() throws Exception {
        signIn("bob", "bob");
        upload("bob", "mine");
        openFeed();
        // Both the avatar and the name select tab 4; the test goes back to tab 0 between them so
        // the second check means something.
        row(0).findViewById(R.id.user_pic).performClick();
        assertEquals(4, ShowVideo_F.tabLayout.getSelectedTabPosition());
        ShowVideo_F.tabLayout.getTabAt(0).select();
        row(0).findViewById(R.id.username).performClick();
        assertEquals(4, ShowVideo_F.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void longPressSaveWatermarksThePressedRowsUsername() throws Exception {
        upload("ann", "ann's");
        // "cat" uploads last, so cat's video is row 0 and ann's row 1; different usernames must
        // give different watermark pictures.
        upload("cat", "cat's");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openFeed();
        byte[] cats = saveVideo(0, () -> {});
        rows().scrollBy(0, rows().getHeight());
        byte[] anns = saveVideo(1, () -> {});
        assertFalse(Arrays.equals(cats, anns));
    }

    @Test
    public void saveVideoAskedBeforeStorageIsAllowedWatermarksThePressedRowOnceAllowed() throws Exception {
        upload("ann", "ann's");
        upload("cat", "cat's");
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        openFeed();
        rows().scrollBy(0, rows().getHeight());
        // The first save, with storage allowed, gives the reference picture for ann's row.
        byte[] anns = saveVideo(1, () -> {});
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        // Clearing toasts keeps the first save's "Video Downloaded" from satisfying the second
        // save's wait.
        ShadowToast.reset();
        // After denial, the runnable grants storage and delivers the permission result with
        // request code 2 and both granted; the drawn picture must match ann's row 1 again.
        assertArrayEquals(anns, saveVideo(1, () -> {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
            feed().onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }));
    }

    /** Long press, "Save Video", then, and the watermark picture the download drew. */
    private byte[] saveVideo(int row, Runnable then) throws Exception {
        // The cache listing before the press separates the new watermark file from older ones.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        List<String> before = Arrays.asList(cache.list());
        long t = SystemClock.uptimeMillis();
        touch(row(row).findViewById(R.id.playerview), t, t, MotionEvent.ACTION_DOWN);
        // Only a down event is sent and one second passes, which is past Android's default
        // long-press timeout, so the options dialog opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView options = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 of the latest dialog's list is the first option; then runs after it, before the
        // download is awaited.
        options.performItemClick(options.getChildAt(0), 0, 0);
        then.run();
        waitFor(() -> "Video Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        for (File file : cache.listFiles()) {
            // The first new cache file whose name starts with "thrill_l_tmp" is returned; if none
            // appeared, the save failed.
            if (file.getName().startsWith("thrill_l_tmp") && !before.contains(file.getName())) return Files.readAllBytes(file.toPath());
        }
        throw new AssertionError("no watermark drawn");
    }
}
