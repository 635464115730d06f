package com.fennefen.shortvideo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennefen.shortvideo.Thrill.VariablesThrill;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.VideoServer;

/**
 * Test helper: runs the server stand-in on a free loopback port for each test and points the app
 * at it; makes accounts, sessions and videos there; waits for the app's background work; lists
 * and draws what is on screen.
 */
public abstract class AppHost {
    protected VideoServer server;

    @Before
    public void startServer() {
        server = VideoServer.start(0);
        System.setProperty("shortvideo.server", server.url());
        VariablesThrill.changeBackOrgServer();
    }

    /** FileProvider caches the first test's app folders in a static map; each test has its own. */
    @Before
    public void clearFileProviderCache() throws ReflectiveOperationException {
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Every file reads as a 4-second 320x640 video, so a download can size its watermark. */
    @Implements(MediaMetadataRetriever.class)
    public static class AnyVideo extends ShadowMediaMetadataRetriever {
        @Implementation
        protected String extractMetadata(int key) {
            return key == MediaMetadataRetriever.METADATA_KEY_DURATION ? "4000"
                    : key == MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH ? "320" : "640";
        }
    }

    /** A server call with a JSON body of name, value pairs; returns the server's JSON reply. */
    protected JSONObject post(String call, Object... pairs) {
        try {
            JSONObject body = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) body.put((String) pairs[i], pairs[i + 1]);
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + call).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The last name of the accounts signUp makes: "Doe" unless a test class says otherwise. */
    protected String lastName() {
        return "Doe";
    }

    /** The picture address of fbId's account: the sign-in screen's placeholder unless a test class says otherwise. */
    protected String picture(String fbId) {
        return "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/drawable/profile_image_placeholder";
    }

    /** The file upload sends for a video: its description's text unless a test class says otherwise. */
    protected byte[] videoFile(String description) throws Exception {
        return description.getBytes();
    }

    /** Makes (or remakes) an account: username the name in lower case, first name the name, lastName() and picture(fbId). */
    protected void signUp(String fbId, String name) {
        post("signup", "fb_id", fbId, "username", name.toLowerCase(), "first_name", name, "last_name", lastName(),
                "picbase64", picture(fbId));
    }

    /** Signs up and keeps the session as CheckLoginDetail does after sign-in. */
    protected void signIn(String fbId, String name) {
        signUp(fbId, name);
        VariablesThrill.sharedPreferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences(VariablesThrill.pref_name, Context.MODE_PRIVATE);
        VariablesThrill.sharedPreferences.edit().putString(VariablesThrill.u_id, fbId).putString(VariablesThrill.u_name, name)
                .putString(VariablesThrill.f_name, name).putString(VariablesThrill.l_name, lastName())
                .putBoolean(VariablesThrill.islogin, true).commit();
    }

    /** Uploads a video of fbId's account with videoFile(description) as its file; returns the video's id. */
    protected String upload(String fbId, String description) throws Exception {
        JSONObject video = new JSONObject().put("file_data", Base64.getEncoder().encodeToString(videoFile(description)));
        return post("uploadVideo", "fb_id", fbId, "description", description, "videobase64", video)
                .getJSONArray("msg").getJSONObject(0).getString("id");
    }

    /** Keeps the server's one worker on an unfinished call of the test's own, which release finishes. */
    protected Socket holdServer() throws Exception {
        Socket held = new Socket("127.0.0.1", URI.create(server.url()).getPort());
        held.getOutputStream().write("POST /showAllVideos HTTP/1.1\r\nHost: x\r\nConnection: close\r\nExpect: 100-continue\r\nContent-Length: 2\r\n\r\n".getBytes());
        // "100 Continue" comes once the worker runs this call, which then waits for its body
        InputStream in = held.getInputStream();
        for (int last = 0, b; last != 0x0d0a0d0a && (b = in.read()) != -1; ) last = last << 8 | b;
        return held;
    }

    protected static void release(Socket held) throws Exception {
        held.getOutputStream().write("{}".getBytes());
        held.getInputStream().readAllBytes(); // the worker has answered and takes the next call
        held.close();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Every window's root view, activities first. */
    @SuppressWarnings("unchecked")
    public static List<View> rootViews() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = new ArrayList<>((List<View>) views.get(instance));
            roots.sort(Comparator.comparingInt(root -> ((WindowManager.LayoutParams) root.getLayoutParams()).type));
            return roots;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts of every shown TextView in every window. */
    public static List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : rootViews()) collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    /** Draws every window, the first full size and later ones centred on it. */
    public static Bitmap drawScreen() {
        List<View> roots = rootViews();
        View base = roots.get(0);
        int width = Math.max(base.getWidth(), 1), height = Math.max(base.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            if (!root.isShown()) continue;
            int save = canvas.save();
            canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        return bitmap;
    }

    /** The drawn screen, in a PNG file. */
    public static File screenshot(String name) {
        Bitmap bitmap = drawScreen();
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return file;
    }
}
