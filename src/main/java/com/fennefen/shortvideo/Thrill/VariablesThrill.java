/*
 * Global static state: the login SharedPreferences, the key names stored in it, and each endpoint
 * address as base_url plus a path. The static block builds the addresses when the class is first
 * used. A later call to changeBackOrgServer rebuilds them all from the current property, and code
 * that reads the fields afterwards sees the new values.
 */
package com.fennefen.shortvideo.Thrill;

import android.content.SharedPreferences;

/*
 * The app's shared values: the login preference file and its keys, and the address of every
 * server call. The server's address comes from one setting, the system property
 * "shortvideo.server" (http://127.0.0.1:8080/ when unset); changeBackOrgServer builds every URL
 * from it again.
 */
public class VariablesThrill {

    /**
     * Null until assigned elsewhere; ThrillFunctions and Taged_Videos_F read the user id from it.
     */
    public static SharedPreferences sharedPreferences;
    public static final String pref_name = "pref_name";
    /**
     * Key whose stored value the server calls send as fb_id.
     */
    public static final String u_id = "u_id";
    public static final String u_name = "u_name";
    public static final String f_name = "f_name";
    public static final String l_name = "l_name";
    public static final String gender = "gender";
    public static final String u_pic = "u_pic";
    public static final String islogin = "is_login";
    public static final String device_token = "device_token";

    public static String user_id;

    public static final String file_provider_path = "com.fennefen.shortvideo.fileprovider";
    public static final String app_version = "1.0";
    public static final String device = "android";

    public static String base_url;
    public static String base_Media_url;

    public static String SignUp;
    public static String get_user_data;
    public static String showAllVideos;
    public static String followingVideo;
    public static String showMyAllVideos;
    public static String get_users;
    public static String show_Users_and_Videos;
    public static String review_video;
    public static String deleteMyVideo;
    public static String sendreport;
    public static String report;
    public static String likeDislikeVideo;
    public static String follow_users;
    public static String updateVideoView;
    public static String postComment;
    public static String showVideoComments;
    public static String uploadVideo;
    public static String searchByHashTag;

    static {
        changeBackOrgServer();
    }

    public static void changeBackOrgServer() {
        // Paths are appended directly, so the base must end in a slash; a base of "host:8080"
        // would give "host:8080signup".
        base_url = System.getProperty("shortvideo.server", "http://127.0.0.1:8080/");
        // Media paths share the server's address, so Parse_Video's relative paths resolve against
        // the same base.
        base_Media_url = base_url;

        SignUp = base_url + "signup";
        get_user_data = base_url + "get_user_data";
        showAllVideos = base_url + "showAllVideos";
        followingVideo = base_url + "followingVideo";
        showMyAllVideos = base_url + "showMyAllVideos";
        get_users = base_url + "get_users";
        show_Users_and_Videos = base_url + "show_Users_and_Videos";
        review_video = base_url + "review_video";
        deleteMyVideo = base_url + "deleteMyVideo";
        sendreport = base_url + "sendreport";
        // report is an alias of sendreport, and both hold the same address.
        report = sendreport;
        likeDislikeVideo = base_url + "likeDislikeVideo";
        follow_users = base_url + "follow_users";
        updateVideoView = base_url + "updateVideoView";
        postComment = base_url + "postComment";
        showVideoComments = base_url + "showVideoComments";
        uploadVideo = base_url + "uploadVideo";
        searchByHashTag = base_url + "searchByHashTag";
    }
}
