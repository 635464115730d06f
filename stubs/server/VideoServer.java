/*
 * Stands in for the app's own server, which is not part of this repository: a small working
 * replacement written from the app's callers (VariablesThrill names every call), for running and
 * testing the app here. It keeps users, videos, likes, follows, views, comments, reports and
 * review results in memory and media files in a temporary folder, and answers every call from
 * that state.
 *
 * Every call is a POST with a JSON body to base_url + its name; every reply is JSON whose "code" is
 * a string: "200" on success, "202" for a taken username at sign-up, "201" for any other refusal
 * (with a text in "msg"). Stored media are served by GET at the relative path a reply gave.
 * Start it with start(port) (0 picks a free port) or from the command line with the port as the
 * only argument (8080 by default).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoServer {

    /** Entries per page of every paged list. */
    static final int PAGE_SIZE = 20;

    static class User {
        String fbId, username, firstName, lastName, gender, profilePic = "", bio = "", country = "";
    }

    static class Video {
        int id;
        String fbId, video, thum = "", gif = "", description, created;
        Set<String> likes = new LinkedHashSet<>();
        int views;
        List<Comment> comments = new ArrayList<>();
        /** Set by a report: the video leaves the feeds and its review entry turns rejected. */
        boolean reported;
        String reviewComment = "Your video is approved";
    }

    static class Comment {
        String fbId, text, created;
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Video> videos = new ArrayList<>();
    /** follower fb_id -> the fb_ids they follow */
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    /** fb_id -> how many times get_users was asked for it */
    private final Map<String, Integer> usersCalls = new HashMap<>();
    /** relative path -> stored file, for every media file the server has handed out */
    private final Map<String, Path> media = new HashMap<>();
    private int nextVideoId = 1;
    private int nextPictureId = 1;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Path mediaDir;

    private VideoServer(int port) throws IOException {
        mediaDir = Files.createTempDirectory("videoserver");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newSingleThreadExecutor();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public static VideoServer start(int port) {
        try {
            return new VideoServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the video server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        synchronized (this) {
            for (Path file : media.values()) {
                try {
                    Files.deleteIfExists(file);
                } catch (IOException ignored) {
                }
            }
            media.clear();
        }
        try {
            Files.deleteIfExists(mediaDir);
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        VideoServer server = start(port);
        System.out.println(server.url());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            String method = exchange.getRequestMethod();
            if (method.equals("GET") || method.equals("HEAD")) {
                serveMedia(exchange, path);
                return;
            }
            if (!method.equals("POST")) {
                sendJson(exchange, 405, reply("405", "only POST calls"));
                return;
            }
            String text;
            try (InputStream in = exchange.getRequestBody()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
            JSONObject body;
            try {
                body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            } catch (JSONException e) {
                sendJson(exchange, 200, reply("201", "the body is not a JSON object"));
                return;
            }
            JSONObject answer;
            synchronized (this) {
                answer = call(path, body);
            }
            if (answer == null) {
                sendJson(exchange, 404, reply("404", "unknown call: " + path));
            } else {
                sendJson(exchange, 200, answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(exchange, 500, reply("500", "server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private void serveMedia(HttpExchange exchange, String path) throws IOException {
        Path file;
        synchronized (this) {
            file = media.get(path);
        }
        if (file == null || !Files.exists(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".gif") ? "image/gif" : "image/jpeg";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private void sendJson(HttpExchange exchange, int status, JSONObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : data.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }

    /** Runs one call on the state; null for an unknown path. */
    private JSONObject call(String path, JSONObject body) throws IOException, JSONException {
        switch (path) {
            case "signup": return signUp(body);
            case "get_user_data": return getUserData(body);
            case "showAllVideos": return showAllVideos(body);
            case "followingVideo": return followingVideo(body);
            case "showMyAllVideos": return showMyAllVideos(body);
            case "get_users": return getUsers(body);
            case "show_Users_and_Videos": return showUsersAndVideos(body);
            case "review_video": return reviewVideo(body);
            case "deleteMyVideo": return deleteMyVideo(body);
            case "sendreport": return sendReport(body);
            case "likeDislikeVideo": return likeDislikeVideo(body);
            case "follow_users": return followUsers(body);
            case "updateVideoView": return updateVideoView(body);
            case "postComment": return postComment(body);
            case "showVideoComments": return showVideoComments(body);
            case "uploadVideo": return uploadVideo(body);
            case "searchByHashTag": return searchByHashTag(body);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private JSONObject signUp(JSONObject body) throws IOException, JSONException {
        String fbId = text(body, "fb_id");
        String username = text(body, "username");
        String firstName = text(body, "first_name");
        String lastName = text(body, "last_name");
        if (fbId.isEmpty() || username.isEmpty() || firstName.isEmpty() || lastName.isEmpty()) {
            return reply("201", "fb_id, username, first_name and last_name are required");
        }
        if (owner(username) != null && !owner(username).fbId.equals(fbId)) {
            JSONObject suggestions = new JSONObject();
            String base = username.length() > 16 ? username.substring(0, 16) : username;
            for (int n = 1, found = 0; found < 4; n++) {
                if (owner(base + n) == null) {
                    found++;
                    suggestions.put("user_suggestion_" + found, base + n);
                }
            }
            return reply("202", new JSONArray().put(suggestions));
        }
        User user = users.get(fbId);
        if (user == null) {
            user = new User();
            user.fbId = fbId;
            users.put(fbId, user);
        }
        user.username = username;
        user.firstName = firstName;
        user.lastName = lastName;
        user.gender = text(body, "gender");
        if (!text(body, "country").isEmpty()) {
            user.country = text(body, "country");
        }
        if (body.has("bio")) {
            user.bio = text(body, "bio");
        }
        Object pic = body.opt("picbase64");
        byte[] picture = fileData(pic);
        if (picture != null) {
            user.profilePic = url() + store("upload/profiles/" + (nextPictureId++) + ".jpg", picture);
        } else if (pic instanceof String && !text(body, "picbase64").isEmpty()) {
            user.profilePic = (String) pic;
        }
        return reply("200", new JSONArray().put(userEntry(user).put("gender", user.gender)));
    }

    private JSONObject getUserData(JSONObject body) throws JSONException {
        User user = users.get(text(body, "fb_id"));
        JSONObject entry = user == null ? new JSONObject().put("first_name", "")
                : userEntry(user).put("gender", user.gender).put("bio", user.bio);
        return reply("200", new JSONArray().put(entry));
    }

    /**
     * The users other than fb_id. The list is not paged and near_me_f appends every reply, so each
     * call for the same fb_id starts one user further along: "more" brings them in a new order.
     */
    private JSONObject getUsers(JSONObject body) throws JSONException {
        String fbId = text(body, "fb_id");
        List<User> others = new ArrayList<>();
        for (User user : users.values()) {
            if (!user.fbId.equals(fbId)) {
                others.add(user);
            }
        }
        int calls = usersCalls.merge(fbId, 1, Integer::sum) - 1;
        JSONArray list = new JSONArray();
        for (int i = 0; i < others.size(); i++) {
            list.put(userEntry(others.get((i + calls) % others.size())));
        }
        return reply("200", list);
    }

    private JSONObject followUsers(JSONObject body) {
        String fbId = text(body, "fb_id");
        String followed = text(body, "followed_fb_id");
        if (fbId.isEmpty() || followed.isEmpty() || fbId.equals(followed)) {
            return reply("201", "fb_id and a different followed_fb_id are required");
        }
        if (text(body, "status").equals("1")) {
            follows.computeIfAbsent(fbId, k -> new LinkedHashSet<>()).add(followed);
            return reply("200", "followed");
        }
        follows.getOrDefault(fbId, new LinkedHashSet<>()).remove(followed);
        return reply("200", "unfollowed");
    }

    // ---------------------------------------------------------------- video lists

    private JSONObject showAllVideos(JSONObject body) throws JSONException {
        String fbId = text(body, "fb_id");
        JSONArray list = new JSONArray();
        for (Video video : page(feed(null), body, 1)) {
            list.put(videoEntry(video, fbId));
        }
        return reply("200", list);
    }

    /**
     * hasfollower "1" when fb_id follows anyone: msg holds the videos of the followed users.
     * Otherwise msg holds the users fb_id could follow. An empty page is the text "null".
     */
    private JSONObject followingVideo(JSONObject body) throws JSONException {
        String fbId = text(body, "fb_id");
        Set<String> followed = follows.getOrDefault(fbId, new LinkedHashSet<>());
        JSONArray list = new JSONArray();
        JSONObject answer;
        if (!followed.isEmpty()) {
            List<Video> theirs = new ArrayList<>();
            for (Video video : feed(null)) {
                if (followed.contains(video.fbId)) {
                    theirs.add(video);
                }
            }
            for (Video video : page(theirs, body, 1)) {
                list.put(videoEntry(video, fbId));
            }
            answer = reply("200", list).put("hasfollower", "1");
        } else {
            List<User> others = new ArrayList<>();
            for (User user : users.values()) {
                if (!user.fbId.equals(fbId)) {
                    others.add(user);
                }
            }
            for (User user : page(others, body, 1)) {
                JSONObject entry = userEntry(user);
                entry.put("bio", user.bio);
                entry.put("total_video", String.valueOf(feed(user.fbId).size()));
                entry.put("count", userCounts(user.fbId));
                list.put(entry);
            }
            answer = reply("200", list).put("hasfollower", "0");
        }
        if (list.length() == 0) {
            answer.put("msg", "null");
        }
        return answer;
    }

    /**
     * The videos of fb_id, as seen by my_fb_id: msg [{fb_id, user_info, user_videos}]. page_no
     * counts from 0 here, as WatchVideosActivity's page counters do.
     */
    private JSONObject showMyAllVideos(JSONObject body) throws JSONException {
        String asker = text(body, "my_fb_id");
        User owner = users.get(text(body, "fb_id"));
        if (owner == null) {
            return reply("201", "unknown user");
        }
        JSONArray list = new JSONArray();
        for (Video video : page(feed(owner.fbId), body, 0)) {
            list.put(videoEntry(video, asker));
        }
        JSONObject entry = new JSONObject().put("fb_id", owner.fbId).put("user_info", userInfo(owner))
                .put("user_videos", list);
        return reply("200", new JSONArray().put(entry));
    }

    private JSONObject showUsersAndVideos(JSONObject body) throws JSONException {
        String fbId = text(body, "fb_id");
        JSONArray videoList = new JSONArray();
        for (Video video : feed(null)) {
            videoList.put(videoEntry(video, fbId));
        }
        JSONArray userList = new JSONArray();
        for (User user : users.values()) {
            if (!user.fbId.equals(fbId)) {
                userList.put(userEntry(user).put("bio", user.bio));
            }
        }
        return new JSONObject().put("code", "200").put("video", videoList).put("user", userList);
    }

    private JSONObject searchByHashTag(JSONObject body) throws JSONException {
        String tag = text(body, "tag").replaceFirst("^#", "").toLowerCase(Locale.ROOT);
        if (tag.isEmpty()) {
            return reply("201", "tag is required");
        }
        JSONArray list = new JSONArray();
        for (Video video : feed(null)) {
            if (video.description.toLowerCase(Locale.ROOT).contains("#" + tag)) {
                list.put(videoEntry(video, text(body, "fb_id")));
            }
        }
        return reply("200", list);
    }

    // ---------------------------------------------------------------- one video

    private JSONObject uploadVideo(JSONObject body) throws IOException, JSONException {
        User user = users.get(text(body, "fb_id"));
        if (user == null) {
            return reply("201", "unknown user");
        }
        byte[] data = fileData(body.opt("videobase64"));
        if (data == null) {
            return reply("201", "the video is missing");
        }
        Video video = new Video();
        video.id = nextVideoId++;
        video.fbId = user.fbId;
        video.description = text(body, "description");
        video.created = now();
        video.video = store("upload/videos/" + video.id + ".mp4", data);
        byte[] thumbnail = fileData(body.opt("picbase64"));
        if (thumbnail != null) {
            video.thum = store("upload/thumbs/" + video.id + ".jpg", thumbnail);
        }
        videos.add(video);
        return reply("200", new JSONArray().put(videoEntry(video, user.fbId)));
    }

    private JSONObject deleteMyVideo(JSONObject body) throws IOException {
        Video video = video(text(body, "id"));
        if (video == null || !video.fbId.equals(text(body, "fb_id"))) {
            return reply("201", "no such video of yours");
        }
        videos.remove(video);
        for (String path : new String[]{video.video, video.thum, video.gif}) {
            Path file = media.remove(path);
            if (file != null) {
                Files.deleteIfExists(file);
            }
        }
        return reply("200", "video deleted");
    }

    private JSONObject likeDislikeVideo(JSONObject body) {
        Video video = video(text(body, "video_id"));
        String fbId = text(body, "fb_id");
        if (video == null || fbId.isEmpty()) {
            return reply("201", "unknown video or user");
        }
        if (text(body, "action").equals("1")) {
            video.likes.add(fbId);
            return reply("200", "liked");
        }
        video.likes.remove(fbId);
        return reply("200", "unliked");
    }

    private JSONObject updateVideoView(JSONObject body) {
        Video video = video(text(body, "id"));
        if (video == null) {
            return reply("201", "unknown video");
        }
        video.views++;
        return reply("200", "view counted");
    }

    private JSONObject postComment(JSONObject body) throws JSONException {
        Video video = video(text(body, "video_id"));
        String fbId = text(body, "fb_id");
        String comment = text(body, "comment");
        if (video == null || fbId.isEmpty() || comment.isEmpty()) {
            return reply("201", "video_id, fb_id and comment are required");
        }
        Comment c = new Comment();
        c.fbId = fbId;
        c.text = comment;
        c.created = now();
        video.comments.add(c);
        return reply("200", commentList(video));
    }

    private JSONObject showVideoComments(JSONObject body) throws JSONException {
        Video video = video(text(body, "video_id"));
        if (video == null) {
            return reply("201", "unknown video");
        }
        return reply("200", commentList(video));
    }

    // ---------------------------------------------------------------- reports and reviews

    /** Keeps the report; a report naming a video takes it off the feeds and rejects it. */
    private JSONObject sendReport(JSONObject body) {
        reports.add(body);
        Video video = video(text(body, "videoid"));
        if (video != null) {
            video.reported = true;
            String reason = text(body, "description");
            video.reviewComment = reason.isEmpty() ? text(body, "category") : reason;
        }
        return reply("200", "report received");
    }

    /** fb_id's uploads, oldest first: is_deleted "0" approved, "1" rejected by a report. */
    private JSONObject reviewVideo(JSONObject body) throws JSONException {
        String fbId = text(body, "fb_id");
        JSONArray list = new JSONArray();
        for (Video video : videos) {
            if (video.fbId.equals(fbId)) {
                list.put(new JSONObject().put("fb_id", video.fbId).put("video_id", String.valueOf(video.id))
                        .put("comments", video.reviewComment).put("is_deleted", video.reported ? "1" : "0"));
            }
        }
        return reply("200", list);
    }

    // ---------------------------------------------------------------- entries

    private JSONObject videoEntry(Video video, String asker) throws JSONException {
        User owner = userOrBlank(video.fbId);
        JSONObject entry = new JSONObject();
        entry.put("id", String.valueOf(video.id));
        entry.put("fb_id", video.fbId);
        entry.put("username", owner.username);
        entry.put("first_name", owner.firstName);
        entry.put("last_name", owner.lastName);
        entry.put("profile_pic", owner.profilePic);
        entry.put("video", video.video);
        entry.put("thum", video.thum);
        entry.put("gif", video.gif);
        entry.put("description", video.description);
        entry.put("discription", video.description);
        entry.put("created", video.created);
        entry.put("liked", video.likes.contains(asker) ? "1" : "0");
        entry.put("follow", follows.getOrDefault(asker, Set.of()).contains(video.fbId) ? "1" : "0");
        entry.put("count", new JSONObject().put("like_count", String.valueOf(video.likes.size()))
                .put("video_comment_count", String.valueOf(video.comments.size()))
                .put("view", String.valueOf(video.views)));
        // No sounds are kept: an empty sound_name makes the app show "original sound - name".
        entry.put("sound", new JSONObject().put("id", "").put("sound_name", "").put("thum", ""));
        entry.put("user_info", userInfo(owner));
        return entry;
    }

    private JSONObject userEntry(User user) throws JSONException {
        return userInfo(user).put("fb_id", user.fbId);
    }

    private JSONObject userInfo(User user) throws JSONException {
        return new JSONObject().put("first_name", user.firstName).put("last_name", user.lastName)
                .put("profile_pic", user.profilePic).put("username", user.username);
    }

    /** like_count: likes on the user's listed videos; follow_count: followers; following_count. */
    private JSONObject userCounts(String fbId) throws JSONException {
        int likes = 0;
        for (Video video : feed(fbId)) {
            likes += video.likes.size();
        }
        int followers = 0;
        for (Set<String> followed : follows.values()) {
            if (followed.contains(fbId)) {
                followers++;
            }
        }
        return new JSONObject().put("like_count", String.valueOf(likes)).put("follow_count", String.valueOf(followers))
                .put("following_count", String.valueOf(follows.getOrDefault(fbId, Set.of()).size()));
    }

    private JSONArray commentList(Video video) throws JSONException {
        JSONArray list = new JSONArray();
        for (Comment c : video.comments) {
            list.put(new JSONObject().put("video_id", String.valueOf(video.id)).put("fb_id", c.fbId)
                    .put("comments", c.text).put("created", c.created).put("user_info", userInfo(userOrBlank(c.fbId))));
        }
        return list;
    }

    // ---------------------------------------------------------------- helpers

    /** Videos that are not reported, newest first; only ownerId's when it is not null. */
    private List<Video> feed(String ownerId) {
        List<Video> list = new ArrayList<>();
        for (int i = videos.size() - 1; i >= 0; i--) {
            Video video = videos.get(i);
            if (!video.reported && (ownerId == null || video.fbId.equals(ownerId))) {
                list.add(video);
            }
        }
        return list;
    }

    /** The page named by body's page_no (the first page when absent), counting from firstPage. */
    private static <T> List<T> page(List<T> list, JSONObject body, int firstPage) {
        int index = Math.max(0, body.optInt("page_no", firstPage) - firstPage);
        int from = Math.min(list.size(), index * PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    private Video video(String id) {
        for (Video video : videos) {
            if (String.valueOf(video.id).equals(id)) {
                return video;
            }
        }
        return null;
    }

    /** The account holding username, compared without case, or null. */
    private User owner(String username) {
        for (User user : users.values()) {
            if (user.username.equalsIgnoreCase(username)) {
                return user;
            }
        }
        return null;
    }

    private User userOrBlank(String fbId) {
        User user = users.get(fbId);
        if (user == null) {
            user = new User();
            user.fbId = fbId;
            user.username = user.firstName = user.lastName = user.gender = "";
        }
        return user;
    }

    /** Decodes {file_data: base64} (line breaks allowed); null when absent, empty or not base64. */
    private static byte[] fileData(Object value) {
        if (!(value instanceof JSONObject)) {
            return null;
        }
        String data = ((JSONObject) value).optString("file_data", "");
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(data);
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Writes a media file and returns the relative path it is served at. */
    private String store(String path, byte[] data) throws IOException {
        Path file = mediaDir.resolve(path.replace('/', '_'));
        Files.write(file, data);
        media.put(path, file);
        return path;
    }

    /** A trimmed string field; "" when absent, JSON null or the text "null". */
    private static String text(JSONObject body, String key) {
        String value = body.isNull(key) ? "" : body.optString(key, "").trim();
        return value.equalsIgnoreCase("null") ? "" : value;
    }

    private static JSONObject reply(String code, Object msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
