/*
 * Shows two horizontal rows of videos and two of users, all filled from a single POST request.
 * onCreateView starts that request and builds four adapters over lists the fragment owns. It keeps
 * the container and titles hidden until the response arrives, and pull-to-refresh repeats the
 * request while the network is available. Parse_data splits the response items between each pair
 * of lists, reverses them and refreshes the adapters. Tapping a video opens WatchVideosActivity
 * with that row's list, and tapping a user replaces the UserAndVideo container with a profile
 * fragment.
 */
package com.fennefen.shortvideo.NearMe.UserAndVideo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Utility;
import com.fennefen.shortvideo.NearMe.Near_Get_Set;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Home.Home_Get_Set;
import com.fennefen.shortvideo.Thrill_Profile.Profile_F;
import com.fennefen.shortvideo.Thrill_Start_Menu.RelateToFragment_OnBack.RootFragment;
import com.fennefen.shortvideo.Thrill_Watch.WatchVideosActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAndVideo extends RootFragment {


    LinearLayout main_uservideo;
    SwipeRefreshLayout swiperefresh;
    /**
     * Each of these four lists is created once per onCreateView and never reassigned. Parse_data
     * clears and refills them in place, so the adapters and click listeners that hold them always
     * see the latest data.
     */
    ArrayList<Home_Get_Set> video_data_list_one;
    ArrayList<Home_Get_Set> video_data_list_two;
    ArrayList<Near_Get_Set> user_list_one;
    ArrayList<Near_Get_Set> user_list_two;

    VideoAdapter videoAdapter1;
    VideoAdapter videoAdapter2;
    UserAdapter userAdapter1;
    UserAdapter userAdapter2;

    TextView textView1,textView2,textView3,textView4;
    private boolean loadmore = true;

    public UserAndVideo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_and_video, container, false);
        user_list_one = new ArrayList<>();
        video_data_list_one = new ArrayList<>();
        video_data_list_two = new ArrayList<>();
        user_list_two = new ArrayList<>();
        // Volley delivers its callbacks on the main thread, so the response is handled only after
        // onCreateView returns and has assigned the views and adapters that the callback uses.
        Call_Api_For_get_Allvideos();

        main_uservideo=rootView.findViewById(R.id.main_uservideo);
        // The container stays hidden until a successful response makes it visible; the error path
        // leaves it hidden.
        main_uservideo.setVisibility(View.GONE);

        // The four titles stay hidden until Parse_data finishes without an exception.
        textView1 = rootView.findViewById(R.id.title1);
        textView1.setText("Most Watched Video");
        textView1.setVisibility(View.GONE);
        textView2 = rootView.findViewById(R.id.title2);
        textView2.setText(getResources().getString(R.string.tagname) +" Video Superstar");
        textView2.setVisibility(View.GONE);
        textView3 = rootView.findViewById(R.id.title3);
        textView3.setText(" Trending Video On "+getResources().getString(R.string.tagname));
        textView3.setVisibility(View.GONE);
        textView4 = rootView.findViewById(R.id.title4);
        textView4.setText(" Popular Video Creator On "+getResources().getString(R.string.tagname));
        textView4.setVisibility(View.GONE);

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view_video);
        // With one span and horizontal orientation, the grid becomes a single row that scrolls
        // sideways.
        SetRecycleView(recyclerView, true, 1);
        videoAdapter1 = new VideoAdapter(getContext(), video_data_list_one, new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Home_Get_Set item, View view) {
                // The whole row list is passed, not just the tapped item, so the watch screen can
                // start at this position inside that list.
                OpenWatchVideo(position,video_data_list_one);
            }
        });
        recyclerView.setAdapter(videoAdapter1);


        RecyclerView recyclerView2 = rootView.findViewById(R.id.recycler_view_video2);
        SetRecycleView(recyclerView2, true, 1);
        videoAdapter2 = new VideoAdapter(getContext(), video_data_list_two, new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Home_Get_Set item, View view) {
                OpenWatchVideo(position,video_data_list_two);
            }
        });
        recyclerView2.setAdapter(videoAdapter2);


        RecyclerView recyclerView3 = rootView.findViewById(R.id.recycler_view_user);
        SetRecycleView(recyclerView3, true, 1);
        userAdapter1 = new UserAdapter(getContext(), user_list_one, new UserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Near_Get_Set item, View view) {
                // Looking up by position gives the same object as item, because the adapter holds
                // this same list.
                OpenProfile(user_list_one.get(position),true);
            }
        });
        recyclerView3.setAdapter(userAdapter1);

        RecyclerView recyclerView4 = rootView.findViewById(R.id.recycler_view_user2);
        SetRecycleView(recyclerView4, true, 1);
        userAdapter2 = new UserAdapter(getContext(), user_list_two, new UserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Near_Get_Set item, View view) {
                OpenProfile(user_list_two.get(position),true);
            }
        });
        recyclerView4.setAdapter(userAdapter2);


        swiperefresh = rootView.findViewById(R.id.swiperefresh);
        swiperefresh.setProgressViewOffset(false, 0, 200);
        swiperefresh.setColorSchemeResources(R.color.black);
        // The spinner is shown at once because the request was already started above; both
        // response callbacks clear it.
        swiperefresh.setRefreshing(true);

        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Thrill_Utility.isNetworkAvailable(getContext())) {
                    Call_Api_For_get_Allvideos();
                } else {
                    Toast.makeText(getContext(), "Check Your Internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        return rootView;
    }

    private void Call_Api_For_get_Allvideos() {
        // The stored country code is used, or "US" when none is saved.
        String get_country_code = Thrill_Utility.getRms(FacebookSdk.getApplicationContext()).getString("usercountry", "US");
        JSONObject jsObject = new JSONObject();
        try {
            // "0" is sent when no user id is stored.
            jsObject.put("fb_id", VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, "0"));
            jsObject.put("country", get_country_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("resp-home", jsObject.toString());
        Log.d("resp-home", VariablesThrill.showAllVideos);
        // A new queue is built for each call, and both callbacks stop it after this single request
        // finishes.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, VariablesThrill.show_Users_and_Videos, jsObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestQueue.stop();
                String re = response.toString();
                Log.d("resp-home", re);
                // The spinner is stopped and the container shown before parsing, so a parse
                // failure still leaves the container visible.
                swiperefresh.setRefreshing(false);
                main_uservideo.setVisibility(View.VISIBLE);
                Parse_data(re);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                // On failure, only the spinner is cleared; the lists and views keep their previous
                // contents, so a failed refresh still shows the old data.
                loadmore = true;
                swiperefresh.setRefreshing(false);
            }
        });

        // The first attempt waits up to 120000 ms, and the default policy lengthens the timeout by
        // the backoff multiplier on each retry.
        int socketTimeout = 120000;//120 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonRequest.setRetryPolicy(policy);
        requestQueue.getCache().clear();
        requestQueue.add(jsonRequest);
    }

    /**
     * The lists are replaced only when "code" is the string "200"; any other code shows the
     * server's msg in a toast. In both cases the titles are then shown and the current lists are
     * reversed and rebound. A missing "video" or "user" array throws after the lists were cleared,
     * which skips the titles, reversal and notify steps.
     */
    public void Parse_data(String re) {
        try {
            JSONObject obj = new JSONObject(re);
            // optString returns an empty string for a missing key, so a response without "code"
            // falls into the toast branch instead of throwing.
            if (obj.optString("code").equals("200")) {

                video_data_list_one.clear();
                video_data_list_two.clear();
                user_list_one.clear();
                user_list_two.clear();
                // One flag is shared by both loops and is not reset between them. It starts false,
                // so video 0 goes to list two, video 1 to list one, video 2 to list two, and so
                // on. With 3 videos the flag ends true, so user 0 goes to list one; with 2 videos
                // it ends false, so user 0 goes to list two.
                Boolean switchboolean = false;
                JSONArray listjson = obj.getJSONArray("video");
                for (int i = 0; i < listjson.length(); i++) {
                    Home_Get_Set item = new Home_Get_Set();
                    JSONObject post_json_object = listjson.optJSONObject(i);
                    item.fb_id = post_json_object.optString("fb_id");
                    item.video_id = post_json_object.optString("id");
                    // The thumbnail and video paths come back relative, so base_url is prefixed to
                    // build full URLs.
                    item.thum = VariablesThrill.base_url + post_json_object.optString("thum");
                    item.video_url = VariablesThrill.base_url + post_json_object.optString("video");
                    item.video_description = post_json_object.optString("description");
                    JSONObject countjson = post_json_object.optJSONObject("count");
                    item.liked = post_json_object.optString("liked");
                    item.like_count = countjson.optString("like_count");
                    item.video_comment_count = countjson.optString("video_comment_count");
                    // The server's "view" field is stored as views.
                    item.views = countjson.optString("view");
                    JSONObject userjson = post_json_object.optJSONObject("user_info");
                    item.first_name = userjson.optString("first_name");
                    item.last_name = userjson.optString("last_name");
                    item.profile_pic = userjson.optString("profile_pic");
                    item.username = userjson.optString("username");

                   if (switchboolean){
                        video_data_list_one.add(item);
                        switchboolean=false;
                    }else {
                       video_data_list_two.add(item);
                       switchboolean=true;

                   }
                }


                JSONArray userjsonarray = obj.getJSONArray("user");
                for (int i = 0; i < userjsonarray.length(); i++) {
                    Near_Get_Set item = new Near_Get_Set();
                    JSONObject user_json_object = userjsonarray.optJSONObject(i);
                    item.fb_id = user_json_object.optString("fb_id");
                    item.username = user_json_object.optString("username");
                    item.firstname = user_json_object.optString("first_name");
                    item.secoundname = user_json_object.optString("last_name");
                    item.userbio = user_json_object.optString("bio");
                    // The profile_pic string goes into profilethum, which UserAdapter loads only
                    // when it is non-empty.
                    item.profilethum = user_json_object.optString("profile_pic");
                    if (switchboolean){
                        user_list_one.add(item);
                        switchboolean=false;
                    }else {
                        user_list_two.add(item);
                        switchboolean=true;

                    }
                }
            } else {
                // The empty-string prefix turns the message into a String even when msg is
                // missing.
                Toast.makeText(getContext(), "" + obj.optString("msg"), Toast.LENGTH_SHORT).show();
            }

            textView1.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.VISIBLE);
            textView4.setVisibility(View.VISIBLE);

            // Reversing flips the order of the split: if list two holds videos 0, 2 and 4, it
            // becomes 4, 2, 0.
            Collections.reverse(video_data_list_one);
            Collections.reverse(video_data_list_two);
            Collections.reverse(user_list_one);
            Collections.reverse(user_list_two);

            // Each adapter already holds this same list, so setDataList just re-assigns it, and
            // notifyDataSetChanged makes the rows redraw.
            videoAdapter1.setDataList(video_data_list_one);
            videoAdapter1.notifyDataSetChanged();
            videoAdapter2.setDataList(video_data_list_two);
            videoAdapter2.notifyDataSetChanged();
            userAdapter1.setDataList(user_list_one);
            userAdapter1.notifyDataSetChanged();
            userAdapter2.setDataList(user_list_two);
            userAdapter2.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * In a horizontal grid, span is the number of rows stacked vertically.
     */
    public void SetRecycleView(RecyclerView recyclerView, boolean HasFixedSize, int span) {
        recyclerView.setHasFixedSize(HasFixedSize);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), span, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Both callers here pass true, so the sideways slide animations are the ones used.
     */
    private void OpenProfile(Near_Get_Set item, boolean animate) {
        Profile_F profile_f = new Profile_F(false);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);
        } else {
            transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
        }
        Bundle bundle = new Bundle();
        bundle.putString("user_id", item.fb_id);
        // The name is built the same way the user row shows it: first and last name joined by a
        // space.
        bundle.putString("user_name", item.firstname + " " + item.secoundname);
        bundle.putString("user_pic", item.profilethum);
        bundle.putString("comefrom", "home");
        profile_f.setArguments(bundle);
        // Putting the replacement on the back stack means Back pops it and brings this screen
        // back.
        transaction.addToBackStack(null);
        transaction.replace(R.id.UserAndVideo, profile_f).commit();
    }

    private void OpenWatchVideo(int position,ArrayList<Home_Get_Set> arralist) {
        Intent intent = new Intent(getActivity(), WatchVideosActivity.class);
        intent.putExtra("arraylist",arralist);
        intent.putExtra("isAdPlaced", false);
        intent.putExtra("hitserver", false);
        // position is the index of the tapped item within the list passed above.
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
