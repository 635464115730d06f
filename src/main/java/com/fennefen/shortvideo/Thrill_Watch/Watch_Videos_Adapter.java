/*
 * Feeds a RecyclerView of full-screen video rows and turns each row whose video_url is null into
 * an ad or share/rate slot. onBindViewHolder does two jobs in order. At qualifying positions it
 * advances a rotation kept in the OwnAds and isNativeFb fields, which loads either a native ad or
 * a medium-rectangle banner. It then fills the row: a video row gets its user, sound, description
 * and counters, while a slot row gets whatever ad the current rotation state has ready, or falls
 * back to share and rate buttons. Taps on video rows go to the OnItemClickListener, and share()
 * builds an ACTION_SEND intent carrying either the app icon image or a given video file.
 */
package com.fennefen.shortvideo.Thrill_Watch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Constants;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_R3J;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Utility;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Splash_A;
import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Home.Home_Get_Set;
import com.fennefen.shortvideo.Thrill_Start_Menu.FirstScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A single adapter serves both row kinds, so the fields below are ad state shared across all
 * bindings rather than per-row state.
 */
public class Watch_Videos_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    private ArrayList<Home_Get_Set> dataList;
    private Watch_Videos_Adapter.OnItemClickListener listener;
    public static String get_Commtext;
    private boolean share_video = false;
    boolean isSharePending = false;
    boolean isDownloadPending = false;
    public ProgressBar pbarfromHome;
    /**
     * These static counters are redrawn on every bind and read later by click handlers. Whichever
     * row was bound last decides the value the next tap starts from.
     */
    static int random_share;
    static int random_download;
    static int random_livewatch;
    /**
     * Index of the in-house ad to show next. It wraps back to zero once it passes the cached count
     * stored under "ownadscunt".
     */
    public int ownAdIndex = 0;
    /**
     * Set by the banner listener once med_rect has loaded. It is cleared again as soon as one slot
     * row takes the banner.
     */
    private boolean medRect_Loaded = false;
    /**
     * When false, getItemViewType reports every row as a video row.
     */
    private boolean isadsPlaced = true;
    private NativeAd nativeAd;
    /**
     * Flips on each qualifying position. When true, the next slot row shows an in-house ad; when
     * false, it shows the network ad chosen by isNativeFb.
     */
    private boolean OwnAds;
    //  fb ads
    private AdView med_rect;
    /**
     * Position that last advanced the rotation, so rebinding that same position does not flip the
     * state again.
     */
    private int lastIndex;
    /**
     * Chooses between the native ad and the medium rectangle, flipping each time OwnAds turns
     * false.
     */
    private boolean isNativeFb;


    public Watch_Videos_Adapter(Context context, ProgressBar pbarfromHome, ArrayList<Home_Get_Set> homes,
                                boolean isadsPlaced, Watch_Videos_Adapter.OnItemClickListener listener) {

        this.context = context;
        this.dataList = homes;
        this.listener = listener;
        this.pbarfromHome = pbarfromHome;
        this.isadsPlaced = isadsPlaced;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 is a video row and type 1 is an ad or share slot, matching getItemViewType.
        if (viewType == 0) {
            // Inflating with a null root drops the XML root's layout params. That is why
            // MATCH_PARENT is set explicitly, so each item fills the whole list height.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_layout
                    , null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));

            return new CustomViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_rate_home
                    , null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            return new AdViewHolder(view);

        }


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public int getItemViewType(int position) {

        if (isadsPlaced) {

            // A row without a video URL is treated as an ad slot, but only while isadsPlaced is
            // on.
            if (dataList.get(position).video_url == null) {
                return 1;
            } else {
                return 0;
            }

        }
        return 0;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // New random share and download numbers are drawn for every bind, whatever the row type.
        random_share = sharerandomnumber();
        random_download = Downlaod_randomnumber();
        final Home_Get_Set home_get_set = dataList.get(position);

        if (!Splash_A.adoff && isadsPlaced) {
            // The trigger only fires when Splash_A.dividertargethere is above 8, because a
            // remainder can never reach 8 otherwise. With a divider of 10, positions 8, 18, 28 and
            // so on qualify.
            if (position != 0 && position % Splash_A.dividertargethere == 8 && lastIndex != position) {

                lastIndex = position;

                // Traced over successive qualifying positions: the first sets OwnAds to true
                // (in-house ad). The second sets OwnAds to false and loads a native ad. The third
                // sets OwnAds to true again. The fourth loads a medium rectangle, and the cycle
                // then repeats.
                if (OwnAds == false) {
                    OwnAds = true;
                } else {

                    OwnAds = false;

                    if (isNativeFb == false) {
                        isNativeFb = true;
                        Toast.makeText(context, "Native watch call", Toast.LENGTH_SHORT).show();
                        // The native ad is only requested here. The slot row shows it later, and
                        // only if isAdLoaded() is true by the time that row binds.
                        nativeAd = new NativeAd(context, Thrill_Constants.FB_NATIVE_THREE_ID);
                        nativeAd.setAdListener(new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {


                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });

                        nativeAd.loadAd();

                    } else {
                        isNativeFb = false;
                        // A fresh AdView is created for each cycle. Its onAdLoaded callback sets
                        // medRect_Loaded, which the slot-row branch checks below.
                        med_rect = new AdView(context, Thrill_Constants.FB_MEDIUMRECTANGLE_TWO_ID, AdSize.RECTANGLE_HEIGHT_250);
                        med_rect.setAdListener(new AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                medRect_Loaded = true;
                            }


                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                        med_rect.loadAd();
                    }

                }

            }
        }


        // This branch is chosen by the item's video_url rather than by the view type, so it relies
        // on getItemViewType having created a matching holder.
        if (home_get_set.video_url != null) {

            CustomViewHolder holder_home = ((CustomViewHolder) holder);
            // Marks the holder as not recyclable, so RecyclerView keeps it out of the recycled
            // pool while this flag is set.
            holder_home.setIsRecyclable(false);

            // Any exception thrown while filling the row is caught and ignored. Fields after the
            // failing step then keep their inflated defaults.
            try {
                // Loads the placeholder drawable as a bitmap and sets it as the player view's
                // background.
                Picasso.with(context)
                        .load(R.drawable.image_placeholder)
                        .into(new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                holder_home.playerView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                Log.d("TAG", "FAILED");
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                Log.d("TAG", "Prepare Load");
                            }
                        });

                holder_home.bind(position, home_get_set, listener);
                holder_home.username.setText(home_get_set.first_name + " " + home_get_set.last_name);

                // A sound name that is null, empty or the literal text "null" counts as missing.
                // For example, Ann Lee with no sound name shows "original sound - Ann Lee".
                if(!(home_get_set.sound_name == null || home_get_set.sound_name.equals("")
                        || home_get_set.sound_name.equals("null"))){
                    holder_home.sound_name.setText(home_get_set.sound_name);
                }else {
                    holder_home.sound_name.setText("original sound - " + home_get_set.first_name + " " + home_get_set.last_name);
                }

                holder_home.sound_name.setSelected(true);
                holder_home.desc_txt.setText(videodis(home_get_set.video_description));

                Picasso.with(context)
                        .load(home_get_set.profile_pic)
                        .placeholder(context.getResources().getDrawable(R.drawable.profile_image_placeholder))
                        .resize(100, 100)
                        .into(holder_home.user_pic);

                // This step writes sound_pic back into the list item, so the change persists
                // across rebinds. An empty picture becomes the string "Null", while a missing
                // sound name borrows the profile picture.
                if(!(home_get_set.sound_name == null || home_get_set.sound_name.equals("")
                        || home_get_set.sound_name.equals("null"))){
                    if(home_get_set.sound_pic.equals("")){
                        home_get_set.sound_pic="Null";
                    }
                }else {
                    home_get_set.sound_pic=home_get_set.profile_pic;
                }



                Picasso.with(context)
                        .load(home_get_set.sound_pic)
                        .placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))
                        .resize(100, 100)
                        .into(holder_home.sound_image);


                if (home_get_set.liked.equals("1")) {
                    holder_home.like_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_fill));
                } else {
                    holder_home.like_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
                }


                // The item's like_count set here is replaced a few lines below by
                // WatchVideosActivity.random_like.
                holder_home.like_txt.setText(home_get_set.like_count);
                holder_home.comment_txt.setText(home_get_set.video_comment_count);
                // This hides the progress bar that the CustomViewHolder constructor made visible,
                // so it shows from holder creation until the first successful bind.
                pbarfromHome.setVisibility(View.INVISIBLE);

                holder_home.downloadtext.setText("" + random_download);
                holder_home.sharetext.setText("" + random_share);
                holder_home.like_txt.setText("" + WatchVideosActivity.random_like);

            } catch (Exception e) {

            }

        } else {

            // Slot row: the OwnAds value left by the rotation above decides which kind of ad is
            // tried first.
            AdViewHolder share = ((AdViewHolder) holder);

            if (OwnAds == true) {

                // Reads the in-house ad cache from the utility's preferences. With no count
                // stored, one ad at index 0 is assumed.
                SharedPreferences sharedPreferences = Thrill_Utility.getRms(context);
                int count = sharedPreferences.getInt("ownadscunt", 1);
                Bitmap bitmap = Splash_A.readBitmapFromCache(context, "ownadsimg" + ownAdIndex);
                String pacagevalueformnet = sharedPreferences.getString("apps_ads_pacakge_name_" + ownAdIndex, null);

                // rotate through the cached in-house ads
                if (ownAdIndex < count - 1) {
                    // The index advances even when the current ad turns out to be missing. With a
                    // count of 3 the index goes 0, 1, 2, 0; with a count of 1 it stays at 0.
                    ownAdIndex++;
                } else {
                    ownAdIndex = 0;
                }

                // Both the cached image and its package name must exist before the in-house ad is
                // shown.
                if (bitmap != null && pacagevalueformnet != null) {

                    Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);

                    share.sharemain.setVisibility(View.INVISIBLE);
                    share.inHouseAd.setVisibility(View.VISIBLE);
                    share.ad_image_adder.setBackground(drawable);

                    share.installButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String appPackageName = pacagevalueformnet;
                            try {
                                // The market scheme is tried first. If no activity handles it,
                                // ActivityNotFoundException leads to the web store page for the
                                // same package.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException e1) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    });


                } else {

                    // Without cached ad data, the adwalalink string is passed through
                    // Thrill_R3J.ss2ddl and the result is used to request the house-ads link from
                    // the server. Meanwhile the row shows share and rate buttons.
                    String param = context.getResources().getString(R.string.adwalalink);
                    param = Thrill_R3J.ss2ddl(param, context);
                    Splash_A.get_houseAds_link_from_server(context, param);

                    shareVisibleOption(share);

                }


            } else {

                if (isNativeFb) {


                    // The native ad is shown only if its load has finished before this bind.
                    // Otherwise the row falls back to share and rate.
                    if (nativeAd != null && nativeAd.isAdLoaded()) {

                        share.sharemain.setVisibility(View.INVISIBLE);
                        share.adspace.setVisibility(View.VISIBLE);

                        setAndShowAd(share.native_ad_container, nativeAd);

                    } else {

                        shareVisibleOption(share);


                    }

                } else {

                    if (medRect_Loaded) {

                        // Clearing the flag means only one slot row adds this AdView. A later slot
                        // row waits for the next medium rectangle to load.
                        medRect_Loaded = false;
                        share.sharemain.setVisibility(View.INVISIBLE);
                        share.inHouseAd.setVisibility(View.INVISIBLE);
                        share.adspace.setVisibility(View.VISIBLE);
                        loadFbMediumRectangle(med_rect, share.ban);

                    } else {

                        shareVisibleOption(share);


                    }

                }


            }

        }

    }


    /**
     * Fallback content for a slot row: hides the ad space, shows the share and rate panel and
     * wires its two buttons.
     */
    public void shareVisibleOption(Watch_Videos_Adapter.AdViewHolder share) {

        share.adspace.setVisibility(View.INVISIBLE);
        share.sharemain.setVisibility(View.VISIBLE);
        share.rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Thrill_Utility.launchMarket(context);
            }
        });

        share.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing only goes ahead when check_permissions returns true. It runs with
                // share_video false, so share() takes its image branch and ignores the null file.
                if (new WatchVideosActivity().check_permissions()) {
                    share_video = false;
                    share(null);
                }

            }
        });


    }


    /**
     * The range is inclusive on both ends. The default 4000..8000 gives nextInt(4001) + 4000. The
     * bounds from Thrill_Constants replace it only when both are non-zero, and the maximum must
     * not be below the minimum or nextInt receives a non-positive bound.
     */
    public static int sharerandomnumber() {

        int startNum = 4000;
        int endNum = 8000;

        if (Thrill_Constants.RandomMaxValue != 0 && Thrill_Constants.RandomMinValue != 0) {
            startNum = Thrill_Constants.RandomMinValue;
            endNum = Thrill_Constants.RandomMaxValue;
        }

        return new Random().nextInt((endNum - startNum) + 1) + startNum;


    }

    /**
     * Uses the same rule as sharerandomnumber, but with a wider default of 4000..11000, i.e.
     * nextInt(7001) + 4000.
     */
    private int Downlaod_randomnumber() {

        int startNum = 4000;
        int endNum = 11000;

        if (Thrill_Constants.RandomMaxValue != 0 && Thrill_Constants.RandomMinValue != 0) {
            startNum = Thrill_Constants.RandomMinValue;
            endNum = Thrill_Constants.RandomMaxValue;
        }

        return new Random().nextInt((endNum - startNum) + 1) + startNum;


    }


    /**
     * Receives the tapped view along with the position and item, so the caller can tell which
     * control inside the row was used.
     */
    public interface OnItemClickListener {
        void onItemClick(int postion, Home_Get_Set home, View view);
    }

    /**
     * Holds the views of one video row. bind() routes taps from this holder to the listener.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView user_pic, like_image, sound_image, comment_image;
        PlayerView playerView;
        TextView username, sound_name, like_txt, desc_txt, comment_txt, downloadtext, sharetext;
        EditText message_edit;
        LinearLayout comment_layout, shareapponfb;
        LinearLayout like_layout, downlaodzone, shared_layout;
        LinearLayout report_layout;
        ImageButton imageButton;


        public CustomViewHolder(View itemView) {
            super(itemView);
            playerView = itemView.findViewById(R.id.playerview);
            username = itemView.findViewById(R.id.username);
            user_pic = itemView.findViewById(R.id.user_pic);
            sound_name = itemView.findViewById(R.id.sound_name);
            sound_image = itemView.findViewById(R.id.sound_image);
            imageButton = itemView.findViewById(R.id.send_btn);
            message_edit = itemView.findViewById(R.id.message_edit);
            downlaodzone = itemView.findViewById(R.id.downlaod_layout);
            like_layout = itemView.findViewById(R.id.like_layout);
            like_image = itemView.findViewById(R.id.like_image);
            like_txt = itemView.findViewById(R.id.like_txt);
            downloadtext = itemView.findViewById(R.id.download_text);
            desc_txt = itemView.findViewById(R.id.desc_txt);
            comment_layout = itemView.findViewById(R.id.comment_layout);
            comment_image = itemView.findViewById(R.id.comment_image);
            comment_txt = itemView.findViewById(R.id.comment_txt);
            // This only toggles the shared progress bar; onBindViewHolder hides it again once the
            // row is filled.
            pbarfromHome.setVisibility(View.VISIBLE);
            shared_layout = itemView.findViewById(R.id.shared_layout);
            sharetext = itemView.findViewById(R.id.share_text);

        }

        /**
         * Every wired control reports to the same listener, so the caller must dispatch on the
         * view it receives.
         */
        public void bind(final int postion, final Home_Get_Set home, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(postion, home, v);
                }
            });

            user_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(postion, home, v);
                }
            });

            username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(postion, home, v);
                }
            });

            like_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like icon and the counter change only for a logged-in user. The listener
                    // is still called either way.
                    if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false)) {

                        // The branch reads home.liked, which this handler itself never updates.
                        // Whether the next tap likes or unlikes depends on what the listener does
                        // with the item.
                        if (!home.liked.equals("1")) {
                            like_image.setImageDrawable(context.getDrawable(R.drawable.ic_like_fill));
                            FirstScreenActivity.likehua = true;
                            // for like and dislike in watvideos
                            WatchVideosActivity.random_like++;
                            // The counter is a static on WatchVideosActivity, so it is shared by
                            // every row rather than kept per video.
                            like_txt.setText("" + WatchVideosActivity.random_like);
                        } else {
                            like_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
                            FirstScreenActivity.likehua = false;

                            // for like and dislike in watvideos
                            WatchVideosActivity.random_like--;
                            like_txt.setText("" + WatchVideosActivity.random_like);
                        }

                    } else {
                        Toast.makeText(context,"Please Login into app",Toast.LENGTH_SHORT).show();
                    }


                    listener.onItemClick(postion, home, v);


                }
            });

            comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(postion, home, v);
                }
            });


            downlaodzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(postion, home, v);
                    // The post-increment shows the value before the increment. If the static holds
                    // 5000, the text shows "5000" and the field becomes 5001 for the next tap.
                    downloadtext.setText("" + random_download++);

                }
            });

            shared_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The displayed share count follows the same post-increment pattern as the
                    // download counter.
                    sharetext.setText("" + random_share++);


                    listener.onItemClick(postion, home, v);
                }
            });

        }

    }

    /**
     * The icon image is written out on every call, even when a video is shared. postFile is only
     * read when share_video is true.
     */
    public void share(File postFile) {
        try {
            String packageName = context.getPackageName();
            String shareText = "*Download Thrill - Short Video App For Usa* ........  https://play.google.com/store/apps/details?id="+packageName;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.icon);
            // The same cache file name is reused, so each share overwrites the previous image.
            File f = new File(context.getCacheDir(), "simage" + ".png");
            FileOutputStream fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The share_video field, not the argument, picks between the video and image branches.
            if (share_video) {
                shareIntent.setType("Video/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    Uri uri = FileProvider.getUriForFile(
                            context,
                            context.getString(R.string.file_provider_authority),
                            postFile);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(postFile));
                }
                context.startActivity(shareIntent);
            } else {

                // The image branch attaches the freshly written icon PNG together with the store
                // link text.
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            context,
                            context.getString(R.string.file_provider_authority),
                            f));
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                }
                context.startActivity(shareIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the views of a slot row. Its panels (share/rate, ad space, in-house ad) are toggled by
     * visibility instead of being inflated per case.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout sharemain, rate, share, adspace, inHouseAd;
        RelativeLayout ban;
        NativeAdLayout native_ad_container;
        Button installButton;
        ImageView ad_image_adder;
        ViewGroup viewGroup;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);


            share = itemView.findViewById(R.id.share);
            rate = itemView.findViewById(R.id.rate);
            sharemain = itemView.findViewById(R.id.sharemain);
            adspace = itemView.findViewById(R.id.adspace);
            ban = itemView.findViewById(R.id.ban);
            native_ad_container = itemView.findViewById(R.id.native_ad_container);
            inHouseAd = itemView.findViewById(R.id.in_house_ad);
            installButton = itemView.findViewById(R.id.install_button);
            ad_image_adder = itemView.findViewById(R.id.adimageadder);

        }

    }

    /**
     * Does nothing unless the container exists and the native ad has finished loading. Any
     * exception is printed and the slot is left as it was.
     */
    private void setAndShowAd(NativeAdLayout adContainer, NativeAd nativeAd) {

        try {
            if (adContainer != null && nativeAd != null && nativeAd.isAdLoaded()) {

                // Existing children are cleared first, so a rebound slot never stacks two ad
                // layouts.
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }

                if (adContainer.getVisibility() != View.VISIBLE) {
                    adContainer.setVisibility(View.VISIBLE);
                }

                // Padding is added only while the left padding is zero. The values are raw pixels,
                // not dp.
                if (adContainer.getPaddingLeft() == 0) {
                    adContainer.setPadding(6, 6, 6, 6);
                }

                adContainer.setBackgroundColor(ContextCompat.getColor(adContainer.getContext(), R.color.redcolor));

                // The ad is inflated with the adapter's context rather than the container's.
                inflateAd(nativeAd, context, adContainer);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Fb Native Ad
    private void inflateAd(NativeAd nativeAd, Context context, NativeAdLayout adContainer) {

        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without attaching it, then added once with addView, so it ends up
        // in the container exactly once.
        View adView = inflater.inflate(R.layout.fb_native_ad, adContainer, false);
        adContainer.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The ad-choices view is placed at index 0 after its container has been cleared.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button take clicks. The media view and icon are
        // passed separately to the registration call below.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Registration ties click and impression tracking to these views. The unregisterView call
        // at the start releases any earlier binding first.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);


    }


    //Facebook Medium Rectangles
    public void loadFbMediumRectangle(AdView med_rect, ViewGroup viewGroup) {
        // A null container means the banner is simply not placed.
        if (viewGroup != null) {
            try {

                // The container is emptied before the banner is added, so one banner occupies each
                // slot.
                if (viewGroup.getChildCount() > 0) {
                    viewGroup.removeAllViews();
                }

                if (viewGroup.getVisibility() != View.VISIBLE) {
                    viewGroup.setVisibility(View.VISIBLE);
                }

                // Uses the same styling rule as setAndShowAd: pixel padding applied once, plus the
                // red background.
                if (viewGroup.getPaddingLeft() == 0) {
                    viewGroup.setPadding(6, 6, 6, 6);
                }

                viewGroup.setBackgroundColor(ContextCompat.getColor(viewGroup.getContext(), R.color.redcolor));

                // The shared med_rect AdView is added here, and medRect_Loaded is cleared before
                // this call so it is only placed once per load.
                viewGroup.addView(med_rect);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Returns a fixed default text when the description cannot be used. Otherwise it returns the
     * description with one fixed word swapped for the app name.
     */
    private String videodis(String video_description) {
        String desc = "please follow me if you like my video, i feel proud to use an indain apps do you ?";

        // The test is "contains", not "equals". A description such as "nullable clip" therefore
        // also gets the default text.
        if (video_description != null && !video_description.contains("null") && !video_description.isEmpty()) {
            // Only three casings of the word are replaced: lower case, upper case and capitalized.
            // Any other mix of cases is left unchanged.
            desc = video_description.replace("likee", context.getString(R.string.app_name));
            desc =desc.replace("LIKEE",context.getString(R.string.app_name));
            desc =desc.replace("Likee", context.getString(R.string.app_name));
            return desc;
        } else {
            return desc;
        }


    }

}
