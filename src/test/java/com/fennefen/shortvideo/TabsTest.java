/*
 * Drives the app's main screen under Robolectric against the test server to check the Discover
 * tab, the users-near-me list, the review notifications tab, the own-profile grid and hashtag
 * pages. Each test first builds accounts and videos through AppHost's server calls. It then starts
 * FirstScreenActivity, switches pages by clicking the tab layout's custom views, and waits for
 * RecyclerView adapters to reach expected counts. Only then does it assert on texts, started
 * intents, dialogs, toasts and the server's own lists. The field main holds the activity from the
 * latest start() and is what list() searches, so start() must run before tab(), list() or
 * discover().
 */
package com.fennefen.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;
import com.fennefen.shortvideo.Thrill_Home.Home_Get_Set;
import com.fennefen.shortvideo.Thrill_Start_Menu.FirstScreenActivity;
import com.fennefen.shortvideo.Thrill_Start_Menu.ShowVideo_F;
import com.fennefen.shortvideo.Thrill_Watch.WatchVideosActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Discover, users near me, review notifications, profiles, hashtag pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TabsTest extends AppHost {
    /**
     * Activity built by the most recent start(); a second start() replaces it, which is how the
     * notification test gets the tab loaded afresh.
     */
    private FirstScreenActivity main;

    /** Accounts here are "<name> Test" with a picture address on the server. */
    @Override
    protected String lastName() {
        return "Test";
    }

    /**
     * The picture address is the server's base url followed by the fb id, so u2 gets the server
     * url plus "u2.jpg".
     */
    @Override
    protected String picture(String fbId) {
        return server.url() + fbId + ".jpg";
    }

    /** Videos here are 64 zero bytes. */
    @Override
    protected byte[] videoFile(String description) {
        return new byte[64];
    }

    /**
     * Asks for fbId's own videos as that same user sees them and digs out msg[0].user_videos, so a
     * test can check that a delete reached the server and not only the grid.
     */
    private JSONArray videosOf(String fbId) throws Exception {
        return post("showMyAllVideos", "my_fb_id", fbId, "fb_id", fbId)
                .getJSONArray("msg").getJSONObject(0).getJSONArray("user_videos");
    }

    /** Signs in as Ann (u1); Bob (u2) and Cid (u3) post tagged videos, Ann an untagged one. */
    private void seed() throws Exception {
        signIn("u1", "Ann");
        signUp("u2", "Bob");
        signUp("u3", "Cid");
        // Order matters: u2's "hello #fun" is uploaded first, so it is the oldest video and the
        // first row of Trending, which the click tests below rely on.
        upload("u2", "hello #fun");
        upload("u3", "other #fun #cool");
        upload("u1", "mine");
    }

    private FirstScreenActivity start() {
        // setup() runs the activity through create, start and resume; the always-true waitFor then
        // serves as one settle step before views are read.
        main = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        waitFor(() -> true);
        return main;
    }

    private void tab(int index) {
        // tabLayout is read through the class, so it is the layout of whichever ShowVideo_F set it
        // last; the index picks the page, e.g. 1 Discover, 3 notifications, 4 own profile, as the
        // tests use them.
        ShowVideo_F.tabLayout.getTabAt(index).getCustomView().performClick();
        waitFor(() -> true);
    }

    private RecyclerView list(int page, int id) {
        // The page container is looked up first because list ids repeat across pages, e.g.
        // recylerview serves both the own-profile grid and another user's profile.
        return main.findViewById(page).findViewById(id);
    }

    private static int count(RecyclerView list) {
        // Counts adapter items rather than child views, because children only cover the rows
        // currently laid out.
        return list.getAdapter().getItemCount();
    }

    /**
     * Collects depth first with a view's own text before its children's, so index 0 of the result
     * is the first text in layout order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Tab 1 on Discover, loaded: "Trending" (recycler_view_video2) starts with the oldest video. */
    private RecyclerView discover() {
        tab(1);
        // The list is looked up again inside the lambda on every check, so the loop keeps
        // following the page's list while the tab loads.
        waitFor(() -> count(list(R.id.UserAndVideo, R.id.recycler_view_video2)) > 0);
        return list(R.id.UserAndVideo, R.id.recycler_view_video2);
    }

    private WatchVideosActivity watch(Intent intent) {
        assertEquals(WatchVideosActivity.class.getName(), intent.getComponent().getClassName());
        WatchVideosActivity watch = Robolectric.buildActivity(WatchVideosActivity.class, intent).setup().get();
        // desc_txt exists only once a row is bound, so its presence marks the pager as ready to
        // read.
        waitFor(() -> watch.findViewById(R.id.desc_txt) != null);
        return watch;
    }

    @Test
    public void discoverShowsVideosAndOtherUsersAndOpensThem() throws Exception {
        seed();
        start();
        RecyclerView trending = discover();
        // Only the sum of Trending and Most Watched is fixed at the three seeded videos; how they
        // are split between the two lists is left open.
        assertEquals(3, count(trending) + count(list(R.id.UserAndVideo, R.id.recycler_view_video)));
        List<String> shown = texts(main.findViewById(R.id.UserAndVideo));
        assertTrue(shown.contains("Bob Test") && shown.contains("Cid Test") && !shown.contains("Ann Test"));

        // Tapping passes the whole list as "arraylist" plus the tapped index as "position"; the -1
        // default makes a missing extra fail on get().
        trending.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WatchVideosActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<?> videos = (ArrayList<?>) intent.getSerializableExtra("arraylist");
        Home_Get_Set video = (Home_Get_Set) videos.get(intent.getIntExtra("position", -1));
        assertEquals("hello #fun", video.video_description);
        assertEquals("bob", video.username);

        RecyclerView users = list(R.id.UserAndVideo, R.id.recycler_view_user);
        String name = ((TextView) users.getChildAt(0).findViewById(R.id.name)).getText().toString();
        users.getChildAt(0).performClick();
        // Tapping a user replaces the Discover container's content with that user's profile
        // fragment; its grid holds that user's one video.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.UserAndVideo) != null);
        View profile = main.getSupportFragmentManager().findFragmentById(R.id.UserAndVideo).getView();
        RecyclerView grid = profile.findViewById(R.id.recylerview);
        waitFor(() -> count(grid) == 1);
        assertEquals(name, ((TextView) profile.findViewById(R.id.user_name)).getText().toString());
        // On another user's profile the delete button must stay hidden.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.delete).getVisibility());
    }

    /** Pulls Discover down and waits for the new lists. */
    private void refreshDiscover() throws Exception {
        SwipeRefreshLayout pull = main.findViewById(R.id.UserAndVideo).findViewById(R.id.swiperefresh);
        // Robolectric never ends the view animation that calls the listener after a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        waitFor(() -> !pull.isRefreshing());
    }

    @Test
    public void discoverRefreshShowsTheServersListOnce() throws Exception {
        seed();
        start();
        discover();
        upload("u2", "new");
        refreshDiscover();
        // One more upload gives four videos; a total of 4 rather than 3 + 4 = 7 shows the refresh
        // replaced the earlier rows instead of appending to them.
        assertEquals(4, count(list(R.id.UserAndVideo, R.id.recycler_view_video)) + count(list(R.id.UserAndVideo, R.id.recycler_view_video2)));
    }

    /** Uploads a video of Bob's (u2) with a thumbnail of one colour. */
    private void uploadWithThumbnail(int color) throws Exception {
        // A 50 by 50 bitmap of one colour, JPEG-compressed at quality 90 and sent base64-encoded
        // as picbase64; the video payload is a fixed short string, since only the thumbnail is
        // checked.
        Bitmap thumbnail = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(color);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Posted directly rather than through upload(), so that the test can set the thumbnail.
        post("uploadVideo", "fb_id", "u2", "description", "clip", "videobase64", new JSONObject().put("file_data", "AAAA"),
                "picbase64", new JSONObject().put("file_data", Base64.getEncoder().encodeToString(jpeg.toByteArray())));
    }

    /** After a refresh moves the videos along, a row shows its new video's thumbnail. */
    @Test
    public void discoverRefreshShowsEachVideosOwnThumbnail() throws Exception {
        signIn("u1", "Ann");
        signUp("u2", "Bob");
        uploadWithThumbnail(Color.RED);
        uploadWithThumbnail(Color.BLUE);
        start();
        discover();
        uploadWithThumbnail(Color.GREEN);
        refreshDiscover();
        // "Most Watched" held the red video alone; now it holds the blue one.
        ImageView thumb = list(R.id.UserAndVideo, R.id.recycler_view_video).getChildAt(0).findViewById(R.id.profile);
        // A threshold on the blue channel of pixel (5, 5) separates blue from red despite JPEG
        // shifting exact values; waiting for a BitmapDrawable covers the image arriving after the
        // row is bound.
        waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable && Color.blue(((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(5, 5)) > 200);
    }

    /** The watch screen opened from discover shows the like state from "liked". */
    @Test
    public void watchScreenFromDiscoverShowsOwnLike() throws Exception {
        signIn("u1", "Ann");
        signUp("u2", "Bob");
        signUp("u3", "Cid");
        String video = upload("u2", "liked twice");
        for (String fan : new String[]{"u1", "u3"}) {
            // Both u1 and u3 like the video, so the heart reflects u1's own like as the server
            // reports it for the signed-in user.
            post("likeDislikeVideo", "fb_id", fan, "video_id", video, "action", "1");
        }
        start();
        discover().getChildAt(0).performClick();
        WatchVideosActivity watch = watch(shadowOf(main).getNextStartedActivity());
        GradientDrawable heart = (GradientDrawable) ((ImageView) watch.findViewById(R.id.like_image)).getDrawable();
        // The heart is a GradientDrawable, so its solid fill colour is what gets compared.
        assertEquals(0xFFD32F2F, heart.getColor().getDefaultColor());
    }

    /** The app's live Volley network threads. */
    private static long networkThreads() {
        // Scans every thread in the JVM by type, so the count is compared only against a baseline
        // taken in the same test.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    @Test
    public void nearMeListsOtherUsersAndMoreAtTheEnd() throws Exception {
        signIn("u1", "Ann");
        // Eight other users, u2 to u9, enough to fill the first load and leave the end of the list
        // reachable by scrolling.
        for (int i = 2; i <= 9; i++) signUp("u" + i, "User" + i);
        start();
        tab(1);
        // The baseline is taken before near me opens, so any dispatcher threads its calls start
        // must be gone again by the last check.
        long threads = networkThreads();
        main.findViewById(R.id.nearme_btn).performClick();
        waitFor(() -> main.findViewById(R.id.nearf) != null);
        RecyclerView near = list(R.id.nearf, R.id.recycler_view);
        waitFor(() -> count(near) >= 8);
        List<String> shown = texts(near);
        assertTrue(shown.contains("User2 Test") && !shown.contains("Ann Test"));

        int before = count(near);
        // A scroll far past the end brings the last row into view, which is what asks for more
        // rows.
        near.scrollBy(0, 100000);
        waitFor(() -> count(near) > before);
        waitFor(() -> networkThreads() <= threads); // each call's threads end with its reply

        near.getChildAt(0).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.nearf) != null);
        View profile = main.getSupportFragmentManager().findFragmentById(R.id.nearf).getView();
        assertTrue(((TextView) profile.findViewById(R.id.user_name)).getText().toString().startsWith("User"));
    }

    /** A user without a photo shows none near me, also in a row that showed another user's photo. */
    @Test
    public void nearMeShowsNoPhotoForAUserWithoutOne() throws Exception {
        signIn("u1", "Ann");
        // u0 is created by a raw signup post with no picture field, giving the one account without
        // a photo.
        post("signup", "fb_id", "u0", "username", "nopic", "first_name", "NoPic", "last_name", "Test");
        for (int i = 2; i <= 9; i++) signUp("u" + i, "User" + i);
        start();
        tab(1);
        main.findViewById(R.id.nearme_btn).performClick();
        waitFor(() -> main.findViewById(R.id.nearf) != null);
        RecyclerView near = list(R.id.nearf, R.id.recycler_view);
        // Nine other users on the first load; the end-of-list load takes it to 18, so scrolling
        // back up reuses rows across different users.
        waitFor(() -> count(near) == 9);
        near.scrollBy(0, 100000);
        waitFor(() -> count(near) == 18);
        // Forty steps of 300 px scroll up 12000 px in all; after each step every laid-out row
        // showing "NoPic Test" must have no drawable, which catches a recycled row keeping an
        // earlier user's photo.
        for (int step = 0; step < 40; step++) { // back up to the top, rows passing from one user to another
            near.scrollBy(0, -300);
            waitFor(() -> true);
            for (int i = 0; i < near.getChildCount(); i++) {
                if (texts(near.getChildAt(i)).contains("NoPic Test")) {
                    assertEquals(null, ((ImageView) near.getChildAt(i).findViewById(R.id.profile)).getDrawable());
                }
            }
        }
    }

    @Test
    public void notificationsListReviewsAndShowADialogOnANewResult() throws Exception {
        signIn("u1", "Ann");
        upload("u1", "first");
        start();
        // With only an approved video the notifications tab lists one review and no result dialog
        // has been shown.
        tab(3);
        RecyclerView reviews = list(R.id.noti_container, R.id.recycler_view_noti);
        waitFor(() -> count(reviews) == 1);
        assertTrue(texts(reviews).get(0).startsWith("Your Video Approved"));
        assertEquals(null, ShadowDialog.getLatestDialog());

        String second = upload("u1", "second");
        // A report on the second video turns its review into a rejection; the new start() and tab
        // switch make the tab load again and announce that new result in a dialog.
        post("sendreport", "videoid", second, "description", "copied");
        start();
        tab(3);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Your Uploaded Video Rejected"));
        RecyclerView again = list(R.id.noti_container, R.id.recycler_view_noti);
        assertTrue(texts(again).get(1).startsWith("Your Video Rejected"));
    }

    @Test
    public void profileTabListsOwnVideosAndDeletesOne() throws Exception {
        signIn("u1", "Ann");
        upload("u1", "old");
        upload("u1", "new");
        start();
        // Grid row 0 holds the newer upload, "new"; the server check at the end shows "old"
        // remained.
        tab(4);
        RecyclerView grid = list(R.id.Profile_F, R.id.recylerview);
        waitFor(() -> count(grid) == 2);

        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Opening your own video passes your id as user_id for the watch screen.
        assertEquals("u1", intent.getStringExtra("user_id"));

        grid.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> count(grid) == 1);
        // The server's own list is checked too, so the delete must have reached the server, not
        // only the adapter.
        assertEquals(1, videosOf("u1").length());
        assertEquals("old", videosOf("u1").getJSONObject(0).getString("description"));
    }

    /** Two deletes confirmed before the first reply is shown remove those two videos from the grid. */
    @Test
    public void profileDeletesTwoVideosInQuickSuccession() throws Exception {
        signIn("u1", "Ann");
        // Only "kept" gets a view, so a final view count of "1" identifies the surviving row.
        post("updateVideoView", "id", upload("u1", "kept"));
        upload("u1", "b");
        upload("u1", "c");
        start();
        tab(4);
        RecyclerView grid = list(R.id.Profile_F, R.id.recylerview);
        waitFor(() -> count(grid) == 3);
        for (int row = 0; row < 2; row++) {
            grid.getChildAt(row).findViewById(R.id.delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            while (videosOf("u1").length() != 2 - row) Thread.sleep(20);
            Thread.sleep(200);
        }
        waitFor(() -> count(grid) == 1);
        assertEquals("1", ((TextView) grid.getChildAt(0).findViewById(R.id.view_txt)).getText().toString());
    }

    @Test
    public void profileDeleteRefusedByTheServerKeepsTheVideo() throws Exception {
        signIn("u1", "Ann");
        String id = upload("u1", "gone elsewhere");
        start();
        tab(4);
        RecyclerView grid = list(R.id.Profile_F, R.id.recylerview);
        waitFor(() -> count(grid) == 1);
        // The video is deleted on the server behind the grid, so the app's own delete is refused;
        // the row must stay and a toast starting "Error" must appear.
        post("deleteMyVideo", "fb_id", "u1", "id", id);

        grid.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertEquals(1, count(grid));
    }

    @Test
    public void profileLoadsTheNextPageAtTheEnd() throws Exception {
        signIn("u1", "Ann");
        // 21 uploads: the first load shows 20, and scrolling to the end must fetch the 21st.
        for (int i = 0; i < 21; i++) upload("u1", "video " + i);
        start();
        tab(4);
        RecyclerView grid = list(R.id.Profile_F, R.id.recylerview);
        waitFor(() -> count(grid) == 20);
        grid.scrollBy(0, 100000);
        waitFor(() -> count(grid) == 21);
    }

    @Test
    public void hashtagInADescriptionShowsItsVideos() throws Exception {
        seed();
        start();
        // The first Trending row is u2's "hello #fun"; span 0 is its first clickable tag, which
        // opens the tagged-videos fragment inside the watch screen.
        discover().getChildAt(0).performClick();
        WatchVideosActivity watch = watch(shadowOf(main).getNextStartedActivity());
        TextView description = watch.findViewById(R.id.desc_txt);
        Spanned text = (Spanned) description.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(description);
        waitFor(() -> watch.findViewById(R.id.Taged_Videos_F) != null);

        RecyclerView tagged = watch.findViewById(R.id.Taged_Videos_F).findViewById(R.id.recylerview);
        // Two videos carry #fun, from u2 and u3, while u1's "mine" has no tag; tapping row 1 must
        // start the watch screen at position 1 with the whole tagged list.
        waitFor(() -> count(tagged) == 2);
        assertEquals("#fun", ((TextView) watch.findViewById(R.id.tag_txt)).getText().toString());
        tagged.getChildAt(1).performClick();
        Intent intent = shadowOf(watch).getNextStartedActivity();
        ArrayList<?> videos = (ArrayList<?>) intent.getSerializableExtra("arraylist");
        assertEquals(1, intent.getIntExtra("position", -1));
        assertTrue(((Home_Get_Set) videos.get(1)).video_description.contains("#fun"));
    }
}
