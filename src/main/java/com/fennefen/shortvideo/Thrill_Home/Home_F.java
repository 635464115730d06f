/*
 * The home feed: Following_F's page-snapping list, players, paging, refresh and tap handling, over
 * every video the server lists (showAllVideos) instead of the followed users' ones. What differs
 * is the request URL, the parse of each entry (follow status, like and comment counts, views,
 * description), the adapter (Home_Adapter, with the follow button shown) and the like tap, which
 * Home_Adapter only shows and which is sent to the server here.
 */
package com.fennefen.shortvideo.Thrill_Home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Following_Video.Following_Adapter;
import com.fennefen.shortvideo.Thrill_Following_Video.Following_F;

import org.json.JSONException;
import org.json.JSONObject;

public class Home_F extends Following_F {
    /**
     * Shared with Download_And_Share_Video: ready_failed marks a share that failed, share_video
     * makes the share send the video, sharestop is set when the share dialog is cancelled, and
     * isstopclick holds while a download or share is in progress. random_like is Following_F's.
     */
    public static boolean ready_failed, share_video, sharestop, isstopclick;

    @Override
    protected String Api_Url() {
        return VariablesThrill.showAllVideos;
    }

    /** The reply holds videos only, so it is parsed as the following feed's videos, ad rows and all. */
    @Override
    public void Parse_data(String resp) {
        try {
            super.Parse_data(new JSONObject(resp).put("hasfollower", "1").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void Parse_video(Home_Get_Set item, JSONObject jsonObject2) {
        item.video_description = videodis(jsonObject2.optString("description"));
        item.follow_status_number = jsonObject2.optString("follow");
        JSONObject countObject = jsonObject2.optJSONObject("count");
        item.like_count = countObject.optString("like_count");
        item.video_comment_count = countObject.optString("video_comment_count");
        item.views = countObject.optString("view");
    }

    @Override
    protected RecyclerView.Adapter Make_Adapter(final Following_Adapter.OnItemClickListener listener) {
        return new Home_Adapter(context, getActivity(), false, p_bar, data_list, new Home_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Home_Get_Set item, View view) {
                if (view.getId() == R.id.like_layout) {
                    if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false)) {
                        Like_Video(position, item);
                    }
                } else {
                    listener.onItemClick(position, item, view);
                }
            }
        });
    }
}
