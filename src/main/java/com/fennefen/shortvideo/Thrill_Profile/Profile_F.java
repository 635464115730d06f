/*
 * Keeps one growing list of Home_Get_Set rows behind a three-column grid and fills it from the
 * server one page at a time. Update_Profile resets the list and the page and sends the first
 * request. The scroll listener asks for the next page when the grid reaches its end, gated by
 * loadmore so it sends one request per page. Parse_data appends each reply and copies the owner's
 * name and picture onto every row. A tap opens WatchVideosActivity at the tapped row, with that
 * row's page number.
 */
package com.fennefen.shortvideo.Thrill_Profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill.ThrillFunctions;
import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Home.Home_Get_Set;
import com.fennefen.shortvideo.Thrill_Start_Menu.RelateToFragment_OnBack.RootFragment;
import com.fennefen.shortvideo.Thrill_Watch.WatchVideosActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * A user's profile: picture, name and a grid of their videos from showMyAllVideos, 20 a page
 * (page_no from 0). new Profile_F() is the profile tab and shows the signed-in user, reloading
 * when the tab is shown or the signed-in user changed; new Profile_F(false) with the arguments
 * user_id, user_name, user_pic and comefrom shows that user.
 */
public class Profile_F extends RootFragment {

    /**
     * Kept so setUserVisibleHint can tell whether the layout exists yet.
     */
    View view;
    ImageView user_image;
    TextView user_name;
    RecyclerView recyclerView;
    /**
     * Shared by reference with the adapter; every change here is followed by notifyDataSetChanged.
     */
    ArrayList<Home_Get_Set> data_list = new ArrayList<>();
    Upload_My_Videos_Adapter adapter;
    /**
     * Id of the profile on screen; onResume compares it with the stored signed-in id.
     */
    String user_id;
    /**
     * Zero-based page of the request that was sent last.
     */
    int page_no = 0;
    /**
     * True only after a page came back with at least one video or a request failed; the scroll
     * listener clears it before asking for more.
     */
    boolean loadmore = false;

    public Profile_F() {
    }

    /**
     * The flag is not read: both constructors behave alike, and which profile shows depends only
     * on whether arguments were set.
     */
    public Profile_F(boolean b) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        user_image = view.findViewById(R.id.user_image);
        user_name = view.findViewById(R.id.user_name);
        recyclerView = view.findViewById(R.id.recylerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new Upload_My_Videos_Adapter(getContext(), data_list, new Upload_My_Videos_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Home_Get_Set item, View view) {
                OpenWatchVideo(position);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is false once
                // the last row is on screen. Clearing loadmore first keeps further scroll events
                // from sending the same page again before the reply arrives.
                if (dy > 0 && loadmore && !recyclerView.canScrollVertically(1)) {
                    loadmore = false;
                    page_no = page_no + 1;
                    Call_Api_For_get_Allvideos();
                }
            }
        });

        if (getArguments() != null) {
            Update_Profile(getArguments().getString("user_id"), getArguments().getString("user_name"), getArguments().getString("user_pic"));
        } else {
            Update_Profile_Tab();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, so the view check waits for the layout. A
        // profile opened with arguments is never switched to the signed-in user.
        if (isVisibleToUser && view != null && getArguments() == null) {
            Update_Profile_Tab();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the tab only when the stored id differs from the one on screen, such as after
        // signing in or out. Returning with the same user keeps the list and its scroll position.
        if (getArguments() == null && !VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, "").equals(user_id)) {
            Update_Profile_Tab();
        }
    }

    private void Update_Profile_Tab() {
        // With nothing stored the id is empty, so no request goes out, and the name shows as a
        // single space.
        Update_Profile(VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, ""),
                VariablesThrill.sharedPreferences.getString(VariablesThrill.f_name, "") + " " + VariablesThrill.sharedPreferences.getString(VariablesThrill.l_name, ""),
                VariablesThrill.sharedPreferences.getString(VariablesThrill.u_pic, ""));
    }

    private void Update_Profile(String id, String name, String pic) {
        user_id = id;
        user_name.setText(name);
        Glide.with(this).load(pic).placeholder(R.drawable.profile_image_placeholder).into(user_image);
        // Clearing before the reply arrives keeps the previous user's videos off the grid while
        // the new ones load.
        data_list.clear();
        adapter.notifyDataSetChanged();
        page_no = 0;
        // An empty id sends nothing. A null one, from a missing "user_id" argument, would fail on
        // isEmpty.
        if (!user_id.isEmpty()) {
            Call_Api_For_get_Allvideos();
        }
    }

    private void Call_Api_For_get_Allvideos() {
        JSONObject parameters = new JSONObject();
        try {
            // my_fb_id is the viewer and fb_id the profile owner; page_no goes in as a number.
            parameters.put("my_fb_id", VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, ""));
            parameters.put("fb_id", user_id);
            parameters.put("page_no", page_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("resp", parameters.toString());
        RequestQueue queue = Volley.newRequestQueue(getContext());
        // Captures the page this request is for. If Update_Profile resets page_no to 0 while page
        // 2 is in flight, request_page stays 2 and the late reply is dropped at the check below.
        final int request_page = page_no;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, VariablesThrill.showMyAllVideos, parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("responce", response.toString());
                if (request_page == page_no) {
                    Parse_data(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reopens loading, so a later scroll to the bottom triggers the listener again.
                loadmore = true;
                Log.d("respo", error.toString());
            }
        });
        // 120000 ms (two minutes) initial timeout, with the library's default retry count.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        queue.getCache().clear();
        queue.add(jsonRequest);
    }

    public void Parse_data(JSONObject object) {
        try {
            // The code is compared as text; optString also turns a numeric 200 into "200".
            if (object.optString("code").equals("200")) {
                // Only the first entry of msg is read, and it carries fb_id, user_info and
                // user_videos. A missing msg or user_videos array lands in the catch, which leaves
                // the list as it was.
                JSONObject jobject = object.getJSONArray("msg").getJSONObject(0);
                JSONObject user_info = jobject.optJSONObject("user_info");
                JSONArray array = jobject.getJSONArray("user_videos");
                // Page 0 replaces the list; later pages append to it.
                if (page_no == 0) {
                    data_list.clear();
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    Home_Get_Set item = ThrillFunctions.Parse_Video(obj);
                    // Every row gets the owner's id, name, picture and username from the reply's
                    // top entry.
                    item.fb_id = jobject.optString("fb_id");
                    item.first_name = user_info.optString("first_name");
                    item.last_name = user_info.optString("last_name");
                    item.profile_pic = user_info.optString("profile_pic");
                    item.username = user_info.optString("username");
                    data_list.add(item);
                }
                // An empty page ends paging. If 20 rows come back, loadmore is true and the next
                // scroll to the bottom asks for page_no + 1. If 0 rows come back, it stays false
                // and scrolling sends no further request.
                loadmore = array.length() > 0;
                adapter.notifyDataSetChanged();
            } else {
                // Any other code shows the reply's msg as a toast and leaves the list unchanged.
                Toast.makeText(getContext(), "" + object.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void OpenWatchVideo(int position) {
        Intent intent = new Intent(getActivity(), WatchVideosActivity.class);
        intent.putExtra("hitserver", true);
        intent.putExtra("user_id", user_id);
        // Pages hold 20 rows, so position 45 maps to page 45 / 20 = 2 (zero-based). position stays
        // the absolute index in the list.
        intent.putExtra("pagenumber", position / 20);
        intent.putExtra("position", position);
        intent.putExtra("isAdPlaced", true);
        startActivity(intent);
    }
}
