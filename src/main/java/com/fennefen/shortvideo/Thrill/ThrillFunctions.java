/*
 * Wraps the app's JSON POST calls to the server. Each Call_Api_For_ method builds a parameter
 * object, and Call_Api sends it with Volley to a VariablesThrill address, routing the reply to an
 * API_CallBack. Most calls use answer, which splits on the reply's code field; the comment call
 * parses its rows with Parse_Comments instead. Parse_Video and Parse_Comments turn reply rows into
 * the row objects that screens such as Taged_Videos_F display. The activity passed in only
 * supplies the context for the request queue.
 */
package com.fennefen.shortvideo.Thrill;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennefen.shortvideo.Thrill_Home.Home_Get_Set;
import com.fennefen.shortvideo.Thrill_Video_Cmnt.Comment_Get_Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ThrillFunctions {

    // The determinate progress dialog of a running download, when one is shown.
    public static Dialog determinent_loader;

    /**
     * Does nothing when no dialog is set; clearing the field makes a second call a no-op.
     */
    public static void cancel_determinent_loader() {
        if (determinent_loader != null) {
            determinent_loader.dismiss();
            determinent_loader = null;
        }
    }

    // Answers with the reply text; an unknown account comes back with an empty first_name.
    public static void Call_Api_For_Get_User_data(Activity activity, String fb_id, final API_CallBack api_callBack) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("fb_id", fb_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call_Api(activity, VariablesThrill.get_user_data, parameters, answer(api_callBack), api_callBack);
    }

    public static void Call_Api_For_Follow_or_unFollow(Activity activity, String my_id, String other_id, String status, final API_CallBack api_callBack) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("fb_id", my_id);
            parameters.put("followed_fb_id", other_id);
            parameters.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call_Api(activity, VariablesThrill.follow_users, parameters, answer(api_callBack), api_callBack);
    }

    public static void Call_Api_For_like_video(Activity activity, String video_id, String action, final API_CallBack api_callBack) {
        JSONObject parameters = new JSONObject();
        try {
            // The liker is the stored user id, or "0" when none is stored, rather than a
            // parameter.
            parameters.put("fb_id", VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, "0"));
            parameters.put("video_id", video_id);
            parameters.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call_Api(activity, VariablesThrill.likeDislikeVideo, parameters, answer(api_callBack), api_callBack);
    }

    public static void Call_Api_For_update_view(Activity activity, String video_id) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("id", video_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No callback is given: answer(null) and Call_Api both check for null, so the reply and
        // any error of the view update are dropped.
        Call_Api(activity, VariablesThrill.updateVideoView, parameters, answer(null), null);
    }

    // On success hands ArrayData the video's comments (Comment_Get_Set rows, oldest first).
    public static void Call_Api_For_Send_Comment(Activity activity, String video_id, String comment, final API_CallBack api_callBack) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("fb_id", VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, "0"));
            parameters.put("video_id", video_id);
            parameters.put("comment", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call_Api(activity, VariablesThrill.postComment, parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray msg = response.optJSONArray("msg");
                // A reply without code "200", or without a msg array, counts as failure, and the
                // whole reply text goes to OnFail.
                if (!response.optString("code").equals("200") || msg == null) {
                    api_callBack.OnFail(response.toString());
                    return;
                }
                api_callBack.ArrayData(Parse_Comments(msg));
            }
        }, api_callBack);
    }

    // The comment rows of a reply's msg, as the comments screen and the send call hand them on.
    public static ArrayList<Comment_Get_Set> Parse_Comments(JSONArray msg) {
        // Rows keep the server's order; an empty msg gives an empty list.
        ArrayList<Comment_Get_Set> list = new ArrayList<>();
        for (int i = 0; i < msg.length(); i++) {
            JSONObject obj = msg.optJSONObject(i);
            JSONObject user_info = obj.optJSONObject("user_info");
            // A row with no user_info object still yields a comment, with empty name, picture and
            // username, since optString on an empty object returns an empty string.
            if (user_info == null) user_info = new JSONObject();
            Comment_Get_Set item = new Comment_Get_Set();
            item.video_id = obj.optString("video_id");
            item.fb_id = obj.optString("fb_id");
            item.comments = obj.optString("comments");
            item.created = obj.optString("created");
            item.first_name = user_info.optString("first_name");
            item.last_name = user_info.optString("last_name");
            item.profile_pic = user_info.optString("profile_pic");
            item.username = user_info.optString("username");
            list.add(item);
        }
        return list;
    }

    // A video entry of a reply as a row with the video's own fields; the caller adds its owner's.
    public static Home_Get_Set Parse_Video(JSONObject obj) {
        Home_Get_Set item = new Home_Get_Set();
        // The video's id comes from the row's "id" field; liked is kept as the server's text.
        item.video_id = obj.optString("id");
        item.liked = obj.optString("liked");
        JSONObject count = obj.optJSONObject("count");
        // Counts are kept as text from the nested count object, with the view count under "view".
        item.like_count = count.optString("like_count");
        item.video_comment_count = count.optString("video_comment_count");
        item.views = count.optString("view");
        JSONObject sound = obj.optJSONObject("sound");
        item.sound_id = sound.optString("id");
        item.sound_name = sound.optString("sound_name");
        item.sound_pic = sound.optString("thum");
        // Media paths are relative and get base_Media_url in front, so "a.mp4" with base "x/"
        // gives "x/a.mp4"; a missing field leaves just the base address.
        item.gif = VariablesThrill.base_Media_url + obj.optString("gif");
        item.video_url = VariablesThrill.base_Media_url + obj.optString("video");
        item.thum = VariablesThrill.base_Media_url + obj.optString("thum");
        item.created_date = obj.optString("created");
        item.video_description = obj.optString("description");
        return item;
    }

    // OnSuccess on code "200", OnFail otherwise.
    private static Response.Listener<JSONObject> answer(final API_CallBack api_callBack) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null callback, as the view update passes, drops the reply.
                if (api_callBack == null) return;
                // code is compared as text, and optString converts a numeric 200 to "200", so both
                // forms count as success.
                if (response.optString("code").equals("200")) api_callBack.OnSuccess(response.toString());
                else api_callBack.OnFail(response.toString());
            }
        };
    }

    private static void Call_Api(Activity activity, String url, JSONObject parameters, Response.Listener<JSONObject> listener, final API_CallBack api_callBack) {
        Log.d("resp", url + " " + parameters);
        // A new request queue is made for every call.
        RequestQueue queue = Volley.newRequestQueue(activity);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, parameters, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, timeouts and non-2xx statuses arrive here, and OnFail receives
                // the error's text.
                if (api_callBack != null) api_callBack.OnFail("" + error);
            }
        });
        // Two-minute timeout with zero retries, so a like or comment that times out is not posted
        // a second time.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        queue.getCache().clear();
        queue.add(jsObjRequest);
    }
}
