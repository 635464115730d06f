/*
 * Full-screen vertical video pager that plays one video at a time and handles likes, comments,
 * sharing, downloads and profile or hashtag navigation for the visible item. The list either
 * arrives ready-made in the launching Intent or, when the hitserver extra is true, is fetched page
 * by page from the server. Later pages are appended when the user reaches the end, and earlier
 * pages are prepended near the top. A scroll listener turns the scroll offset into a page index,
 * releases the previous ExoPlayer and builds a new one bound to that page's PlayerView, so
 * privious_player holds the single live player. Permission results, keyboard height changes and
 * comment callbacks all feed back into the shared data_list, currentPage and adapter.
 */
package com.fennefen.shortvideo.Thrill_Watch;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.ExoPlaybackException;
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
import com.fennefen.shortvideo.CodeByMe.ThrillServer.AdsHandler;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Constants;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Utility;
import com.fennefen.shortvideo.KeyBoard.KeyboardHeightObserver;
import com.fennefen.shortvideo.KeyBoard.KeyboardHeightProvider;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Splash_A;
import com.fennefen.shortvideo.Taged.Taged_Videos_F;
import com.fennefen.shortvideo.Thrill.API_CallBack;
import com.fennefen.shortvideo.Thrill.Fragment_Data_Send;
import com.fennefen.shortvideo.Thrill.ThrillFunctions;
import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Home.Container_F;
import com.fennefen.shortvideo.Thrill_Home.Home_Get_Set;
import com.fennefen.shortvideo.Thrill_Profile.Profile_F;
import com.fennefen.shortvideo.Thrill_Start_Menu.FirstScreenActivity;
import com.fennefen.shortvideo.Thrill_Start_Menu.ShowVideo_F;
import com.fennefen.shortvideo.Thrill_Video_Cmnt.Cments;
import com.fennefen.shortvideo.Utils;
import com.volokh.danylo.hashtaghelper.HashTagHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own player listener (buffering spinner), keyboard observer (comment bar position),
 * send-button click handler and Fragment_Data_Send receiver for updated comment counts.
 */
public class WatchVideosActivity extends AppCompatActivity implements Player.EventListener, KeyboardHeightObserver, View.OnClickListener, Fragment_Data_Send {
    Watch_Videos_Adapter adapter;
    RecyclerView recyclerView;
    ArrayList<Home_Get_Set> data_list;
    ProgressBar p_bar;
    Context context;
    LinearLayoutManager layoutManager;
    private KeyboardHeightProvider keyboardHeightProvider;
    RelativeLayout write_layout;
    EditText message_edit;
    ImageButton send_btn;
    ProgressBar send_progress;
    /**
     * Starting index taken from the Intent; after a download click without permission it also
     * holds the position whose download resumes in onRequestPermissionsResult.
     */
    int posione;
    /**
     * Item and URL saved when sharing was requested without storage permission, so the share
     * dialog can open once permission is granted.
     */
    Home_Get_Set onetimehome;
    String urlforone;
    protected File filePath;
    /**
     * Read from the isAdPlaced extra and passed unchanged to the adapter.
     */
    boolean isadplaced;
    public String video_url;
    /**
     * Index of the page whose player is live; it starts at -1 so that the first computed page, 0,
     * differs from it and gets a player.
     */
    int currentPage = -1;
    AdsHandler adsHandler = new AdsHandler();

    /**
     * Order matters here: the RecyclerView and its snap helper exist before setAdapter runs, and
     * shared preferences are loaded before any login check or API call reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_watchvideo);

        // Keeps the display awake while videos play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Container_F.iscall = false;

        context = this;
        recyclerView = (RecyclerView) findViewById(R.id.recylerview);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // PagerSnapHelper makes each fling settle on exactly one full-height item, which is what
        // lets onScrolled derive the page index by dividing the offset by the height.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // Seeds random_like once before any scrolling; it is recomputed at every drag start.
        randomlike();

        // Fills the shared preferences holder if nothing has loaded it yet.
        if (VariablesThrill.sharedPreferences == null) {
            VariablesThrill.sharedPreferences = getSharedPreferences(VariablesThrill.pref_name, context.MODE_PRIVATE);
        }
        p_bar = (ProgressBar) findViewById(R.id.p_bar);


        Intent intent = getIntent();
        if (intent != null) {
            try {
                isadplaced= (Boolean) intent.getSerializableExtra("isAdPlaced");
                posione = intent.getIntExtra("position", 0);

                // All three counters start at the launching page number. The plus counter moves
                // forward as later pages load, and the minus counter moves back as earlier pages
                // load.
                page_no_serverhit = intent.getIntExtra("pagenumber",0);
                page_no_serverhit_plus=page_no_serverhit;
                page_no_serverhit_minus=page_no_serverhit;

                try {
                    // A missing extra yields null, and unboxing null throws, so the catch treats
                    // an absent flag as false.
                    hitserver = (boolean) intent.getSerializableExtra("hitserver");
                } catch (Exception e) {
                    hitserver = false;
                }

                user_id = intent.getStringExtra("user_id");


                if (hitserver) {
                    // Converts the incoming position into an index within the fetched page, which
                    // gains one placeholder slot every ten items. Example: 25 gives 25 % 20 = 5,
                    // so 5; 15 gives 15 + 15 / 10 = 16; 19 gives 19 + 1 = 20, which is a multiple
                    // of ten and so becomes 21.
                    int index_in_page = posione % 20;
                    if (index_in_page >= 10) {
                        index_in_page = index_in_page + index_in_page / 10;

                        if (index_in_page%10==0){
                            posione=index_in_page+1;
                        }else {
                            posione=index_in_page;
                        }


                    } else {
                        posione = index_in_page;
                    }


                    if (data_list == null) {
                        data_list = new ArrayList<>();
                    }
                    // The request is asynchronous. setAdapter attaches the still-empty list now,
                    // and Parse_data fills it and refreshes the adapter when the response arrives.
                    Call_Api_For_get_Allvideos("plus");
                    setAdapter();

                } else {
                    // Without server paging, the full list comes serialized in the Intent and the
                    // pager jumps straight to the tapped item.
                    data_list = (ArrayList<Home_Get_Set>) intent.getSerializableExtra("arraylist");
                    setAdapter();
                    recyclerView.scrollToPosition(posione);
                }


                Log.i("server_check_forre", "watch serverHit position-----> "+posione );

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Each new drag picks a fresh random_like value.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    randomlike();

                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int currentPage = 0;
                try {
                    // Integer division of the pixel offset by the list height gives the page
                    // index, e.g. offset 3240 with height 1080 is page 3. A zero height throws
                    // ArithmeticException, which leaves the page at 0.
                    currentPage = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A new player is built only when the page index actually changes, since
                // onScrolled fires many times during one swipe. The old player is released first
                // so that at most one plays.
                if (currentPage != WatchVideosActivity.this.currentPage) {
                    WatchVideosActivity.this.currentPage = currentPage;
                    Privious_Player();
                    Set_Player(WatchVideosActivity.this.currentPage);
                }
                if (hitserver) {

                    // Reaching the last item requests the next page. loadmore blocks repeat
                    // requests until the pending response or error sets it back to true, and it is
                    // false until the first response arrives.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == (data_list.size() - 1)) {
                        if (loadmore) {

                            // The launch page is already loaded, so the counter moves on before
                            // the request, as the backward counter does.
                            page_no_serverhit_plus=page_no_serverhit_plus+1;
                            Log.i("datalist_enterycheck", " pagenumber plus --------> " + page_no_serverhit_plus);
                            Call_Api_For_get_Allvideos("plus");
                            loadmore = false;
                        }
                    }
                    // When the second item is fully visible and an earlier page exists, the
                    // previous page number is requested and its items are prepended; loadmore
                    // holds further requests until the response arrives. The counter never goes
                    // below 0.
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == 1) {
                        if (loadmore && page_no_serverhit_minus - 1 >= 0) {

                            page_no_serverhit_minus=page_no_serverhit_minus-1;
                            Log.i("datalist_enterycheck", " pagenumber minus --------> " + page_no_serverhit_minus);

                            Call_Api_For_get_Allvideos("minus");
                            loadmore = false;
                        }

                    }
                }


            }

        });


        Log.i("datalist_enterycheck", " ------------------------- ------------------------ ");


        findViewById(R.id.Goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        write_layout = (RelativeLayout) findViewById(R.id.write_layout);
        message_edit = (EditText) findViewById(R.id.message_edit);
        send_btn = (ImageButton) findViewById(R.id.send_btn);
        send_btn.setOnClickListener(this);
        send_progress = (ProgressBar) findViewById(R.id.send_progress);
        keyboardHeightProvider = new KeyboardHeightProvider(this);


        // start is deferred with post until the root view has been attached. The observer itself
        // is attached in onResume and removed in onPause.
        findViewById(R.id.WatchVideo_F).post(new Runnable() {
            public void run() {
                keyboardHeightProvider.start();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Re-registers this activity for keyboard height updates, pairing with the removal in onPause.
     */
    @Override
    public void onResume() {
        context = this;
        super.onResume();
        keyboardHeightProvider.setKeyboardHeightObserver(this);
    }


    /**
     * Rebuilds the comment bar's layout params at its current size with a bottom margin equal to
     * the keyboard height, which lifts it above the keyboard. A height of 0 drops it back to the
     * bottom.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        Log.d("resp", height + "");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(write_layout.getWidth(), write_layout.getHeight());
        params.bottomMargin = height;
        write_layout.setLayoutParams(params);
    }

    /**
     * Posts a comment on the currently playing video, only for a logged-in user and only when the
     * text is not empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_btn:
                if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false) == true) {
                    String str = message_edit.getText().toString();
                    if (!TextUtils.isEmpty(str)) {
                        Send_Comments(data_list.get(currentPage).video_id, str);
                    }
                } else {
                    Toast.makeText(context, "Please Login into app", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Receives a comment count as text (Send_Comments passes the incremented value), writes it
     * into the current item and redraws the list. msg must be numeric or parseInt throws.
     */
    @Override
    public void onDataSent(String msg) {
        int comment_count = Integer.parseInt(msg);
        Home_Get_Set home_get_set = data_list.get(currentPage);
        home_get_set.video_comment_count = comment_count + "";

        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh ExoPlayer for the item at position, binds it to that row's PlayerView and wires the
     * row's gestures, hashtag links and rotating sound icon. Items with a null video_url return
     * before any player is created.
     */
    public void Set_Player(int position) {

        final Home_Get_Set item = data_list.get(position);
        if (item.video_url == null) {
            return;
        }
        String url = item.video_url;
        // Playback uses the URL as returned by Thrill_Utility.Check_need_dep, not the raw item
        // value.
        url = Thrill_Utility.Check_need_dep(url, WatchVideosActivity.this);
        Log.i("datalist_enterycheck", " currentPage  --> " + position);

        Utils.printAppLog(" video_url " + item.video_url);

        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector();
        // Each page gets its own player and track selector; nothing is reused between pages.
        final SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(context, defaultTrackSelector);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, getResources().getString(R.string.app_name)));
        MediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
        Log.d("resp", item.video_url);

        player.prepare(mediaSource);
        // REPEAT_MODE_ALL loops the single clip, so the video restarts instead of stopping at its
        // end.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // Registering this activity drives the buffering spinner in onPlayerStateChanged.
        player.addListener(this);
        View view = layoutManager.findViewByPosition(position);
        PlayerView playerview = view.findViewById(R.id.playerview);
        playerview.setPlayer(player);
        player.setPlayWhenReady(true);
        // Stored so that the next page change, a pause or onDestroy can reach this player.
        privious_player = player;

        final RelativeLayout mainlayout = view.findViewById(R.id.mainlayout);
        playerview.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Only horizontal distance is measured. A swipe between 100 and 1000 pixels that
                // moves leftwards (start x greater than end x) opens the creator's profile; from x
                // 600 to x 300 is 300 pixels left and qualifies. Rightward swipes are ignored.
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    super.onFling(e1, e2, velocityX, velocityY);
                    final float x1 = e1.getX();
                    final float x2 = e2.getX();
                    float delta = x1 - x2;
                    float swiped = Math.abs(delta);
                    if (swiped > 100 && swiped < 1000) {
                        if (delta > 0) {
                            OpenProfile(item, true);
                        }
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    super.onSingleTapUp(e);
                    // Toggles playback by reading this row's player and setting privious_player,
                    // which is the same object while this row stays current.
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
                    // Double tap always resumes playback. Only a logged-in user also gets the
                    // heart animation and a like toggle.
                    if (!player.getPlayWhenReady()) {
                        privious_player.setPlayWhenReady(true);
                    }
                    if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false) == true) {
                        // The heart is drawn before Like_Video flips item.liked, so it reflects
                        // the state before the toggle.
                        Show_heart_on_DoubleTap(item, mainlayout, e);
                        Like_Video(position, item);
                    } else {
                        Toast.makeText(context, "Please Login into ", Toast.LENGTH_SHORT).show();
                    }
                    return super.onDoubleTap(e);
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the PlayerView's own controls never
                // receive it and all actions come from the gesture detector.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        TextView desc_txt = (TextView) view.findViewById(R.id.desc_txt);
        // Hashtags in the description are coloured with maincolor and open the tagged-videos
        // screen when tapped.
        HashTagHelper mTextHashTagHelper = HashTagHelper.Creator.create(context.getResources().getColor(R.color.maincolor), new HashTagHelper.OnHashTagClickListener() {
            @Override
            public void onHashTagClicked(String hashTag) {
                OpenHashtag(hashTag);
            }
        });
        mTextHashTagHelper.handle(desc_txt);

        LinearLayout sound_image_layout = (LinearLayout) view.findViewById(R.id.sound_image_layout);
        // The sound badge starts spinning each time its row becomes current.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.d_clockwise_rotation);
        sound_image_layout.startAnimation(animation);
    }

    /**
     * The only live player. Each Set_Player call replaces it after Privious_Player has released
     * the old one.
     */
    SimpleExoPlayer privious_player;

    /**
     * Detaches this listener before releasing, so a released player no longer reaches the spinner.
     * The reference itself is kept until Set_Player overwrites it.
     */
    public void Privious_Player() {
        if (privious_player != null) {
            privious_player.removeListener(this);
            privious_player.release();
        }

    }

    /**
     * Adds a temporary heart image near the tap point, offset 100 pixels up and left, and removes
     * it when the fade-out ends. For example, a tap at (400, 700) places the image's top-left at
     * (300, 600).
     */
    public void Show_heart_on_DoubleTap(Home_Get_Set item, RelativeLayout mainlayout, MotionEvent e) {
        int x = (int) e.getX() - 100;
        int y = (int) e.getY() - 100;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final ImageView iv = new ImageView(getApplicationContext()); // Pass it an Activity or Context
        lp.setMargins(x, y, 0, 0);
        iv.setLayoutParams(lp);

        // The outline icon is used when the item is already liked, because this tap is about to
        // unlike it.
        if (item.liked.equals("1")) {
            iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_like));
        } else {
            iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_fill));
        }
        mainlayout.addView(iv);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mainlayout.removeView(iv);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        iv.startAnimation(anim);
    }

    /**
     * Optimistic like toggle: the count and liked flag change locally first, then the server is
     * told. The callbacks are empty, so the local change stands whatever the server answers.
     */
    public void Like_Video(int position, Home_Get_Set item) {
        String liked;
        if (item.liked.equals("1")) {
            liked = "0";
            try {
                // A non-numeric like_count stays as it is while liked still flips.
                item.like_count = (Integer.parseInt(item.like_count) - 1) + "";
            } catch (NumberFormatException ignored) {
            }
        } else {
            liked = "1";
            try {
                item.like_count = (Integer.parseInt(item.like_count) + 1) + "";
            } catch (NumberFormatException ignored) {
            }
        }

        // The item is removed and put back at the same index, so the list keeps its length and
        // order before the full redraw.
        data_list.remove(position);
        item.liked = liked;
        data_list.add(position, item);

        adapter.notifyDataSetChanged();
        ThrillFunctions.Call_Api_For_like_video(WatchVideosActivity.this, item.video_id, liked, new API_CallBack() {
            @Override
            public void OnSuccess(String responce) {

            }

            @Override
            public void OnFail(String responce) {

            }

            @Override
            public void ArrayData(ArrayList arrayList) {

            }
        });

    }

    /**
     * Opens the comments fragment over the watch container with the video id as an argument, and
     * also hands this activity to Cments. video_comment_count must parse as an integer, or this
     * throws before any transaction starts; back returns to the pager.
     */
    private void OpenComment(Home_Get_Set item) {
        int comment_count = Integer.parseInt(item.video_comment_count);
        final Cments fragment = new Cments(comment_count, this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
        Bundle args = new Bundle();
        args.putString("video_id", item.video_id);
        fragment.setArguments(args);
        transaction.addToBackStack(null);
        transaction.replace(R.id.WatchVideo_F, fragment).commit();
    }


    /**
     * When the item belongs to the logged-in user (the stored id, defaulting to "0", equals
     * fb_id), the fifth tab of ShowVideo_F is selected instead of opening a profile. Otherwise
     * Profile_F replaces the watch container with a back-stack entry. side_swap true, used by the
     * fling, slides horizontally; false, used by the avatar and username taps, slides vertically.
     */
    private void OpenProfile(Home_Get_Set item, boolean side_swap) {

        if (VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, "0").equals(item.fb_id)) {
            ShowVideo_F.tabLayout.getTabAt(4).select();
        } else {
            final Profile_F fragment = new Profile_F(false);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            if (side_swap) {
                transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);
            } else {
                transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
            }
            Bundle args = new Bundle();
            args.putString("user_id", item.fb_id);
            args.putString("user_name", item.first_name + " " + item.last_name);
            args.putString("user_pic", item.profile_pic);
            args.putString("comefrom", "watch");
            fragment.setArguments(args);
            transaction.addToBackStack(null);
            transaction.replace(R.id.WatchVideo_F, fragment).commit();
        }
    }

    /**
     * Swaps the send button for a progress spinner while the request runs. The ArrayData callback
     * restores them, clears the input and raises the current item's comment count by one through
     * onDataSent, e.g. "7" becomes 8; OnFail restores them and keeps the text for another try.
     */
    public void Send_Comments(String video_id, String msg) {
        send_progress.setVisibility(View.VISIBLE);
        send_btn.setVisibility(View.GONE);
        ThrillFunctions.Call_Api_For_Send_Comment(WatchVideosActivity.this, video_id, msg, new API_CallBack() {
            @Override
            public void OnSuccess(String responce) {

            }

            @Override
            public void OnFail(String responce) {
                send_progress.setVisibility(View.GONE);
                send_btn.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Something went wrong ! please try again later", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void ArrayData(ArrayList arrayList) {

                message_edit.setText(null);
                send_progress.setVisibility(View.GONE);
                send_btn.setVisibility(View.VISIBLE);
                int comment_count = Integer.parseInt(data_list.get(currentPage).video_comment_count);
                comment_count = comment_count + 1;
                onDataSent("" + comment_count);

            }
        });
    }

    /**
     * Replaces the watch container with the tagged-videos fragment for the tapped hashtag,
     * reversible with back.
     */
    private void OpenHashtag(String hahshtag) {
        final Taged_Videos_F fragment = new Taged_Videos_F();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
        Bundle args = new Bundle();
        args.putString("tag", hahshtag);
        fragment.setArguments(args);
        transaction.addToBackStack(null);
        transaction.replace(R.id.WatchVideo_F, fragment).commit();
    }


    /**
     * Long-press menu. Save Video sets FirstScreenActivity.share to false and keeps the pressed
     * row in posione, so a later permission grant resumes that row's download rather than a share;
     * with permission already held, the download starts at once. The resolved URL is passed in, so
     * checkPermission_And_Version does not derive its own URL.
     */
    private void Show_video_option(final Home_Get_Set item) {
        final CharSequence[] options = {"Save Video", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setTitle(null);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (options[which].equals("Save Video")) {
                    FirstScreenActivity.share = false;
                    String url = item.video_url;
                    url = Thrill_Utility.Check_need_dep(url, WatchVideosActivity.this);
                    if (check_permissions()) {
                        checkPermission_And_Version(data_list.indexOf(item), url);
                    } else {
                        posione = data_list.indexOf(item);
                    }
                } else if (options[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }

        });
        builder.show();
    }


    /**
     * Pauses without releasing, so the same player can resume. It is also called directly before
     * opening profiles and the share dialog, so the video stops behind them.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (privious_player != null) {
            privious_player.setPlayWhenReady(false);
        }
        // Stops keyboard callbacks while the activity is not in front; onResume restores them.
        keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (privious_player != null) {
            privious_player.setPlayWhenReady(false);
        }
    }

    /**
     * Final release of the remaining player and the keyboard provider; after this neither may be
     * used.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (privious_player != null) {
            privious_player.release();
        }
        keyboardHeightProvider.close();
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

    /**
     * Shows the shared spinner while buffering and hides it once ready. Idle and ended states
     * leave it unchanged.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        if (playbackState == Player.STATE_BUFFERING) {
            p_bar.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            p_bar.setVisibility(View.GONE);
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

    /**
     * Returns true only when both storage permissions are already held. Otherwise it starts the
     * request with code 2 and returns false, and the follow-up happens in
     * onRequestPermissionsResult. Requires API 23, since requestPermissions is not available
     * earlier.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean check_permissions() {
        boolean status = false;
        //2 mean write permissions
        String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!ShowVideo_F.hasPermissions(context, PERMISSIONS)) {
            requestPermissions(PERMISSIONS, 2);
            status = false;
        } else {
            status = true;
        }
        return status;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * Shared by all instances and recomputed by randomlike.
     */
    static int random_like;

    /**
     * Picks an integer uniformly in [min, max], both ends included. With the defaults,
     * nextInt(5000 - 1000 + 1) yields 0 to 4000, and adding 1000 gives 1000 to 5000. The
     * Thrill_Constants range is used only when both of its bounds are non-zero.
     */
    private void randomlike() {
        int rang1 = 1000;
        int rang2 = 5000;
        if (Thrill_Constants.RandomMaxValue != 0 && Thrill_Constants.RandomMinValue != 0) {
            rang1 = Thrill_Constants.RandomMinValue;
            rang2 = Thrill_Constants.RandomMaxValue;
        }


        Random r = new Random();
        random_like = r.nextInt(rang2 - rang1 + 1) + rang1;

    }


    /**
     * Starts the download for the item at pos. A null or empty url is derived from that item's
     * video_url, and the username is always read from pos. Below API 23, storage permission is
     * granted at install, so no check is made. Any exception, such as an out-of-range pos, is
     * swallowed and nothing happens.
     */
    public void checkPermission_And_Version(int pos, String url) {
        try {

            if (url == null || url.isEmpty())
                url = Thrill_Utility.Check_need_dep(data_list.get(pos).video_url, WatchVideosActivity.this);
            Download_And_Share_Video download_and_share_video = new Download_And_Share_Video();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                download_and_share_video.hitServerForVideo(WatchVideosActivity.this, WatchVideosActivity.this, url, data_list.get(pos).username);
            } else {
                if (check_permissions()) {
                    download_and_share_video.hitServerForVideo(WatchVideosActivity.this, WatchVideosActivity.this, url, data_list.get(pos).username);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles the storage request from check_permissions. Index 1 of grantResults is
     * WRITE_EXTERNAL_STORAGE because of the order of the requested array.
     * FirstScreenActivity.share picks the pending action: the share dialog with the saved item and
     * URL, or the download at posione.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    if (FirstScreenActivity.share) {
                        // urlforone and onetimehome are set only by a share click that found
                        // permission missing.
                        if (!urlforone.isEmpty() && onetimehome != null) {
                            onPause();
                            Download_And_Share_Video download_and_share_video = new Download_And_Share_Video();
                            download_and_share_video.ShareVideoDiologe(WatchVideosActivity.this, WatchVideosActivity.this, urlforone, onetimehome);
                        }
                    } else {
                        // posione was saved by the download click; null makes the URL be rebuilt
                        // from that item.
                        checkPermission_And_Version(posione, null);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }




    /**
     * Profile whose videos are paged from the server, sent as fb_id.
     */
    private String user_id;
    boolean hitserver;
    /**
     * Page counters: the launch page, the next page to fetch forwards and the last page fetched
     * backwards.
     */
    private int page_no_serverhit = 0;
    private int page_no_serverhit_plus = 0;
    private int page_no_serverhit_minus = 0;


    /**
     * Posts a page request for user_id's videos to showMyAllVideos. requestType "minus" sends the
     * backward counter and anything else sends the forward one. The same type goes to Parse_data,
     * so results land at the start or end of data_list. A new RequestQueue is created for each
     * call.
     */
    private void Call_Api_For_get_Allvideos(final String requestType) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("my_fb_id", VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, ""));
            jsObj.put("fb_id", user_id);


            if (requestType.equalsIgnoreCase("minus")) {
                jsObj.put("page_no", page_no_serverhit_minus);
            } else {
                jsObj.put("page_no", page_no_serverhit_plus);
            }
            Log.i("server_check_forre", "watch serverHit -----> " + page_no_serverhit +" userid(" + user_id + " ) ");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("resp", jsObj.toString());
        RequestQueue queue = Volley.newRequestQueue(context);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, VariablesThrill.showMyAllVideos, jsObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        String res_ponce = response.toString();
                        Log.d("responce", res_ponce);
                        Parse_data(res_ponce, requestType);
                        // Paging is re-enabled only after parsing, so the list is already extended
                        // when the next end-of-list check runs.
                        loadmore = true;
                    }
                } , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError response) {
                // Re-enabled on error too, so the next scroll to the end retries.
                loadmore = true;
                Toast.makeText(context, "Something went wrong ! please try again later", Toast.LENGTH_SHORT).show();
                Log.d("respo", response.toString());
            }
        });

        // Two-minute timeout per attempt, Volley's default retry count, and a backoff multiplier
        // of 1 so the timeout never grows between attempts.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        // Cached responses are cleared so each page is fetched fresh.
        queue.getCache().clear();
        queue.add(jsonRequest);
    }

    /**
     * Gate for paging requests; false from creation until the first response or error.
     */
    private boolean loadmore;

    /**
     * Turns a response into Home_Get_Set items. Only code "200" is used; the first entry of msg
     * carries user_info, shared by every item, and the user_videos array. The loop runs
     * total_videos times, the video count plus one extra per Splash_A.dividertargethere videos. j
     * advances only when a real video is consumed, so array entries stay in order while
     * placeholders are inserted between them.
     */
    public void Parse_data(String s, String typeresponce) {
        try {
            JSONObject object = new JSONObject(s);
            String code = object.optString("code");
            if (code.equals("200")) {

                JSONArray jarray = object.getJSONArray("msg");
                JSONObject jobject = jarray.getJSONObject(0);

                final JSONObject user_info = jobject.optJSONObject("user_info");

                try {
                    JSONArray array = jobject.getJSONArray("user_videos");
                    int divider = array.length() / Splash_A.dividertargethere;
                    int total_videos = array.length() + divider;
                    // An array whose text is exactly [0] is skipped and leaves the list untouched.
                    if (!array.toString().equals("[0]")) {

                        for (int i = 0, j = 0; i < total_videos; i++) {
                            Home_Get_Set one = new Home_Get_Set();

                            // every tenth slot stays an empty placeholder item
                            if (data_list == null || data_list.size() == 0 || data_list.size() % 10 != 0) {

                                // Example: with 9 items in the list, a real video is added, making
                                // 10; the next pass sees a multiple of ten and adds an empty
                                // placeholder, making 11. The size check counts the whole list,
                                // including items from other pages.
                                // Backward pages are inserted at index 0, so they are read from
                                // their last entry to keep the server's order.
                                JSONObject obj = array.optJSONObject(typeresponce.equalsIgnoreCase("minus") ? array.length() - 1 - j : j);
                                j = j + 1;
                                // fb_id comes from the msg entry, and the names, picture and
                                // username come from user_info, so every item in a response
                                // carries the same creator.
                                one.fb_id = jobject.optString("fb_id");
                                one.first_name = user_info.optString("first_name");
                                one.last_name = user_info.optString("last_name");
                                one.profile_pic = user_info.optString("profile_pic");
                                one.username = user_info.optString("username");

                                JSONObject coun_obj = obj.optJSONObject("count");
                                one.like_count = coun_obj.optString("like_count");
                                one.video_comment_count = coun_obj.optString("video_comment_count");
                                one.views = coun_obj.optString("view");

                                JSONObject sound_obj = obj.optJSONObject("sound");
                                one.sound_id = sound_obj.optString("id");
                                one.sound_name = sound_obj.optString("sound_name");
                                one.sound_pic = sound_obj.optString("thum");


                                one.video_id = obj.optString("id");
                                one.liked = obj.optString("liked");

                                // Media fields hold relative paths and are made absolute with
                                // base_Media_url.
                                one.gif = VariablesThrill.base_Media_url + obj.optString("gif");
                                one.video_url = VariablesThrill.base_Media_url + obj.optString("video");
                                one.thum = VariablesThrill.base_Media_url + obj.optString("thum");

                                one.created_date = obj.optString("created");

                                one.video_description = videodis(obj.optString("description"));
                                // Backward pages go in at index 0 and forward pages at the end;
                                // placeholders follow the same rule.
                                if (typeresponce.equalsIgnoreCase("minus")) {
                                    data_list.add(0, one);
                                } else {
                                    data_list.add(one);
                                }
                            } else {
                                if (typeresponce.equalsIgnoreCase("minus")) {
                                    Log.i("datalist_enterycheck", " ------------------------- ------------------------ ");
                                    Log.i("datalist_enterycheck", " datalistsize  --> " + data_list.size() + " i --> " + i);
                                    Log.i("datalist_enterycheck", " ------------------------- ------------------------ ");
                                    data_list.add(0, one);
                                } else {
                                    data_list.add(one);
                                }
                            }


                        }

                        // After a backward load the list scrolls to a fixed 22 past currentPage;
                        // after the launch page's load it scrolls to posione, and later forward
                        // loads leave the position as it is.
                        adapter.notifyDataSetChanged();
                        if (typeresponce.equalsIgnoreCase("minus")) {
                            recyclerView.scrollToPosition(currentPage + 22);
                        } else if (page_no_serverhit_plus == page_no_serverhit) {
                            recyclerView.scrollToPosition(posione);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Normalises a description. null becomes a single space. The literal text "null" or an empty
     * string becomes a random entry of Array.disarray, or "" if that fails (an empty array makes
     * nextInt(0) throw). Other text has likee, LIKEE and Likee replaced with the tagname string.
     */
    private String videodis(String videodi) {
        if (videodi != null) {
            if (videodi.equalsIgnoreCase("null") || videodi.isEmpty()) {
                String tag = "please follow me if you like my video, i feel proud to use an " + getString(R.string.tagname) + "apps do you ?";
                tag = "";
                try {
                    Random r = new Random();
                    int low = 0;
                    int high = Array.disarray.length;
                    // With low 0 this is nextInt(length), an index from 0 to length - 1.
                    int result = r.nextInt(high + low) + low;
                    tag = Array.disarray[result];
                } catch (Exception e) {
                    tag = "";
                }
                videodi = tag;
            } else {
                try {
                    videodi = videodi.replace("likee", getString(R.string.tagname)).replace("LIKEE", getString(R.string.tagname)).replace("Likee", getString(R.string.tagname));
                } catch (Exception e) {
                    videodi = " ";
                }
            }
        } else {
            videodi = " ";
        }
        return videodi;
    }



    /**
     * Creates the adapter on the current data_list and routes each row's button taps to the
     * actions below. The list object is shared, so later changes in Parse_data, Like_Video and
     * onDataSent need only notifyDataSetChanged.
     */
    public void setAdapter() {
        adapter = new Watch_Videos_Adapter(context, p_bar, data_list,isadplaced, new Watch_Videos_Adapter.OnItemClickListener() {
            Thrill_All_Diologe allDiologe;

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onItemClick(int position, Home_Get_Set item, View v) {
                switch (v.getId()) {
                    case R.id.user_pic:
                        // Playback is paused before the profile opens, even when the network check
                        // then fails.
                        onPause();
                        if (Thrill_Utility.isNetworkAvailable(context)) {
                            OpenProfile(item, false);
                        } else {
                            Toast.makeText(context, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.shared_layout:
                        // share true tells onRequestPermissionsResult to reopen the share dialog;
                        // the item and URL are saved for that case when permission is missing.
                        FirstScreenActivity.share = true;
                        String url = data_list.get(position).video_url;
                        url = Thrill_Utility.Check_need_dep(url, WatchVideosActivity.this);
                        if (check_permissions()) {
                            onPause();
                            Download_And_Share_Video download_and_share_video = new Download_And_Share_Video();
                            download_and_share_video.ShareVideoDiologe(WatchVideosActivity.this, WatchVideosActivity.this, url, item);

                        } else {
                            onetimehome = item;
                            urlforone = url;
                        }
                        break;

                    case R.id.like_layout:
                        // Liking needs both a connection and a logged-in user.
                        if (Thrill_Utility.isNetworkAvailable(context)) {
                            if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false) == true) {
                                Like_Video(position, item);
                            } else {
                                Toast.makeText(context, "Please Login into app", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        }
                        break;

                    case R.id.comment_layout:
                        if (Thrill_Utility.isNetworkAvailable(context)) {
                            if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false) == true) {
                                OpenComment(item);
                            } else {
                                Toast.makeText(context, "Please Login into app", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        }

                        break;

                    case R.id.downlaod_layout:

                        try {
                            // share false routes a later permission grant to a download; without
                            // permission, the position is saved in posione for that retry.
                            FirstScreenActivity.share = false;
                            String url1 = data_list.get(position).video_url;
                            url1 = Thrill_Utility.Check_need_dep(url1, WatchVideosActivity.this);
                            if (check_permissions()) {
                                checkPermission_And_Version(position, url1);
                            } else {
                                posione = position;
                            }

                        } catch (Exception e) {

                        }
                        break;

                    case R.id.username:
                        onPause();
                        if (Thrill_Utility.isNetworkAvailable(context)) {
                            OpenProfile(item, false);
                        } else {
                            Toast.makeText(context, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        }

                        break;

                }

            }
        });

        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

    }
}
