/*
 * Feeds a vertical list of full-height rows: each entry with a video URL becomes a video card, and
 * each entry without one becomes an ad slot. Binding a video card fills user, sound, description,
 * follow and like state from its Home_Get_Set model, and every tap is forwarded to the
 * OnItemClickListener, with follow and like partly handled here. Ad slots show one of three
 * panels: an in-house ad rotated from shared preferences and the image cache, a Facebook native or
 * medium-rectangle ad, or a share-and-rate panel whenever no ad is ready. The OwnAds and
 * isNativeFb flags choose the ad kind; onBindViewHolder flips them at fixed positions and starts
 * asynchronous loads, so a slot shows whatever has finished loading when it is bound. Share,
 * download and like counters are static random numbers shared by all rows.
 */
package com.fennefen.shortvideo.Thrill_Home;

import android.app.Activity;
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
import com.fennefen.shortvideo.Thrill.API_CallBack;
import com.fennefen.shortvideo.Thrill.ThrillFunctions;
import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Start_Menu.FirstScreenActivity;
import com.fennefen.shortvideo.Thrill_Start_Menu.ShowVideo_F;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds adapter-wide mutable state, including the ad flags, the in-house ad index and the
 * counters, which persists across binds, so the order in which rows are bound affects what each
 * row shows.
 */
public class Home_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{


    /**
     * Backing list; each entry's video_url decides whether its row is a video card or an ad slot.
     */
    private ArrayList<Home_Get_Set> dataList;
    private OnItemClickListener listener;
    public Context context;
    private Activity activity;
    /**
     * Progress bar owned by the hosting screen: each newly created video holder shows it and each
     * successful video bind hides it.
     */
    public ProgressBar pbarfromHome;
    /**
     * When true, video holders created afterwards hide the follow control; it is read in the
     * CustomViewHolder constructor, so existing holders are unaffected by later changes.
     */
    private boolean hide;
    /**
     * Static display counters shared by every adapter instance and every row; random_share and
     * random_download are regenerated whenever a video holder is created.
     */
    static int random_share;
    static int random_download;
    static int random_livewatch;
    /**
     * Index of the next in-house ad to show, cycling from 0 to the stored ad count minus one.
     */
    public int ownAdIndex = 0;



    public Home_Adapter(Context context, Activity activity, boolean hidefollowbutton, ProgressBar pbar, ArrayList<Home_Get_Set> dataList, OnItemClickListener listener)
    {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        this.pbarfromHome = pbar;
        this.activity = activity;
        this.hide = hidefollowbutton;
    }


    /**
     * Swaps the list reference only and does not notify the adapter, so callers must trigger a
     * RecyclerView notify call afterwards or the item count and bindings go stale.
     */
    public void setDataList(ArrayList dataList)
    {
        this.dataList = dataList;
    }





    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view;

        // viewType 0 is a video row and anything else is an ad/share row. Inflating with a null
        // parent and then setting MATCH_PARENT params makes each row fill the RecyclerView, giving
        // one full-screen page per item.
        if(viewType == 0)
        {
            // Fresh counters for each created video holder; because the fields are static, rows
            // bound later all show the newest values.
            random_share = sharerandomnumber();
            random_download =Downlaod_randomnumber();

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_layout, null);
                    view.setLayoutParams( new RecyclerView.LayoutParams( RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT ) );
            return new CustomViewHolder(view);
        }
        else
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_rate_home, null);
                    view.setLayoutParams( new RecyclerView.LayoutParams( RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT ) );
            return new AdViewHolder(view);
        }


    }


    @Override
    public int getItemCount()
    {
        return dataList.size();
    }


    @Override
    public int getItemViewType(int position)
    {
        Home_Get_Set get_set = dataList.get(position);

        // checking card view exist or not if exist return 0 or return 1
        return get_set.video_url == null ? 1 : 0;
    }






    /**
     * lastIndex is the last position that toggled the ad flags; it starts at 0, which never
     * qualifies, so the first qualifying position always toggles. OwnAds true means the next ad
     * slot shows an in-house ad.
     */
    private int lastIndex;
    private boolean OwnAds;
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position)
    {
        Home_Get_Set get_set = dataList.get(position);

        // alternate between in-house ads and Facebook ads (native / medium rectangle)
        if (!Splash_A.adoff && position != 0 && position % Splash_A.dividertargethere == 8)
        {
            if (lastIndex != position) {
                lastIndex = position;
                if (!OwnAds) OwnAds = true;
                else
                {
                    OwnAds = false;

                    // Each native or rectangle request creates a new ad object and replaces the
                    // previous one. Loading is asynchronous, so the ad row bound right after may
                    // still find it unloaded and fall back to the share panel.
                    if (!isNativeFb)
                    {
                        isNativeFb = true;
                        // The native listener callbacks do nothing; readiness is checked later
                        // through nativeAd.isAdLoaded().
                        nativeAd = new NativeAd(context, Thrill_Constants.FB_NATIVE_TWO_ID);
                        nativeAd.setAdListener(new NativeAdListener()
                        {
                            @Override
                            public void onAdClicked(Ad ad) { }

                            @Override
                            public void onAdLoaded(Ad ad) { }

                            @Override
                            public void onError(Ad ad, AdError adError) { }

                            @Override
                            public void onLoggingImpression(Ad ad) { }

                            @Override
                            public void onMediaDownloaded(Ad ad) { }
                        });
                        nativeAd.loadAd();
                    }
                    else
                    {
                        isNativeFb = false;
                        med_rect = new AdView(context, Thrill_Constants.FB_MEDIUMRECTANGLE_TWO_ID, AdSize.RECTANGLE_HEIGHT_250);
                        med_rect.setAdListener(new AdListener()
                        {
                            @Override
                            public void onAdLoaded(Ad ad)
                            {
                                // This is the only signal that the rectangle can be attached; the
                                // ad-row branch consumes it and resets it.
                                medRect_Loaded = true;
                            }

                            @Override
                            public void onAdClicked(Ad ad) { }

                            @Override
                            public void onError(Ad ad, AdError adError) { }

                            @Override
                            public void onLoggingImpression(Ad ad) { }
                        });
                        med_rect.loadAd();
                    }
                }
            }
        }

        // Same test as getItemViewType, so the cast below matches the holder type created for this
        // position.
        if(get_set.video_url != null)
        {
            CustomViewHolder customviewholder = (CustomViewHolder) holder;
            // The holder is never recycled for another position, so the listeners captured in bind
            // always refer to this row.
            customviewholder.setIsRecyclable(false);

            try
            {
                // When Picasso delivers the bitmap, it becomes the player view's background; a
                // failure is only logged.
                Target target = new Target()
                {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        customviewholder.playerView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable)
                    {
                        Log.d("TAG", "FAILED");
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        Log.d("TAG", "Prepare Load"); }
                };

                // Loads the local placeholder drawable into the target, not a thumbnail of the
                // video itself.
                Picasso.with(context)
                        .load(R.drawable.image_placeholder)
                        .into(target);



                    customviewholder.bind(position, get_set, listener);
                    customviewholder.username.setText(get_set.first_name + " " + get_set.last_name);


                    // A missing, empty or literal "null" sound name falls back to "original sound
                    // - " plus the uploader's first and last name.
                    if (get_set.sound_name != null && !get_set.sound_name.equals("") && !get_set.sound_name.equals("null"))
                        customviewholder.sound_name.setText(get_set.sound_name);
                    else
                        customviewholder.sound_name.setText("original sound - " + get_set.first_name + " " + get_set.last_name);


                    // The selected state lets a marquee-styled TextView scroll its text.
                    customviewholder.sound_name.setSelected(true);
                    customviewholder.desc_txt.setText(get_set.video_description);


                    // Only "1" and "0" are mapped; any other value keeps the label's current text.
                    // A null follow_status_number throws, and the catch below turns that into an
                    // early return with the row partly bound.
                    if (get_set.follow_status_number.equals("1")) { customviewholder.follow.setText(" - UnFollow"); }
                    else if (get_set.follow_status_number.equals("0")) { customviewholder.follow.setText(" + Follow"); }


                   Picasso.with(context)
                           .load(get_set.profile_pic)
                           .placeholder( context.getResources().getDrawable(R.drawable.image_placeholder) )
                           .resize(100, 100)
                           .into(customviewholder.user_pic);

                    // Mutates the model: an empty sound_pic becomes "Null", and with no usable
                    // sound name the sound image reuses the profile picture, so later binds of
                    // this entry see the changed value.
                    if (get_set.sound_name != null && !get_set.sound_name.equals("") && !get_set.sound_name.equals("null"))
                    {
                        if (get_set.sound_pic.equals("")) get_set.sound_pic = "Null";
                    }
                    else {
                        get_set.sound_pic = get_set.profile_pic;
                    }

                     Picasso.with(context)
                             .load(get_set.sound_pic)
                             .placeholder( context.getResources().getDrawable(R.drawable.image_placeholder) )
                             .resize(100, 100)
                             .into(customviewholder.sound_image);


                    // "1" shows the filled heart; every other value shows the outline.
                    if (get_set.liked.equals("1"))
                        customviewholder.like_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_fill));
                    else
                        customviewholder.like_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));


                    customviewholder.comment_txt.setText(get_set.video_comment_count);

                   // Hides the screen's progress bar shown by the holder constructor once a video
                   // row has bound.
                   pbarfromHome.setVisibility(View.INVISIBLE);
                    customviewholder.downloadtext.setText("" +random_download);
                    customviewholder.sharetext.setText( ""+random_share);


                    // The like count is the shared Home_F.random_like, so every row shows the same
                    // number.
                    customviewholder.like_txt.setText(""+ Home_F.random_like);



                }
            catch (Exception e) { return; }
        }
        else
        {
            //  loading ads space data


            AdViewHolder adViewHolder = (AdViewHolder) holder;

            // OwnAds reflects the most recent toggle, which may have happened at an earlier
            // position, not at this one.
            if (OwnAds)
            {
                SharedPreferences s = Thrill_Utility.getRms(context);
                // ownadscunt stores how many in-house ads exist; the image and the package name
                // are both keyed by the index ownAdIndex.
                int adCount = s.getInt("ownadscunt", 0);
                Bitmap ownadimage = Splash_A.readBitmapFromCache(context, "ownadsimg" + ownAdIndex);
                String pacagevalueformnet = s.getString("apps_ads_pacakge_name_" + ownAdIndex, null);

                // The rotation advances before the data is checked, so a missing entry is skipped
                // rather than retried. With a count of 3, ownAdIndex runs 0, 1, 2, 0; a count of 0 or 1
                // keeps it at 0.
                if (ownAdIndex < adCount - 1) ownAdIndex++;
                else ownAdIndex = 0;

                // Needs both the cached image and the package name; otherwise the link is
                // requested again and the share panel is shown for now.
                if (ownadimage != null && pacagevalueformnet != null)
                {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), ownadimage);

                    adViewHolder.sharemain.setVisibility(View.INVISIBLE);
                    adViewHolder.adspace.setVisibility(View.INVISIBLE);
                    adViewHolder.inHouseAd.setVisibility(View.VISIBLE);

                    // The ad image is set as the view's background, not as its image source.
                    adViewHolder.ad_image_adder.setBackground(bitmapDrawable);

                    adViewHolder.installButton.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                String packageName = pacagevalueformnet;
                                Intent intent;

                                try {
                                    // Tries the Play Store app first; if no activity handles the
                                    // market scheme, it opens the store web page for the same
                                    // package.
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException anfe) {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                                    context.startActivity(intent);
                                }
                            }
                        });
                }
                else
                {
                    // Resolves the string resource through Thrill_R3J.ss2ddl and passes the result
                    // to Splash_A, which fetches in-house ad data for later slots.
                    String link = Thrill_R3J.ss2ddl(context.getResources().getString(R.string.adwalalink), context);
                    Splash_A.get_houseAds_link_from_server(context,link);
                    shareVisibleOption(adViewHolder);
                }
            }
            else
                {
                    if (isNativeFb)
                    {
                        // A native ad is shown only when it exists and has fully loaded. The
                        // container is first set invisible, and setAndShowAd makes it visible
                        // again.
                        if (nativeAd != null && nativeAd.isAdLoaded())
                        {
                            adViewHolder.sharemain.setVisibility(View.INVISIBLE);
                            adViewHolder.inHouseAd.setVisibility(View.INVISIBLE);
                            adViewHolder.adspace.setVisibility(View.VISIBLE);
                            adViewHolder.native_ad_container.setVisibility(View.INVISIBLE);
                            adViewHolder.ban.setVisibility(View.INVISIBLE);

                            setAndShowAd( adViewHolder.native_ad_container, nativeAd);
                        }
                        else shareVisibleOption(adViewHolder);
                    }

                    else  //mediumrectangle
                        {
                            // The flag is consumed, so one loaded rectangle goes to a single slot;
                            // later slots fall back to the share panel until a new load completes.
                            if (medRect_Loaded)
                            {
                                medRect_Loaded = false;

                                adViewHolder.sharemain.setVisibility(View.INVISIBLE);
                                adViewHolder.inHouseAd.setVisibility(View.INVISIBLE);
                                adViewHolder.adspace.setVisibility(View.VISIBLE);
                                adViewHolder.native_ad_container.setVisibility(View.INVISIBLE);
                                adViewHolder.ban.setVisibility(View.INVISIBLE);

                                // ban was hidden just above; loadFbMediumRectangle makes it
                                // visible again as it attaches the ad.
                                loadFbMediumRectangle(med_rect, adViewHolder.ban);
                            }
                        else shareVisibleOption(adViewHolder);
                    }
                }
        }
    }








    /**
     * Fallback panel for ad rows: hides both ad panels and shows the share/rate panel. The
     * listeners are set again on every call, so one holder can switch panels across binds.
     */
    public void shareVisibleOption(AdViewHolder adViewHolder)
    {
        adViewHolder.inHouseAd.setVisibility( View.INVISIBLE );
        adViewHolder.adspace.setVisibility( View.INVISIBLE );

        adViewHolder.sharemain.setVisibility( View.VISIBLE );


        adViewHolder.rate.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Thrill_Utility.launchMarket(context);
            }
        } );


        adViewHolder.share.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // Sharing proceeds only if the permission check passes; a new ShowVideo_F is
                // created just for that check. Clearing share_video makes share take the image
                // branch, so its null argument is never read.
                if ( new ShowVideo_F().check_permissions() )
                {
                    share_video = false;
                    share(null);
                }

            }
        } );
    }








    /**
     * Sends an ACTION_SEND intent with the store message plus either the given video file or the
     * app icon. On every call the icon is decoded and written to simage.png in the cache dir,
     * overwriting the last copy, even when a video is shared. Any failure is caught and only
     * logged.
     */
    public void share(File imagefile)
    {
        try
        {
            String msg_for_share = "*डाउनलोड करें भारत का अपना वीडियो स्टेटस ऐप्प* ........  https://play.google.com/store/apps/details?id=" + context.getPackageName();
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
            File file = new File(context.getCacheDir(), "simage.png");

            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

            Intent intent = new Intent(Intent.ACTION_SEND);


            // share_video chooses the payload: true sends imagefile, which must then be non-null;
            // false sends the cached icon file.
            if (share_video)
            {
                intent.setType("Video/*");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, msg_for_share);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                // From Android N on, file URIs cannot be passed to other apps, so a FileProvider
                // content URI is built with the authority from file_provider_authority. The
                // read-permission flag added above lets the receiving app open it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), imagefile));
                else
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imagefile));

                context.startActivity(intent);
            }

            else
                {
                    intent.setType("image/*");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, msg_for_share);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file));
                    else
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

                    context.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }




    //  LOADING ads place data



    private NativeAd nativeAd;
    /**
     * isNativeFb records which Facebook format was requested last, and so which one the next
     * Facebook slot tries to show. medRect_Loaded is set by the rectangle's listener and cleared
     * once the rectangle is shown.
     */
    private boolean isNativeFb;
    private AdView med_rect;
    private boolean medRect_Loaded = false;


    /**
     * Acts only when the container exists and the ad has loaded. It clears old children so the
     * container holds one ad view, pads it by 6 pixels per side if unpadded, sets a red background
     * and inflates the ad layout into it. Exceptions are logged and the slot stays as it was.
     */
    private void setAndShowAd(NativeAdLayout addcontainer, NativeAd ad)
    {
        try {
            if (addcontainer != null && ad != null && ad.isAdLoaded()) {
                if (addcontainer.getChildCount() > 0) addcontainer.removeAllViews();

                if (addcontainer.getVisibility() != View.VISIBLE) addcontainer.setVisibility(View.VISIBLE);

                if (addcontainer.getPaddingLeft() == 0) addcontainer.setPadding(6,6,6,6);

                 addcontainer.setBackgroundColor(ContextCompat.getColor(addcontainer.getContext(), R.color.redcolor));

                inflateAd(ad, context, addcontainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Unregistering first detaches the ad from views of an earlier slot before it is registered
     * with the new layout.
     */
    private void inflateAd(NativeAd nativeAd, Context context , NativeAdLayout nativeAdLayout)
    {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        View adView = inflater.inflate(R.layout.fb_native_ad, nativeAdLayout, false);
        // The layout was inflated with attachToRoot false, so it takes layout params from
        // nativeAdLayout but has to be added explicitly here.
        nativeAdLayout.addView(adView);


        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices view is inserted at index 0 after any earlier one is cleared.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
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
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction( adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }




    /**
     * Clears the target layout, makes it visible, pads it by 6 pixels if unpadded, sets the red
     * background and adds the rectangle view. Adding a view that already has a parent throws; that
     * and any other exception are only logged.
     */
    public void loadFbMediumRectangle(AdView medRectAd, ViewGroup admob_nativeAdLayout)
    {
        try
        {
            if (admob_nativeAdLayout != null)
            {
                if (admob_nativeAdLayout.getChildCount() > 0) admob_nativeAdLayout.removeAllViews();

                if (admob_nativeAdLayout.getVisibility() != View.VISIBLE) admob_nativeAdLayout.setVisibility(View.VISIBLE);

                if (admob_nativeAdLayout.getPaddingLeft() == 0) admob_nativeAdLayout.setPadding(6, 6, 6, 6);

                admob_nativeAdLayout.setBackgroundColor(ContextCompat.getColor(admob_nativeAdLayout.getContext(), R.color.redcolor));

                admob_nativeAdLayout.addView(medRectAd);
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }








    /**
     * Returns a uniform random int from RandomMinValue to RandomMaxValue inclusive; if either is
     * 0, the range is 4000 to 8000, which is nextInt(4001) plus 4000. If RandomMaxValue is below
     * RandomMinValue, the bound is not positive and nextInt throws IllegalArgumentException.
     */
    public static int sharerandomnumber()
    {
        int min, max;
        if(Thrill_Constants.RandomMaxValue == 0 || Thrill_Constants.RandomMinValue == 0)
        {
            min = 4000;
            max = 8000;
        }
        else
        {
            min = Thrill_Constants.RandomMinValue;
            max = Thrill_Constants.RandomMaxValue;
        }


        return new Random().nextInt((max - min) + 1) + min;

    }


    /**
     * Works like sharerandomnumber, but the default range is 4000 to 11000, which is nextInt(7001)
     * plus 4000.
     */
    private int Downlaod_randomnumber()
    {
        int min, max;
        if(Thrill_Constants.RandomMaxValue == 0 || Thrill_Constants.RandomMinValue == 0)
        {
            min = 4000;
            max = 11000;
        }
        else
        {
            min = Thrill_Constants.RandomMinValue;
            max = Thrill_Constants.RandomMaxValue;
        }


        return new Random().nextInt((max - min) + 1) + min;

    }









    /**
     * Requests the opposite of the model's follow status: "0" sends "1" and any other value sends
     * "0". The caller's id comes from shared preferences and defaults to an empty string. The
     * label and model change only after the server reports success; on failure both stay unchanged
     * and nothing is shown.
     */
    public void Follow_unFollow_User(Home_Get_Set model, TextView follow)
    {
        String send_status ;
        if (model.follow_status_number.equals( "0" )) send_status = "1";
        else send_status = "0";


        String followed_person_id = model.fb_id;
        String current_fb_ID = VariablesThrill.sharedPreferences.getString( VariablesThrill.u_id, "");


        ThrillFunctions.Call_Api_For_Follow_or_unFollow(activity, current_fb_ID, followed_person_id, send_status, new API_CallBack()
        {
            @Override
            public void ArrayData(ArrayList arrayList) { }

            @Override
            public void OnSuccess(String s)
            {
                if (send_status.equals("1"))
                {
                    follow.setText(" - UnFollow");
                    // Keeps the model in step so the next tap sends the reverse request and a
                    // rebind shows the same label.
                    model.follow_status_number = "1";
                }
                else if (send_status.equals("0"))
                {
                    follow.setText(" + Follow");
                    model.follow_status_number = "0";
                }
            }

            @Override
            public void OnFail(String s) { }
        });


    }











    private boolean click = false;




    private boolean share_video = false;

    /**
     * Every tap on a video row arrives here with the clicked view, so the receiver tells the
     * actions apart by that view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Home_Get_Set model, View view);
    }






    /**
     * Ad-row views; each bind shows exactly one of sharemain, adspace or inHouseAd. adspace holds
     * native_ad_container for native ads and ban for medium rectangles.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout share, rate, sharemain;
        RelativeLayout adspace;
        NativeAdLayout native_ad_container;
        RelativeLayout inHouseAd;
        RelativeLayout ban;

        ImageView ad_image_adder;
        ViewGroup viewGroup;
        Button installButton;

        public AdViewHolder(@NonNull View itemView) {
            super( itemView );
            share = (RelativeLayout) itemView.findViewById( R.id.share );
            rate = (RelativeLayout) itemView.findViewById( R.id.rate );
            sharemain = (RelativeLayout) itemView.findViewById( R.id.sharemain );

//          Ads space details


            adspace = (RelativeLayout) itemView.findViewById(R.id.adspace);
            ban = (RelativeLayout) itemView.findViewById(R.id.ban);
            native_ad_container = (NativeAdLayout) itemView.findViewById(R.id.native_ad_container);
            inHouseAd = (RelativeLayout) itemView.findViewById(R.id.in_house_ad);
            installButton = (Button) itemView.findViewById(R.id.install_button);
            ad_image_adder = (ImageView) itemView.findViewById(R.id.adimageadder);
        }
    }






    /**
     * Video-row views. The constructor fixes follow visibility from hide and shows the screen's
     * progress bar until a bind hides it.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder
    {
        TextView desc_txt, sharetext ,downloadtext;
        PlayerView playerView;
        TextView username;
        TextView sound_name;
        ImageView user_pic;
        LinearLayout downlaodzone;
        ImageView sound_image;
        LinearLayout like_layout;
        ImageView like_image;
        TextView like_txt;
        LinearLayout comment_layout;
        ImageView comment_image;
        TextView comment_txt;
        LinearLayout shared_layout;
        LinearLayout text_layout;
        LinearLayout shareapponfb;
        RelativeLayout follow_layout;
        TextView follow;



        public CustomViewHolder(@NonNull View itemView)
        {
            super( itemView );


            this.playerView = itemView.findViewById( R.id.playerview );


            this.username = itemView.findViewById( R.id.username );
            this.user_pic = itemView.findViewById( R.id.user_pic );
            this.sound_name = itemView.findViewById( R.id.sound_name );
            this.sound_image = itemView.findViewById( R.id.sound_image );
            this.downlaodzone =   itemView.findViewById( R.id.downlaod_layout);
            this.follow_layout = itemView.findViewById( R.id.follow_layout );
            this.follow = itemView.findViewById( R.id.follow );


            // Read once per holder; because holders are not recycled, each newly created row picks
            // up the current value.
            if(hide)
            {
                follow_layout.setVisibility( View.GONE );
                follow.setVisibility( View.GONE );
            }
            else
            {
                follow_layout.setVisibility( View.VISIBLE );
                follow.setVisibility( View.VISIBLE );

            }
            this.like_layout = itemView.findViewById( R.id.like_layout );
            this.like_image = itemView.findViewById( R.id.like_image );
            this.like_txt = itemView.findViewById( R.id.like_txt );
            this.downloadtext =  itemView.findViewById( R.id.download_text);


            this.desc_txt = itemView.findViewById( R.id.desc_txt );
            this.comment_layout = itemView.findViewById( R.id.comment_layout );
            this.comment_image = itemView.findViewById( R.id.comment_image );
            this.comment_txt = itemView.findViewById( R.id.comment_txt );


            //Social share

            pbarfromHome.setVisibility(View.VISIBLE);

            this.shared_layout =  itemView.findViewById(R.id.shared_layout);
            this.sharetext =  itemView.findViewById( R.id.share_text);



        }


        /**
         * The listeners capture position and model at bind time. Most taps only forward to the
         * listener; follow, like, download and share also update the row first.
         */
        public void bind(final int posistion, final Home_Get_Set model, final OnItemClickListener listener)
        {
            itemView.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onItemClick( posistion, model, v );
                }
            } );

            user_pic.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onItemClick( posistion, model, v );
                }
            } );

            username.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onItemClick( posistion, model, v );
                }
            } );


            follow_layout.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A logged-out user gets a toast and no request is sent; follow taps are never
                    // forwarded to the listener.
                    if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false))
                    {
                        Follow_unFollow_User(model, follow);
                    }
                    else Toast.makeText( context, "Please Login into app First", Toast.LENGTH_SHORT ).show();
                }
            } );


            like_layout.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false))
                    {
                        // The row's own liked state picks the change: with a count of 120, a tap
                        // on a row not liked shows 121 and the filled heart, and a tap on a liked
                        // row 119 and the outline. random_like is the count every row shows. The
                        // click is forwarded even when the user is logged out.
                        if (!model.liked.equals("1"))
                        {
                            like_image.setImageDrawable(context.getDrawable(R.drawable.ic_like_fill));
                            FirstScreenActivity.likehua = true;
                            Home_F.random_like++;
                            like_txt.setText(""+ Home_F.random_like);
                        }
                        else
                            {
                                like_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
                                FirstScreenActivity.likehua = false;
                                Home_F.random_like--;
                                like_txt.setText(""+ Home_F.random_like);

                        }

                    }
                    else Toast.makeText( context, "Please Login into app", Toast.LENGTH_SHORT ).show();
                    listener.onItemClick( posistion, model, v );

                }
            } );


            comment_layout.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onItemClick( posistion, model, v );
                }
            } );


            downlaodzone.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // Post-increment: the current shared counter is shown and then increased by
                    // one. Example: 5000 is shown and random_download becomes 5001, so the next
                    // tap on any row shows 5001.
                    downloadtext.setText( "" +random_download++ );
                    listener.onItemClick( posistion, model, v );


                }
            } );


            shared_layout.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // Same post-increment pattern with the shared random_share counter, then the
                    // tap is forwarded to the listener.
                    sharetext.setText( ""+random_share++ );
                    listener.onItemClick( posistion, model, v );

                }
            } );



        }

    }




}
