/*
 * Shows a vertical, page-snapping feed of videos from accounts the user follows, fetched by a
 * paged POST request and parsed into data_list, which Following_Adapter renders. Parse_data
 * inserts ad placeholder rows at a fixed interval between video rows. When the server reports no
 * followed accounts, the same list instead holds user cards shown in a ViewPager. Scrolling works
 * out the current row, releases the previous ExoPlayer and builds a new one for that row, so
 * privious_player is the one player that lifecycle callbacks, visibility changes and gesture
 * handlers pause or resume. Download and share actions first check storage permission; when it is
 * missing, the pending target is kept in fields and picked up again in onRequestPermissionsResult
 * under request code 2.
 */
package com.fennefen.shortvideo.Thrill_Following_Video;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.downloader.PRDownloader;
import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.fennefen.shortvideo.CodeByMe.Activity.Array;
import com.fennefen.shortvideo.CodeByMe.Java.Download_And_Share_Video;
import com.fennefen.shortvideo.CodeByMe.Java.Thrill_All_Diologe;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Constants;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Utility;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Splash_A;
import com.fennefen.shortvideo.Taged.Taged_Videos_F;
import com.fennefen.shortvideo.Thrill.API_CallBack;
import com.fennefen.shortvideo.Thrill.Fragment_Data_Send;
import com.fennefen.shortvideo.Thrill.Thrill;
import com.fennefen.shortvideo.Thrill.ThrillFunctions;
import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Home.Home_Get_Set;
import com.fennefen.shortvideo.Thrill_Profile.Profile_F;
import com.fennefen.shortvideo.Thrill_Start_Menu.FirstScreenActivity;
import com.fennefen.shortvideo.Thrill_Start_Menu.RelateToFragment_OnBack.RootFragment;
import com.fennefen.shortvideo.Thrill_Start_Menu.ShowVideo_F;
import com.fennefen.shortvideo.Thrill_Video_Cmnt.Cments;
import com.fennefen.shortvideo.wastatusvideos.SavedVideoActivity;
import com.volokh.danylo.hashtaghelper.HashTagHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Following_F extends RootFragment implements Player.EventListener, Fragment_Data_Send {
    /**
     * The single live player, set by Set_Player; Release_Privious_Player frees it when the page
     * changes, and onPause, onStop, onResume and setUserVisibleHint toggle its playback.
     */
    public SimpleExoPlayer privious_player;
    RelativeLayout nodata, someuser;
    View view;
    protected Context context;
    RecyclerView recyclerView;
    protected ArrayList<Home_Get_Set> data_list;
    ViewPager viewPager;
    protected ProgressBar p_bar;
    LinearLayoutManager layoutManager;
    SwipeRefreshLayout swiperefresh;
    /**
     * Index of the row whose player is active. Starting at -1 means the first onScrolled that
     * computes position 0 still differs from it, so a player gets built for row 0.
     */
    int currentPage = -1;
    RecyclerView.Adapter adapter;
    RelativeLayout showvideo, adwalalayout;
    /**
     * Gate for paging: it is set true when a response or error arrives and cleared when a
     * next-page request is sent, so reaching the list's end fires at most one request until that
     * one returns. It starts false, so no page request goes out before the first response.
     */
    private boolean loadmore;
    /**
     * Page number put into the request body: the page shown. Reaching the list's end increments
     * it before the call, so that call asks for the next page.
     */
    private int page_no_forhit = 1;
    /**
     * posione keeps the row index of a download that is waiting for storage permission, for
     * onRequestPermissionsResult to resume.
     */
    int posione, swipe_count = 0;
    /**
     * onetimehome and urlforone keep the share target while the permission request is pending; the
     * permission callback reads both when FirstScreenActivity.share is true.
     */
    Home_Get_Set onetimehome;
    String urlforone;
    boolean is_add_show = false;
    Dialog dialog3;
    public String video_url;

    /**
     * Static, so every instance of this fragment shares one value; randomlike rewrites it on view
     * creation and at the start of each drag.
     */
    public static int random_like;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.following, container, false);
        // Keeps the screen on while videos play; the flag is set on the host activity's window,
        // not on this fragment's view.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = getContext();
        // A reused fragment instance may still hold rows and the row index of an earlier view, so
        // they are dropped before the new view loads fresh data and attaches its player again.
        if (data_list != null && data_list.size() > 0) {
            data_list.clear();
            currentPage = -1;
        }

        PRDownloader.initialize(FacebookSdk.getApplicationContext());
        randomlike();
        p_bar = view.findViewById(R.id.p_bar);
        recyclerView = view.findViewById(R.id.recylerview);

        showvideo = view.findViewById(R.id.showvideo);
        showvideo.setVisibility(View.VISIBLE);
        nodata = view.findViewById(R.id.no_data_layout);
        nodata.setVisibility(View.INVISIBLE);
        someuser = view.findViewById(R.id.someuser);
        someuser.setVisibility(View.INVISIBLE);

        adwalalayout = view.findViewById(R.id.adshownative);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);


        viewPager = view.findViewById(R.id.viewPager);


        // PagerSnapHelper makes every fling settle on exactly one full-height row, which is what
        // lets onScrolled turn the scroll offset into a whole row index.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A new random_like value is drawn each time the user starts dragging.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    randomlike();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Integer division floors the offset to a row index. With a height of 1920 px, an
                // offset of 3840 gives row 2, while a mid-swipe offset of 2900 still gives row 1.
                // The player therefore only switches once the offset crosses a full row boundary.
                int position = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                if (position != currentPage) {
                    currentPage = position;
                    // The old player is released before the new one is built, so two decoders are
                    // never active at once.
                    Release_Privious_Player();
                    Set_Player(currentPage);
                }
                // When the last row is fully visible, the next page is requested. Parse_data
                // builds a new list and a new adapter for every response, so a loaded page
                // replaces the rows rather than appending to them.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == data_list.size() - 1) {
                    if (loadmore) {
                        page_no_forhit++;
                        Call_Api_For_get_Allvideos();
                        loadmore = false;
                    }
                }

            }
        });


        swiperefresh = view.findViewById(R.id.swiperefresh);
        // Places the refresh spinner between 0 and 200 px from the top, in pixels rather than dp.
        swiperefresh.setProgressViewOffset(false, 0, 200);
        swiperefresh.setColorSchemeResources(R.color.black);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to -1 makes the next scroll event rebuild the player even if the user
                // is still on row 0; a refresh starts again from the first page.
                currentPage = -1;
                page_no_forhit = 1;
                if (Thrill_Utility.isNetworkAvailable(getContext())) {
                    VariablesThrill.changeBackOrgServer();
                    Call_Api_For_get_Allvideos();

                } else {
                    Toast.makeText(getContext(), "Check Your Internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });


        // The first load only happens with a network connection; otherwise the feed stays empty
        // until a pull-to-refresh succeeds.
        if (Thrill_Utility.isNetworkAvailable(getContext())) {
            VariablesThrill.changeBackOrgServer();
            Call_Api_For_get_Allvideos();
        } else {
            Toast.makeText(getContext(), "Check Your Internet connection", Toast.LENGTH_LONG).show();
        }
        return view;
    }


    /**
     * Builds a new adapter over the current data_list and sends each row's clicks here, where the
     * id of the clicked view picks the action.
     */
    public void Set_Adapter() {
        final SharedPreferences sharedPreferences = Thrill_Utility.getRms(getContext());
        adapter = Make_Adapter(new Following_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Home_Get_Set item, View view) {
                Thrill_All_Diologe thrillAllDiologe = new Thrill_All_Diologe();
                switch (view.getId()) {
                    case R.id.like_layout:
                        if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false)) {
                            Like_Video(position, item);
                        }
                        break;

                    case R.id.comment_layout:
                        if (Thrill_Utility.isNetworkAvailable(getContext())) {
                            OpenComment(item);
                        } else {
                            Toast.makeText(getContext(), "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        }
                        break;

                    case R.id.downlaod_layout:
                        try {
                            video_url = Thrill_Utility.Check_need_dep(data_list.get(position).video_url, getActivity());
                            video_url = Thrill_Utility.Check_need_dep(video_url, getActivity());
                            // Marks the pending action as a download, so that if permission has to
                            // be requested first, the callback resumes a download and not a share.
                            FirstScreenActivity.share = false;
                            // When permission is missing, check_permissions has already sent the
                            // request; the row index is saved so the permission callback can
                            // continue this download.
                            if (check_permissions()) {
                                checkPermission_And_Version(position, video_url);
                            } else {
                                posione = position;
                            }
                        } catch (Exception e) {

                        }

                        break;

                    case R.id.shared_layout:
                        // Marks the action as a share and clears files left in the share folder by
                        // an earlier share before a new one starts.
                        FirstScreenActivity.share = true;
                        deletesharefolder();
                        String share_video_url = Thrill_Utility.Check_need_dep(data_list.get(position).video_url, getActivity());
                        if (check_permissions()) {
                            // onPause is called directly here just to pause the current player
                            // before the share dialog opens.
                            onPause();
                            new Download_And_Share_Video().ShareVideoDiologe(getActivity(), getContext(), share_video_url, item);

                        } else {
                            onetimehome = item;
                            urlforone = share_video_url;
                        }
                        break;

                    case R.id.user_pic:
                        onPause();
                        if (Thrill_Utility.isNetworkAvailable(getContext())) {
                            OpenProfile(item, false);
                        } else {
                            Toast.makeText(getContext(), "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.username:
                        onPause();
                        if (Thrill_Utility.isNetworkAvailable(getContext())) {
                            OpenProfile(item, false);
                        } else {
                            Toast.makeText(getContext(), "Check Your Intertaional questiun", Toast.LENGTH_LONG).show();
                        }
                        break;


                }
            }

        });
        // Stable ids let RecyclerView keep row views matched to items across notifyDataSetChanged
        // calls.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

    }

    /**
     * The feed's adapter over data_list; Home_F gives its own rows and sends their taps to the same
     * listener.
     */
    protected RecyclerView.Adapter Make_Adapter(Following_Adapter.OnItemClickListener listener) {
        return new Following_Adapter(context, getActivity(), true, p_bar, data_list, listener);
    }

    /** The feed's request URL; Home_F asks for all videos with the same body. */
    protected String Api_Url() {
        return VariablesThrill.followingVideo;
    }


    private void Call_Api_For_get_Allvideos() {
        SharedPreferences sharedPreferences = Thrill_Utility.getRms(FacebookSdk.getApplicationContext());
        // The user's stored country, with "US" when none has been saved.
        String country = sharedPreferences.getString("usercountry", "US");

        Log.d("respo", VariablesThrill.sharedPreferences.getString(VariablesThrill.device_token, "Null"));
        final JSONObject jsonObject = new JSONObject();

        String user_id = VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, "0");

        try {
            // Sends the stored user id, or "0" when none is stored.
            jsonObject.put("fb_id", VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, "0"));
            jsonObject.put("country", country);
            jsonObject.put("page_no", page_no_forhit);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("resp-home", jsonObject.toString());
        Log.d("resp-home", VariablesThrill.showAllVideos);

        // A new Volley queue is created for every call; Volley delivers both listeners below on
        // the main thread, so they can touch views directly.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, Api_Url(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A feed left before its reply came (e.g. the other feed picked) drops the reply.
                if (!isAdded()) return;
                String resp = response.toString();
                Log.d("resp-home", resp);
                // The refresh spinner stops before parsing, so it ends even if parsing throws and
                // is caught.
                swiperefresh.setRefreshing(false);
                // A page past the end comes back empty: the rows shown stay, and so does their page.
                JSONArray page = response.optJSONArray("msg");
                if (page_no_forhit > 1 && (page == null || page.length() == 0)) {
                    page_no_forhit--;
                } else {
                    Parse_data(resp);
                }
                // Re-arms paging only after the response has been handled.
                loadmore = true;

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server error hides the feed and shows the empty layout, and
                // paging is re-armed so a later scroll to the end can retry.
                showvideo.setVisibility(View.INVISIBLE);
                nodata.setVisibility(View.VISIBLE);
                swiperefresh.setRefreshing(false);
                loadmore = true;
                Toast.makeText(context, "Something wrong with Api", Toast.LENGTH_SHORT).show();
                Log.d("respo", error.toString());

            }
        });
        // Each attempt may take up to 120000 ms before Volley's default retry count and backoff
        // apply.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.getCache().clear();
        //  Clearing the cache every time when new request calls
        requestQueue.add(stringRequest);
    }

    /**
     * A reply counts only when code is "200". hasfollower "1" selects the video feed; any other
     * value selects the card list of users. A msg of the literal string "null" means there is
     * nothing to show in either branch.
     */
    public void Parse_data(String resp) {
        data_list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resp);
            if (jsonObject.optString("code").equals("200")) {

                if (jsonObject.optString("hasfollower").equalsIgnoreCase("1")) {
                    if (jsonObject.optString("msg").equalsIgnoreCase("null")) {
                        showvideo.setVisibility(View.INVISIBLE);
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        showvideo.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.INVISIBLE);

                        JSONArray jsonArray = jsonObject.getJSONArray("msg");
                        // divide is the number of ad rows to insert, and
                        // Splash_A.dividertargethere must be positive. With 20 videos and a
                        // divider of 5, divide is 4 and the loop runs 24 times: i = 5, 10, 15 and
                        // 20 become ad rows, and the other 20 values of i take videos k = 0 to 19.
                        int divide = jsonArray.length() / Splash_A.dividertargethere;
                        int k = 0;
                        int a = 0;
                        boolean nativead = false;
                        boolean nativeaspending = false;
                        // k counts video entries separately from i, so the ad rows don't skip any
                        // entries of the JSON array.
                        for (int i = 0; i < jsonArray.length() + divide; i++) {
                            Home_Get_Set item = new Home_Get_Set();

                            if (i % Splash_A.dividertargethere == 0 && i != 0) {

                                // Ad slots alternate between the two kinds. The first slot gets an
                                // own-ad row and the next a native ad, and native slots alternate
                                // nativeadone between false and true. With a divider of 5, the
                                // rows are: i=5 own ad, i=10 native (false), i=15 own ad, i=20
                                // native (true).
                                if (nativeaspending) {

                                    item.isNativeAd = true;
                                    if (nativead) {
                                        item.nativeadone = true;
                                        nativead = false;
                                    } else {
                                        item.nativeadone = false;
                                        nativead = true;
                                    }
                                    data_list.add(item);

                                    nativeaspending = false;
                                } else {
                                    nativeaspending = true;
                                    item.isNativeAd = false;
                                    if (a > Thrill_Utility.getRms(context).getInt("ownadscunt", 1) - 1) {
                                        a = 0;
                                    }
                                    // onwadsid records the counter a at this slot; a advances
                                    // after each own-ad row.
                                    item.onwadsid = a;
                                    data_list.add(item);
                                    a++;
                                }

                            } else {
                                if (jsonObject.optString("msg").equalsIgnoreCase("null")) {
                                    showvideo.setVisibility(View.INVISIBLE);
                                    nodata.setVisibility(View.VISIBLE);
                                } else {
                                    JSONObject jsonObject2 = jsonArray.optJSONObject(k);
                                    item.fb_id = jsonObject2.optString("fb_id");
                                    item.username = jsonObject2.optString("username");
                                    item.first_name = jsonObject2.optString("first_name");
                                    item.last_name = jsonObject2.optString("last_name");
                                    item.profile_pic = jsonObject2.optString("profile_pic");
                                    item.video_description = videodis(jsonObject2.optString("discription"));
                                    // The server returns a relative path, so base_url is prefixed
                                    // to make the playable URL that Set_Player and the download
                                    // actions use.
                                    item.video_url = VariablesThrill.base_url + jsonObject2.optString("video");
                                    item.video_id = jsonObject2.optString("id");
                                    item.liked = jsonObject2.optString("liked");
                                    item.thum = jsonObject2.optString("thum");
                                    // The sound object is read without a null check, so each video
                                    // entry is expected to include one.
                                    JSONObject soundObject = jsonObject2.optJSONObject("sound");
                                    item.sound_id = soundObject.optString("id");
                                    item.sound_name = soundObject.optString("sound_name");
                                    item.sound_pic = soundObject.optString("thum");
                                    Parse_video(item, jsonObject2);

                                    data_list.add(item);
                                    k++;
                                }
                            }
                        }
                        // A new adapter is attached to the newly built list; row positions used
                        // later, such as currentPage, index into this list.
                        Set_Adapter();
                    }
                } else {
                    if (jsonObject.optString("msg").equalsIgnoreCase("null")) {
                        showvideo.setVisibility(View.INVISIBLE);
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        // In this branch the server lists users instead of videos; both the feed
                        // and the empty layout are hidden in favour of the card panel.
                        nodata.setVisibility(View.INVISIBLE);
                        showvideo.setVisibility(View.INVISIBLE);
                        someuser.setVisibility(View.VISIBLE);

                        boolean nativead = Splash_A.adoff;

                        JSONArray jsonArray = jsonObject.getJSONArray("msg");

                        // k moves in step with i here, so entry i always fills row i and no ad
                        // rows are inserted.
                        for (int i = 0, k = 0; i < jsonArray.length(); i++) {
                            Home_Get_Set item_history = new Home_Get_Set();
                            JSONObject jsonObject2 = jsonArray.optJSONObject(k);
                            item_history.fb_id = jsonObject2.optString("fb_id");
                            item_history.first_name = jsonObject2.optString("first_name");
                            item_history.last_name = jsonObject2.optString("last_name");
                            item_history.profile_pic = jsonObject2.optString("profile_pic");
                            item_history.totalvideo = jsonObject2.optString("total_video");
                            // Empty bios get a random stock bio from set_bio.
                            item_history.video_description = set_bio(jsonObject2.optString("bio"));

                            JSONObject jsonObject3 = jsonObject2.optJSONObject("count");
                            item_history.like_count = jsonObject3.optString("like_count");
                            // set_follower replaces an empty or "0" follower count before display.
                            item_history.followecount = set_follower(jsonObject3.optString("follow_count"));
                            item_history.followingcount = jsonObject3.optString("following_count");

                            data_list.add(item_history);
                            k++;

                        }

                        // The cards go to the ViewPager instead of the RecyclerView, so no player
                        // is ever created in this branch.
                        ViewPager(data_list);

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /** Reads what a feed shows beyond the fields above: the counts; Home_F reads more. */
    protected void Parse_video(Home_Get_Set item, JSONObject jsonObject2) {
        JSONObject countObject = jsonObject2.optJSONObject("count");
        item.like_count = countObject.optString("like_count");
        item.video_comment_count = countObject.optString("video_comment_count");
        item.views = countObject.optString("view");
    }

    /**
     * An empty or "0" count becomes a random value from 100 to 699, since nextInt(600) gives 0 to
     * 599 and 100 is added. A null count is returned as null, and any exception gives "100".
     */
    public String set_follower(String fallow_count) {
        try {

            if (fallow_count != null && (fallow_count.isEmpty() || fallow_count.equalsIgnoreCase("0"))) {

                Random rand = new Random();
                return Integer.toString(rand.nextInt(600) + 100);
            } else {
                return fallow_count;
            }
        } catch (Exception ec) {
            return "100";
        }
    }

    /**
     * Null bios are returned unchanged; an empty bio is replaced by a random entry of Array.bio,
     * where the range equals the array length so the index runs from 0 to length-1.
     */
    public String set_bio(String bio) {
        try {

            if (bio != null && (bio.isEmpty() || bio.equalsIgnoreCase(""))) {


                int start = 0;
                int end = Array.bio.length + 0;

                Random rand = new Random();
                int range = end - start;
                int number = rand.nextInt(range);

                int bio_index = number + start;

                return Array.bio[bio_index];
            } else {
                return bio;
            }
        } catch (Exception ec) {
            return Array.bio[2];
        }
    }


    /**
     * Builds a player for one row, attaches it to that row's PlayerView and wires up the row's
     * gestures, hashtags and disc animation.
     */
    public void Set_Player(int currentPage) {

        // Ad rows have no video_url, so no player is built for them.
        final Home_Get_Set item = data_list.get(currentPage);
        if (item.video_url == null) {
            return;
        }
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        // Each page gets its own new player; the one before it was released by the scroll listener
        // just before this call.
        final SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        String userAgent = Util.getUserAgent(context, getContext().getResources().getString(R.string.app_name));
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
        String play_url = Thrill_Utility.Check_need_dep(item.video_url, getContext());
        MediaSource videosource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(play_url));
        player.prepare(videosource);
        // REPEAT_MODE_ALL loops the single clip for as long as the row stays current.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);

        // Registering the fragment lets onPlayerStateChanged drive the buffering spinner and keep
        // the player paused while the fragment is hidden.
        player.addListener(this);
        // Looks up the on-screen row view for this position to find the PlayerView and the other
        // views inside it.
        View view = layoutManager.findViewByPosition(currentPage);
        PlayerView playerView = (PlayerView) view.findViewById(R.id.playerview);
        playerView.setPlayer(player);
        // Row 0 is prepared but does not autoplay; every later row starts as soon as it is ready.
        if (currentPage == 0) {
            player.setPlayWhenReady(false);
        } else {
            player.setPlayWhenReady(true);
        }
        privious_player = player;

        final RelativeLayout mainlayout = (RelativeLayout) view.findViewById(R.id.mainlayout);

        playerView.setOnTouchListener(new View.OnTouchListener() {
            // The gestures on the video: a leftward fling opens the uploader's profile, a single
            // tap toggles playback, a long press shows the save dialog, and a double tap plays and
            // likes.
            private GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    super.onFling(e1, e2, velocityX, velocityY);
                    // deltaX is start minus end, so a positive value means the finger moved left.
                    // A swipe from x=600 to x=300 gives 300 and opens the profile with the
                    // sideways animation; 50 px or 1200 px are outside the 100 to 1000 window and
                    // are ignored.
                    float deltaX = e1.getX() - e2.getX();
                    float deltaXAbs = Math.abs(deltaX);
                    if ((deltaXAbs > 100) && (deltaXAbs < 1000)) {
                        if (deltaX > 0) {
                            OpenProfile(item, true);
                        }
                    }
                    return true;
                }


                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    super.onSingleTapUp(e);
                    // The state is read from this row's player but applied to privious_player;
                    // these are the same object while this row is current.
                    if (!player.getPlayWhenReady()) {
                        privious_player.setPlayWhenReady(true);
                    } else {
                        privious_player.setPlayWhenReady(false);
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                    Show_video_option(item);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (!player.getPlayWhenReady()) {
                        privious_player.setPlayWhenReady(true);
                    }
                    // Liking needs a logged-in user; guests only get a toast and the video keeps
                    // playing.
                    if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false)) {
                        Show_heart_on_DoubleTap(item, mainlayout, e);
                        // currentPage here is the captured parameter of Set_Player, not the field,
                        // so the like targets the row this player was built for.
                        Like_Video(currentPage, item);
                    } else {
                        Toast.makeText(context, "Please Login into app", Toast.LENGTH_SHORT).show();
                    }
                    return super.onDoubleTap(e);
                }


            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning true consumes every touch, so the GestureDetector alone decides what
                // each gesture does.
                return true;
            }

        });


        HashTagHelper mTextHashTagHelper;
        TextView textView = view.findViewById(R.id.desc_txt);

        // Hashtags in the description are coloured maincolor and made clickable; a click pauses
        // playback and opens the tag's video list.
        mTextHashTagHelper = HashTagHelper.Creator.create(context.getResources().getColor(R.color.maincolor), new HashTagHelper.OnHashTagClickListener() {
            @Override
            public void onHashTagClicked(String tag) {
                onPause();
                OpenHashtag(tag);
            }
        });
        mTextHashTagHelper.handle(textView);

        final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.sound_image_layout);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.d_clockwise_rotation);
        linearLayout.startAnimation(animation);


        // A view is recorded only for logged-in users, once each time this row becomes the current
        // page.
        if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false)) {
            ThrillFunctions.Call_Api_For_update_view(getActivity(), item.video_id);

        }
    }

    public void Show_heart_on_DoubleTap(final Home_Get_Set item, final RelativeLayout mainlayout, MotionEvent e) {
        // Shifting the touch point by 100 px puts the heart near where the user tapped. A tap at
        // (540, 960) gives margins of (440, 860).
        int x = (int) e.getX() - 100;
        int y = (int) e.getY() - 100;

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final ImageView iv = new ImageView(FacebookSdk.getApplicationContext());

        p.setMargins(x, y, 0, 0);
        iv.setLayoutParams(p);
        // Like_Video toggles liked after this call, so the icon reflects the state before the
        // toggle: "1" shows ic_like and any other value ic_like_fill. A null liked leaves the
        // image empty.
        if (item.liked != null) {
            if (item.liked.equals("1")) {
                iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_like));
            } else {
                iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_fill));
            }
        }
        mainlayout.addView(iv);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The heart is removed once it has faded, so repeated double taps don't pile up
                // views in the row.
                mainlayout.removeView(iv);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Start the animation
        iv.startAnimation(anim);

    }

    @Override
    public void onDataSent(String yourData) {
        // Cments reports the new comment count as a string; a non-numeric value makes parseInt
        // throw here.
        int comment_count = Integer.parseInt(yourData);
        Home_Get_Set item = data_list.get(currentPage);
        item.video_comment_count = comment_count + "";
        // Removing and re-inserting at the same index keeps the row's position while the adapter
        // redraws with the new count.
        data_list.remove(currentPage);
        data_list.add(currentPage, item);

        adapter.notifyDataSetChanged();
    }


    public boolean is_visible_to_user;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so that onPlayerStateChanged can pause a player that becomes ready while this
        // page is not visible.
        is_visible_to_user = isVisibleToUser;
        if (privious_player != null && isVisibleToUser) {
            privious_player.setPlayWhenReady(true);
        } else if (privious_player != null && !isVisibleToUser) {
            privious_player.setPlayWhenReady(false);

        }
    }

    public void Release_Privious_Player() {
        if (privious_player != null) {
            // The listener is removed before release, so state changes from the dying player no
            // longer reach the spinner.
            privious_player.removeListener(this);
            privious_player.release();
        }
    }

    /**
     * Updates the like locally first: a liked video ("1") loses one like and becomes "0",
     * otherwise it gains one and becomes "1". For example, "12" with liked "1" becomes "11". A
     * non-numeric count is left unchanged by the catch. The server's reply is not used, so the
     * local toggle stands whatever the result.
     */
    public void Like_Video(int index, Home_Get_Set item) {
        String liked = "";
        if (item.liked.equals("1")) {
            try {
                item.like_count = (Integer.parseInt(item.like_count) - 1) + "";
            } catch (NumberFormatException e) {
            }
            liked = "0";
        } else {
            try {
                item.like_count = (Integer.parseInt(item.like_count) + 1) + "";
            } catch (NumberFormatException e) {
            }
            liked = "1";
        }
        data_list.remove(index);
        item.liked = liked;
        data_list.add(index, item);

        adapter.notifyDataSetChanged();
        ThrillFunctions.Call_Api_For_like_video(getActivity(), item.video_id, liked, new API_CallBack() {
            @Override
            public void OnSuccess(String result) {

            }

            @Override
            public void OnFail(String result) {

            }

            @Override
            public void ArrayData(ArrayList arrayList) {

            }
        });


    }

    private void openWAStatusActivity() {

        // The app context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start an
        // activity from it.
        Intent intent = new Intent(Thrill.getAppContext(), SavedVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Thrill.getAppContext().startActivity(intent);
    }

    private void OpenComment(Home_Get_Set item) {
        int comment_count = 0;
        // A missing count is passed as 0; a non-numeric one makes parseInt throw.
        if (item.video_comment_count != null) {
            comment_count = Integer.parseInt(item.video_comment_count);
        }
        // Passing this fragment as the Fragment_Data_Send lets the comment screen report the new
        // count back through onDataSent.
        Cments bottomSheetDialog = new Cments(comment_count, this);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
        Bundle user_info = new Bundle();
        user_info.putString("video_id", item.video_id);
        bottomSheetDialog.setArguments(user_info);
        // The replacement is added to the back stack, so Back returns to this feed.
        transaction.addToBackStack(null);
        transaction.replace(R.id.MainMenuFragment, bottomSheetDialog).commit();
    }

    private void OpenProfile(Home_Get_Set item, boolean is_siwpe) {
        String s_user_id = VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, "0");
        // Tapping your own video switches to tab 4 (profile) of ShowVideo_F instead of opening a
        // separate profile screen.
        if (s_user_id.equals(item.fb_id)) {
            ShowVideo_F.tabLayout.getTabAt(4).select();
        } else {
            Profile_F photos_f = new Profile_F(false);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // A swipe opens the profile with horizontal slide animations, while a tap uses the
            // vertical ones.
            if (is_siwpe) {
                transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);
            } else {
                transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
            }
            Bundle user_info = new Bundle();
            user_info.putString("user_id", item.fb_id);
            user_info.putString("user_name", item.first_name + " " + item.last_name);
            user_info.putString("user_pic", item.profile_pic);
            user_info.putString("comefrom", "home");
            photos_f.setArguments(user_info);
            transaction.addToBackStack(null);
            transaction.replace(R.id.MainMenuFragment, photos_f).commit();
        }
    }

    private void OpenHashtag(String tag) {
        Taged_Videos_F photos_f = new Taged_Videos_F();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
        Bundle user_info = new Bundle();
        user_info.putString("tag", tag);
        photos_f.setArguments(user_info);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.MainMenuFragment, photos_f).commit();

    }

    private void Show_video_option(final Home_Get_Set home_get_set) {
        final CharSequence[] options = {"Save Video", "Cancel"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setTitle(null);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Save Video")) {
                    FirstScreenActivity.share = false;
                    String share_video_url = Thrill_Utility.Check_need_dep(home_get_set.video_url, getContext());
                    if (check_permissions()) {
                        // The URL is passed explicitly, so checkPermission_And_Version doesn't
                        // look it up from the list by index.
                        checkPermission_And_Version(data_list.indexOf(home_get_set), share_video_url);
                    } else {
                        posione = data_list.indexOf(home_get_set);
                    }
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    @Override
    public void onResume() {
        // Clears files left by an earlier share when the user returns, for example from a share
        // target app.
        deletesharefolder();
        super.onResume();
        // Even on resume the player stays paused; playback restarts through setUserVisibleHint or
        // a tap.
        if (privious_player != null) {
            privious_player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (privious_player != null) {
            privious_player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (privious_player != null) {
            privious_player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released here without removing the listener, since the fragment is going
        // away.
        if (privious_player != null) {
            privious_player.release();
        }

    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering shows the shared progress bar and ready hides it; both are triggered by
        // whichever player currently has this fragment as its listener.
        if (playbackState == ExoPlayer.STATE_BUFFERING) {
            p_bar.setVisibility(View.VISIBLE);

        } else if (playbackState == ExoPlayer.STATE_READY) {
            p_bar.setVisibility(View.GONE);
            // A player that becomes ready while this page is hidden is paused right away, so it
            // doesn't play behind another tab.
            if (!is_visible_to_user) {
                privious_player.setPlayWhenReady(false);
            }

        }
    }


    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 marks the return from a share; the temporary share files are deleted
        // whatever the result code.
        if (requestCode == 100) {
            Log.i("sharefailorpass", requestCode + "");
            deletesharefolder();
        }

    }

    protected File filePath;

    public void deletesharefolder() {
        // Builds the share folder path from the external storage root, the app name and the
        // without_watermark string resource. Only files directly inside it are deleted, and
        // listFiles returns null if the path is not a readable directory.
        File shareFolder = new File(Environment.getExternalStorageDirectory() + File.separator + context.getResources().getString(R.string.app_name) + File.separator + context.getResources().getString(R.string.without_watermark));
        if (shareFolder.exists()) {
            File[] files = shareFolder.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }


    public boolean check_permissions() {
        final String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // If either permission is missing, both are requested under code 2 and false is returned
        // at once; the user's answer arrives later in onRequestPermissionsResult.
        if (!ShowVideo_F.hasPermissions(context, PERMISSIONS)) {
            requestPermissions(PERMISSIONS, 2);
            return false;
        }
        return true;
    }

    public static float dpToPixels(int dp, Context context) {
        // Multiplies by the screen density; 2 dp at a density of 2.625 gives 5.25 px.
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    private void ViewPager(ArrayList<Home_Get_Set> data_list) {
        try {
            CardFragmentPagerAdapter mCardAdapter;
            ShadowTransformer mCardShadowTransformer;
            mCardAdapter = new CardFragmentPagerAdapter(getChildFragmentManager(), dpToPixels(2, getContext()), data_list);
            mCardShadowTransformer = new ShadowTransformer(viewPager, mCardAdapter);
            mCardShadowTransformer.enableScaling(true);
            viewPager.setAdapter(mCardAdapter);
            viewPager.setPageTransformer(false, mCardShadowTransformer);
            // Three pages are kept alive on each side of the current card, so the scaling
            // transformer has neighbours to draw.
            viewPager.setOffscreenPageLimit(3);
        } catch (Exception ec) {

        }
    }

    /**
     * A null description gives " ". The literal "null" or an empty string is replaced by a random
     * entry of Array.disarray, or "" if that lookup fails. Otherwise three fixed casings of one
     * word are replaced with the tagname string, and other casings stay as they are.
     */
    protected String videodis(String video_dis) {
        try {

            if (video_dis != null) {
                if (video_dis.equalsIgnoreCase("null") || video_dis.isEmpty()) {
                    String s = "please follow me if you like my video, i feel proud to use an " + getContext().getString(R.string.tagname) + "apps do you ?";
                    try {
                        int start = 0;
                        int end = Array.disarray.length + 0;

                        Random rand = new Random();
                        int range = end - start;
                        int number = rand.nextInt(range);

                        int bio_index = number + start;

                        return Array.disarray[bio_index];
                    } catch (Exception ecc) {
                        return "";
                    }
                }
                video_dis = video_dis.replace("likee", getString(R.string.tagname));
                video_dis = video_dis.replace("LIKEE", getString(R.string.tagname));
                video_dis = video_dis.replace("Likee", getString(R.string.tagname));

            } else {
                return " ";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return " ";
        }
        return video_dis;
    }

    private void randomlike() {
        int start, end;

        // The configured bounds are used only when both are non-zero, and then the maximum must be
        // at least the minimum, otherwise nextInt throws. Without them the range is 1000 to 5000.
        if (Thrill_Constants.RandomMaxValue != 0 && Thrill_Constants.RandomMinValue != 0) {
            start = Thrill_Constants.RandomMinValue;
            end = Thrill_Constants.RandomMaxValue;
        } else {
            start = 1000;
            end = 5000;
        }

        Random rand = new Random();
        // The range is inclusive of both ends: 1000 to 5000 gives nextInt(4001), which is 0 to
        // 4000, plus 1000.
        int range = end - start + 1;
        random_like = rand.nextInt(range) + start;
    }


    public void checkPermission_And_Version(int index, String share_url) {

        try {

            // A null or empty URL, as sent by the permission callback, means the URL is taken from
            // the row at index.
            if (share_url == null || share_url.isEmpty()) {
                share_url = Thrill_Utility.Check_need_dep(data_list.get(index).video_url, getActivity());
            }
            Download_And_Share_Video download_and_share_video = new Download_And_Share_Video();
            // Before Android M, permissions are granted at install, so the download starts without
            // a runtime check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                download_and_share_video.hitServerForVideo(getActivity(), getContext(), share_url, data_list.get(index).username);
            } else {
                if (check_permissions()) {
                    download_and_share_video.hitServerForVideo(getActivity(), getContext(), share_url, data_list.get(index).username);
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2: {
                // an interrupted request delivers an empty result array
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Index 1 is WRITE_EXTERNAL_STORAGE, the second permission requested by
                    // check_permissions. The share folder is cleared before the pending action
                    // resumes.
                    deletesharefolder();

                    // The share flag set by the last click chooses whether the saved share target
                    // or the saved download index is resumed.
                    if (FirstScreenActivity.share) {
                        String share_video_url = urlforone;
                        if (!share_video_url.isEmpty() && onetimehome != null) {
                            onPause();
                            new Download_And_Share_Video().ShareVideoDiologe(getActivity(), getContext(), share_video_url, onetimehome);
                        }
                    } else {
                        checkPermission_And_Version(posione, null);
                    }
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }
}
