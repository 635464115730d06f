/*
 * Robolectric tests that drive the app's screens the way a user would, against the server AppHost
 * starts for each test. Sign-in goes from a main-screen tab through Login to CheckLoginDetail,
 * whose form either appears for a new account or is skipped for a known one. Results are checked
 * in four places: the server's own JSON calls, the shared preference file, the latest toast and
 * the intents each screen starts. Helpers build a fresh FirstScreenActivity for every tab tap, so
 * a test can tap tabs before and after signing in.
 */
package com.fennefen.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Login.CheckLoginDetail;
import com.fennefen.shortvideo.Thrill_Login.Login;
import com.fennefen.shortvideo.Thrill_Start_Menu.FirstScreenActivity;
import com.fennefen.shortvideo.Thrill_Start_Menu.ShowVideo_F;
import com.fennefen.shortvideo.Video_Recording.Video_Recoder_A;
import com.fennefen.shortvideo.wastatusvideos.SavedVideoActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Sign in, complete the account, log out; record and post; saved videos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest extends AppHost {
    /**
     * The application context, used both to reach the preference file the screens share and to
     * write cache files that FileProvider hands to the app.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Signed out, as Splash_A leaves the app, on a device with a camera app and the permissions granted. */
    @Before
    public void signedOutWithCamera() {
        // Points the static preference handle at the app's own file, so the screens and the
        // assertions read one store; without it the screens would find it unset or left over from
        // another test.
        VariablesThrill.sharedPreferences = app.getSharedPreferences(VariablesThrill.pref_name, Context.MODE_PRIVATE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /**
     * Reads the account back through get_user_data and takes the first entry of its msg array;
     * throws if msg is not an array or is empty.
     */
    private JSONObject account(String fbId) throws Exception {
        return post("get_user_data", "fb_id", fbId).getJSONArray("msg").getJSONObject(0);
    }

    /** Taps a tab of a new main screen and returns what it started. */
    private Intent tapTab(int tab) {
        // A new main screen each call, set up fully so ShowVideo_F.tabLayout holds its tabs before
        // the tap.
        Activity main = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        ShowVideo_F.tabLayout.getTabAt(tab).getCustomView().performClick();
        // Null when the tap started nothing, which newAccountSignsUpFromThePlusTab expects from
        // tab 4 once signed in.
        return shadowOf(main).getNextStartedActivity();
    }

    private Login login(Intent toLogin, String email) {
        // Fails early if the tab led anywhere but Login, for example tab 2 while already signed
        // in.
        assertEquals(Login.class.getName(), toLogin.getComponent().getClassName());
        Login login = Robolectric.buildActivity(Login.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.email_edit)).setText(email);
        return login;
    }

    private CheckLoginDetail signIn(Intent toLogin, String email) {
        Login login = login(toLogin, email);
        ((EditText) login.findViewById(R.id.firstname_edit)).setText("Ann");
        ((EditText) login.findViewById(R.id.lastname_edit)).setText("Lee");
        login.findViewById(R.id.login_btn).performClick();
        // CheckLoginDetail is built from the exact intent Login started, so any extras Login sets
        // reach it.
        return Robolectric.buildActivity(CheckLoginDetail.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private CheckLoginDetail form() {
        CheckLoginDetail check = signIn(tapTab(2), "ann@example.com");
        // The details panel becomes visible only after the app has checked the e-mail with the
        // server, so the form is ready to fill when this returns.
        waitFor(() -> check.findViewById(R.id.checklogindetails).getVisibility() == View.VISIBLE);
        return check;
    }

    private void saveAndWaitForMainScreen(CheckLoginDetail check) {
        check.findViewById(R.id.save_btn).performClick();
        // Saving goes through the server, so the screen closes later; waiting on isFinishing keeps
        // the started-activity check from running too soon.
        waitFor(check::isFinishing);
        assertEquals(FirstScreenActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }

    private String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /** Picks "Take Photo" (0) or "Choose from Gallery" (1) in the photo dialog. */
    private Intent pickPhoto(CheckLoginDetail check, int option) {
        check.findViewById(R.id.upload_pic_btn).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog's list lays out its three rows only after the looper runs; clicking before
        // that would find no child view.
        waitFor(() -> options.getChildCount() == 3);
        // Passes the option as both position and id, matching how the list reports an item click.
        options.performItemClick(options.getChildAt(option), option, option);
        // Returns the intent the form started for a result, which a test then answers with
        // receiveResult.
        return shadowOf(check).getNextStartedActivityForResult().intent;
    }

    private byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank image compressed at quality 90; the tests only care about its width and height.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private Uri fileInCache(String name, byte[] data) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), data);
        // Exposes the cache file through the app's FileProvider authority, so the app reads it by
        // content URI just as it would a gallery or camera reply.
        return FileProvider.getUriForFile(app, VariablesThrill.file_provider_path, file);
    }

    @Test
    public void newAccountSignsUpFromThePlusTab() throws Exception {
        CheckLoginDetail check = form();
        assertEquals("Ann", text(check, R.id.firstname_edit));
        // The suggested username is the first name in lower case: "Ann" gives "ann".
        assertEquals("ann", text(check, R.id.UserId_edit));
        check.findViewById(R.id.female_btn).performClick();
        saveAndWaitForMainScreen(check);

        assertTrue(VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false));
        assertEquals("ann@example.com", VariablesThrill.user_id);
        JSONObject account = account("ann@example.com");
        assertEquals("ann", account.getString("username"));
        assertEquals("female", account.getString("gender"));
        // The placeholder address stored for an account without a photo loads on the profile tab.
        assertEquals(account.getString("profile_pic"), VariablesThrill.sharedPreferences.getString(VariablesThrill.u_pic, ""));
        // Signed in, tab 4 shows the profile in place and starts nothing, and the profile lists
        // the full name "Ann Lee".
        assertNull(tapTab(4));
        waitFor(() -> visibleTexts().contains("Ann Lee"));
    }

    @Test
    public void knownAccountSignsStraightInFromTheNotificationsTab() throws Exception {
        // The account already exists on the server, so signing in skips the form and goes straight
        // to the main screen.
        post("signup", "fb_id", "ann@example.com", "username", "annie", "first_name", "Annie", "last_name", "Lee", "gender", "female");
        CheckLoginDetail check = signIn(tapTab(3), "ann@example.com");
        waitFor(() -> VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false));
        assertEquals(FirstScreenActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, check.findViewById(R.id.checklogindetails).getVisibility());
        assertEquals("Annie", VariablesThrill.sharedPreferences.getString(VariablesThrill.f_name, ""));
        assertEquals("ann@example.com", VariablesThrill.user_id);
    }

    @Test
    public void takenUsernameOffersSuggestionsToPickFrom() throws Exception {
        // Bob already holds "ann", so saving with the suggested "ann" is refused.
        post("signup", "fb_id", "bob@example.com", "username", "ann", "first_name", "Bob", "last_name", "Ray");
        CheckLoginDetail check = form();
        check.findViewById(R.id.male_btn).performClick();
        check.findViewById(R.id.save_btn).performClick();
        RecyclerView suggestions = check.findViewById(R.id.recylerview_usersggestion);
        // Waits for the four suggestion rows; the first two read "ann1" and "ann2".
        waitFor(() -> suggestions.isShown() && suggestions.getChildCount() == 4);
        assertTrue(visibleTexts().contains("This username is taken, choose another one"));
        RadioButton first = suggestions.getChildAt(0).findViewById(R.id.radiobutton);
        RadioButton second = suggestions.getChildAt(1).findViewById(R.id.radiobutton);
        assertEquals("ann1", first.getText().toString());
        assertFalse("nothing is picked yet", first.isChecked());

        // Clicking a suggestion copies its text into the username field, and the next save
        // succeeds with "ann2".
        second.performClick();
        assertEquals("ann2", text(check, R.id.UserId_edit));
        saveAndWaitForMainScreen(check);
        assertEquals("ann2", account("ann@example.com").getString("username"));
    }

    @Test
    public void missingOrTooLongFieldsAreToldAndNothingIsSent() throws Exception {
        // "ann" is not an e-mail, so Login shows a toast and starts nothing.
        Login login = login(tapTab(4), "ann");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("Enter your e-mail", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        CheckLoginDetail check = form();
        EditText firstName = check.findViewById(R.id.firstname_edit);
        // Checked in order: an empty first name, "Annabelle-Mae" at 13 characters (over the limit
        // of 12), then a valid name with no gender chosen; each save is refused with its own
        // toast.
        String[][] cases = {{"", "Check Your First Name"}, {"Annabelle-Mae", "firstname should be less then 12 character"},
                {"Ann", "select Your Gender"}};
        for (String[] c : cases) {
            firstName.setText(c[0]);
            check.findViewById(R.id.save_btn).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Runs the main looper once so that any queued request would go out before the server is
        // read; the stored first name is still empty, so no save was made.
        waitFor(() -> true);
        assertEquals("", account("ann@example.com").getString("first_name"));
    }

    @Test
    public void galleryPhotoGoesToTheServerAndComesBackAsProfilePic() throws Exception {
        CheckLoginDetail check = form();
        Intent pick = pickPhoto(check, 1);
        // Answers the gallery pick with the content URI of a 500x400 photo.
        shadowOf(check).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(fileInCache("picked.jpg", jpeg(500, 400))));
        check.findViewById(R.id.male_btn).performClick();
        saveAndWaitForMainScreen(check);

        String pic = VariablesThrill.sharedPreferences.getString(VariablesThrill.u_pic, "");
        assertEquals(account("ann@example.com").getString("profile_pic"), pic);
        // The photo is fetched back from the address the app stored.
        Bitmap served = BitmapFactory.decodeStream(new URL(pic).openStream());
        assertEquals(200, served.getWidth()); // 40% of the picked 500x400 photo
    }

    @Test
    public void cameraPhotoGoesToTheServer() throws Exception {
        CheckLoginDetail check = form();
        Intent camera = pickPhoto(check, 0);
        // The camera intent carries an EXTRA_OUTPUT URI; the test writes the photo there, as a
        // camera app would, and replies with no data.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(jpeg(1000, 800));
        }
        shadowOf(check).receiveResult(camera, Activity.RESULT_OK, null);
        check.findViewById(R.id.female_btn).performClick();
        saveAndWaitForMainScreen(check);

        String pic = account("ann@example.com").getString("profile_pic");
        assertTrue(pic, pic.startsWith(server.url()));
        // 40% of the 1000 pixel width gives 400.
        assertEquals(400, BitmapFactory.decodeStream(new URL(pic).openStream()).getWidth());
    }

    /** A camera photo whose EXIF says it is turned a quarter goes to the server upright. */
    @Test
    public void turnedCameraPhotoGoesToTheServerUpright() throws Exception {
        CheckLoginDetail check = form();
        Intent camera = pickPhoto(check, 0);
        // The form has created one file in the external Pictures folder for the camera to fill;
        // the test overwrites it.
        File photo = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0];
        Files.write(photo.toPath(), jpeg(1000, 800));
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        shadowOf(check).receiveResult(camera, Activity.RESULT_OK, null);
        check.findViewById(R.id.female_btn).performClick();
        saveAndWaitForMainScreen(check);
        String pic = account("ann@example.com").getString("profile_pic");
        // Turned a quarter, the 1000x800 photo becomes 800x1000, and 40% of 800 gives 320.
        assertEquals(320, BitmapFactory.decodeStream(new URL(pic).openStream()).getWidth());
    }

    @Test
    public void cancelledCameraLeavesThePlaceholderPhoto() throws Exception {
        CheckLoginDetail check = form();
        shadowOf(check).receiveResult(pickPhoto(check, 0), Activity.RESULT_CANCELED, null);
        check.findViewById(R.id.female_btn).performClick();
        saveAndWaitForMainScreen(check);
        // With no photo taken, the stored picture stays an android.resource address.
        assertTrue(account("ann@example.com").getString("profile_pic").startsWith("android.resource://"));
    }

    @Test
    public void cancelledCameraKeepsThePhotoPickedBefore() throws Exception {
        CheckLoginDetail check = form();
        shadowOf(check).receiveResult(pickPhoto(check, 1), Activity.RESULT_OK, new Intent().setData(fileInCache("picked.jpg", jpeg(500, 400))));
        // A cancelled camera after a gallery pick must not clear the picked photo.
        shadowOf(check).receiveResult(pickPhoto(check, 0), Activity.RESULT_CANCELED, null);
        check.findViewById(R.id.female_btn).performClick();
        saveAndWaitForMainScreen(check);
        Bitmap served = BitmapFactory.decodeStream(new URL(account("ann@example.com").getString("profile_pic")).openStream());
        assertEquals(200, served.getWidth()); // 40% of the picked 500x400 photo
    }

    @Test
    public void logoutOnTheFormLeavesTheUserSignedOut() {
        CheckLoginDetail check = form();
        // Logout closes the form, opens the main screen, resets u_id to "0" and clears islogin, so
        // the plus tab leads back to Login.
        check.findViewById(R.id.logout).performClick();
        assertTrue(check.isFinishing());
        assertEquals(FirstScreenActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, ""));
        assertFalse(VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, true));
        assertEquals(Login.class.getName(), tapTab(2).getComponent().getClassName());
    }

    @Test
    public void recordedVideoIsPostedToTheHomeFeed() throws Exception {
        // Makes the account, signs in, then taps the plus tab again, which now leads to the
        // recorder rather than Login.
        post("signup", "fb_id", "ann@example.com", "username", "ann", "first_name", "Ann", "last_name", "Lee");
        signIn(tapTab(2), "ann@example.com");
        waitFor(() -> VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false));
        Intent toRecorder = tapTab(2);
        assertEquals(Video_Recoder_A.class.getName(), toRecorder.getComponent().getClassName());
        Video_Recoder_A recorder = Robolectric.buildActivity(Video_Recoder_A.class, toRecorder).setup().get();
        // On creation the recorder starts the video capture intent for a result.
        Intent camera = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // The clip is plain text so the served file can be compared byte for byte.
        byte[] video = "recorded video bytes".getBytes(StandardCharsets.UTF_8);
        shadowOf(recorder).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(fileInCache("clip.mp4", video)));
        ((EditText) recorder.findViewById(R.id.description_edit)).setText("first clip #hello");
        recorder.findViewById(R.id.post_btn).performClick();
        waitFor(recorder::isFinishing);

        // The feed is read as another user, page 1; it holds only Ann's clip.
        JSONArray feed = post("showAllVideos", "fb_id", "bob", "page_no", 1).getJSONArray("msg");
        assertEquals(1, feed.length());
        assertEquals("first clip #hello", feed.getJSONObject(0).getString("description"));
        assertEquals("ann@example.com", feed.getJSONObject(0).getString("fb_id"));
        // The feed's video field is a path relative to the server address.
        try (InputStream in = new URL(server.url() + feed.getJSONObject(0).getString("video")).openStream()) {
            assertEquals("recorded video bytes", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void recorderClosesOnACancelledCameraAndKeepsTheFormOnARefusal() throws Exception {
        // A u_id with no account on the server, which makes the upload fail with "unknown user".
        VariablesThrill.sharedPreferences.edit().putString(VariablesThrill.u_id, "nobody@example.com").commit();
        Video_Recoder_A cancelled = Robolectric.buildActivity(Video_Recoder_A.class).setup().get();
        // Cancelling the camera makes the recorder close itself.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());

        Video_Recoder_A recorder = Robolectric.buildActivity(Video_Recoder_A.class).setup().get();
        Intent camera = shadowOf(recorder).getNextStartedActivityForResult().intent;
        shadowOf(recorder).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(fileInCache("clip.mp4", new byte[]{1, 2, 3})));
        recorder.findViewById(R.id.post_btn).performClick();
        // The post button comes back enabled only on a refusal or an error, so this waits for the
        // reply to be handled.
        waitFor(() -> recorder.findViewById(R.id.post_btn).isEnabled());
        assertEquals("unknown user", ShadowToast.getTextOfLatestToast());
        assertFalse(recorder.isFinishing());
    }

    @Test
    public void savedVideosAreListedNewestFirstAndOpenInAPlayer() throws Exception {
        // The literal path must match the folder SavedVideoActivity builds from its app_name and
        // videostore strings.
        File folder = new File(Environment.getExternalStorageDirectory(), "Short Video/ShortVideo");
        folder.mkdirs();
        String[] names = {"older.mp4", "newer.mp4", "notes.txt"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(folder, names[i]);
            Files.write(file.toPath(), new byte[]{1});
            // Each file is one minute newer than the one before, so newer.mp4 is later than
            // older.mp4.
            file.setLastModified(1_000_000_000_000L + i * 60_000L);
        }
        SavedVideoActivity saved = Robolectric.buildActivity(SavedVideoActivity.class).setup().get();
        ListView list = saved.findViewById(R.id.saved_list);
        // Two rows, because notes.txt does not end in .mp4.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("newer.mp4", list.getItemAtPosition(0));
        assertEquals("older.mp4", list.getItemAtPosition(1));

        // Row 1 is older.mp4 in newest-first order.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent play = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        // The player gets a content URI readable through the resolver, and it returns the file's
        // one byte.
        try (InputStream in = app.getContentResolver().openInputStream(play.getData())) {
            assertEquals(1, in.readAllBytes().length);
        }
        assertTrue(play.getData().getPath().endsWith("older.mp4"));
    }
}
