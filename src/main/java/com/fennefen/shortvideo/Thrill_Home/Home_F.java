/*
 * The home feed: Following_F's page-snapping list, players, paging, refresh and tap handling, over
 * every video the server lists (showAllVideos) instead of the followed users' ones. What differs
 * is the request URL, the parse of each entry (follow status and description) and the adapter
 * (Home_Adapter, with the follow button shown), whose taps go to the same listener.
 */
package com.fennefen.shortvideo.Thrill_Home;

import androidx.recyclerview.widget.RecyclerView;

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
        super.Parse_video(item, jsonObject2);
    }

    @Override
    protected RecyclerView.Adapter Make_Adapter(Following_Adapter.OnItemClickListener listener) {
        return new Home_Adapter(context, getActivity(), false, p_bar, data_list, listener::onItemClick);
    }
}
