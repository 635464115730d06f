/*
 * Feeds a RecyclerView of Home_Get_Set items, treating an item with a null video_url as a filler
 * card and every other item as a full-screen video card. onBindViewHolder fills video cards with
 * names, sound, pictures, like state and random share and download counts, and wires click
 * handlers that mostly forward to the OnItemClickListener. At certain positions it also advances
 * an ad rotation: an in-house ad turn, then a network ad turn, where network turns alternate
 * between a native ad and a medium-rectangle banner. A filler card later shows whichever ad its
 * turn has ready, or falls back to rate and share buttons. The rotation lives in instance fields
 * that persist across binds, so what a filler card shows depends on the order in which positions
 * are bound.
 */
package com.fennefen.shortvideo.Thrill_Following_Video;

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
import com.fennefen.shortvideo.Thrill_Home.Home_Get_Set;
import com.fennefen.shortvideo.Thrill_Start_Menu.FirstScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Following_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public Context context;
    private ArrayList<Home_Get_Set> dataList;
    private Following_Adapter.OnItemClickListener listener;
    public ProgressBar pbarfromHome;
    /**
     * Position that last advanced the ad rotation, so binding the same position again right away
     * does not advance it twice.
     */
    private int lastIndex;
    private boolean hide;
    /**
     * Static, so one value is shared by every holder and every adapter instance; the click
     * handlers increment whatever value the most recent bind drew.
     */
    static int random_like, random_share, random_download, random_livewatch;
    private Activity activity;
    private AdView med_rect;
    /**
     * True when the next filler card should show an in-house ad rather than a network ad; flipped
     * at each trigger position.
     */
    private boolean OwnAds;
    /**
     * Records which network ad was requested last: true for the native ad, false for the
     * medium-rectangle banner.
     */
    private boolean isNativeFb;
    private boolean share_video = false;
    /**
     * Set by the banner's load callback and cleared when a filler card takes the banner, so each
     * loaded banner is attached to at most one card.
     */
    private boolean medRect_Loaded = false;
    /**
     * Index of the cached in-house ad to show next; it wraps back to 0 after the last stored ad.
     */
    public int ownAdIndex = 0;

    private NativeAd nativeAd;

    /**
     * hide decides whether video cards show the follow controls; pbar is shown whenever a video
     * holder is created and hidden after a video card binds.
     */
    public Following_Adapter(Context context, Activity activity, boolean hide, ProgressBar pbar, ArrayList<Home_Get_Set> dataList, Following_Adapter.OnItemClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        this.pbarfromHome = pbar;
        this.activity = activity;
        this.hide = hide;
    }

    /**
     * Only swaps the list reference and does not notify the adapter, so the screen updates only
     * after the caller calls a notify method.
     */
    public void setDataList(ArrayList dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType for items with a video URL; any other type gets the
        // share/rate/ad layout.
        if(viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_layout, null);
            // Inflating with a null root drops the layout's own root params, so MATCH_PARENT is
            // set here to make each card fill the whole list like a page.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new CustomViewHolder(view);
        }
        else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_rate_home, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new AdViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This null test must match the one in onBindViewHolder, because that method casts the
        // holder to the class chosen here.
        if(dataList.get(position).video_url == null){
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final Home_Get_Set currentItem = dataList.get(position);
        // Both counts are drawn again on every bind, so a card shows new numbers each time it is
        // bound.
        random_share = Following_Adapter.sharerandomnumber();
        random_download = Downlaod_randomnumber();

        // A trigger needs ads enabled, a non-zero position, and position modulo
        // Splash_A.dividertargethere equal to 8. For example, with a divider of 10, positions 8,
        // 18, 28 and 38 trigger in turn: the first sets OwnAds, the second loads a native ad, the
        // third sets OwnAds, and the fourth loads a banner. A divider of 8 or less never gives
        // remainder 8, so nothing loads. This runs for every item type, not only filler cards.
        if(!Splash_A.adoff && position != 0 && position%Splash_A.dividertargethere == 8  && lastIndex != position) {
            lastIndex = position;
            if (!OwnAds) {
                OwnAds = true;
            } else {
                OwnAds = false;
                if (!isNativeFb) {
                    isNativeFb = true;
                    // A new NativeAd replaces the previous field value; its listener does nothing,
                    // and filler cards check readiness later through isAdLoaded.
                    nativeAd = new NativeAd(context, Thrill_Constants.FB_NATIVE_Four_ID);
                    NativeAdListener nativeAdListener = new NativeAdListener() {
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
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }
                    };
                    nativeAd.setAdListener(nativeAdListener);
                    nativeAd.loadAd();
                } else {
                    isNativeFb = false;
                    // Unlike the native ad, the banner signals readiness only through
                    // medRect_Loaded, which its onAdLoaded callback sets.
                    med_rect = new AdView(context, Thrill_Constants.FB_MEDIUMRECTANGLE_TWO_ID, AdSize.RECTANGLE_HEIGHT_250);
                    AdListener listener = new AdListener() {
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
                    };
                    med_rect.setAdListener(listener);
                    med_rect.loadAd();

                }
            }
        }

            if (currentItem.video_url != null) {
                CustomViewHolder holder = (CustomViewHolder) holder1;

                // RecyclerView will not reuse this holder for other positions, so every video card
                // gets its own freshly inflated view.
                holder.setIsRecyclable(false);
                try {
                    // Loads the placeholder drawable as a bitmap and sets it as the player view's
                    // background; failure is only logged.
                    Picasso.with(context).load(R.drawable.image_placeholder).into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            holder.playerView.setBackground(new BitmapDrawable(context.getResources(),
                                    bitmap));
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
                    holder.bind(position, currentItem, listener);
                    holder.username.setText(currentItem.first_name + " " + currentItem.last_name);
                    // A null, empty or literal "null" sound name counts as no sound, and the
                    // uploader's name is shown as an original sound instead.
                    if (currentItem.sound_name == null || currentItem.sound_name.equals("") || currentItem.sound_name.equals("null")) {
                        holder.sound_name.setText("original sound - " + currentItem.first_name + " " + currentItem.last_name);
                    } else {

                        holder.sound_name.setText(currentItem.sound_name);
                    }
                    // Selecting the TextView is what lets marquee ellipsizing scroll, if the
                    // layout sets it.
                    holder.sound_name.setSelected(true);

                    holder.desc_txt.setText(currentItem.video_description);

                    Picasso.with(context).load(currentItem.profile_pic).placeholder(context.getResources().getDrawable(R.drawable.image_placeholder)).resize(100, 100).into(holder.user_pic);

                    // With no sound, the sound image falls back to the profile picture. An empty
                    // sound_pic becomes "Null" because Picasso rejects an empty path. A null
                    // sound_pic throws here, and the catch below swallows it.
                    if (currentItem.sound_name == null || currentItem.sound_name.equals("") || currentItem.sound_name.equals("null")) {
                        currentItem.sound_pic = currentItem.profile_pic;
                    } else {
                        if (currentItem.sound_pic.equals(""))
                            currentItem.sound_pic = "Null";
                    }
                    Picasso.with(context).load(currentItem.sound_pic).placeholder(context.getResources().getDrawable(R.drawable.image_placeholder)).resize(100, 100).into(holder.sound_image);

                    // Only the exact string "1" counts as liked; any other value shows the empty
                    // heart.
                    if (currentItem.liked.equals("1")) {
                        holder.like_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_fill));
                    } else {
                        holder.like_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
                    }
                    holder.like_txt.setText(currentItem.like_count);


                    holder.comment_txt.setText(currentItem.video_comment_count);

                    pbarfromHome.setVisibility(View.INVISIBLE);


                    // The random numbers drawn at the top of this bind are shown, not any counts
                    // from the item.
                    holder.downloadtext.setText(random_download + "");
                    holder.sharetext.setText(random_share + "");
                    // This replaces the like_count text set above, so the card shows the shared
                    // Following_F.random_like value.
                    holder.like_txt.setText(Following_F.random_like + "");


                } catch (Exception e) {
                    // Any exception during binding is swallowed, leaving the card with whatever
                    // was set before the failure.
                    System.out.println();
                }
            } else {
                AdViewHolder adViewHolder = (AdViewHolder) holder1;
                if (OwnAds) {
                    SharedPreferences prfs = Thrill_Utility.getRms(context);
                    // The number of in-house ads is stored in preferences; each ad's image is read
                    // from a cache key with the index appended, and its package name from a
                    // preference key with the same suffix.
                    int totoaladds = prfs.getInt("ownadscunt", 0);
                    Bitmap edt_custom_bitmap = Splash_A.readBitmapFromCache(context, "ownadsimg" + ownAdIndex);
                    String pacagevalueformnet = prfs.getString("apps_ads_pacakge_name_" + ownAdIndex, null);
                    // The index moves on before the entries are checked, so a missing entry is
                    // still skipped next time. With 3 ads the indexes go 0, 1, 2, 0; with 0 or 1
                    // ads the index stays 0.
                    if (ownAdIndex < totoaladds - 1) {
                        ownAdIndex++;
                    } else {
                        ownAdIndex = 0;
                    }
                    // Both the image and the package name are needed for the in-house ad; if
                    // either is missing, the card falls back to rate/share.
                    if (edt_custom_bitmap != null && pacagevalueformnet != null) {
                        Drawable d = new BitmapDrawable(context.getResources(), edt_custom_bitmap);
                        adViewHolder.sharemain.setVisibility(View.INVISIBLE);
                        adViewHolder.adspace.setVisibility(View.INVISIBLE);
                        adViewHolder.inHouseAd.setVisibility(View.VISIBLE);

                        adViewHolder.ad_image_adder.setBackground(d);
                        adViewHolder.installButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String app_pkg_name = pacagevalueformnet;
                                try {
                                    // The market: scheme opens the store app. If no activity
                                    // handles it, ActivityNotFoundException leads to the web store
                                    // URL for the same package.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_pkg_name)));
                                } catch (ActivityNotFoundException anfe) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app_pkg_name)));
                                }
                            }
                        });
                    } else {
                        // When this entry is missing, the resource string is passed through
                        // Thrill_R3J.ss2ddl and handed to Splash_A.get_houseAds_link_from_server,
                        // and this card shows rate/share in the meantime.
                        String adwalalnew = Thrill_R3J.ss2ddl(context.getResources().getString(R.string.adwalalink), context);
                        Splash_A.get_houseAds_link_from_server(context, adwalalnew);
                        shareVisibleOption(adViewHolder);
                    }
                } else {
                    if (isNativeFb) {
                        // The same NativeAd is shown on every filler card bound during a native
                        // turn while it stays loaded, because nothing clears it after it is shown.
                        if (nativeAd != null && nativeAd.isAdLoaded()) {
                            adViewHolder.sharemain.setVisibility(View.INVISIBLE);
                            adViewHolder.inHouseAd.setVisibility(View.INVISIBLE);
                            adViewHolder.adspace.setVisibility(View.VISIBLE);
                            adViewHolder.native_ad_container.setVisibility(View.INVISIBLE);
                            // Both ad hosts are hidden first; setAndShowAd then makes the native
                            // container visible again only if the ad is still loaded.
                            adViewHolder.ban.setVisibility(View.INVISIBLE);

                            final NativeAdLayout native_itemadcontainer = adViewHolder.native_ad_container;
                            setAndShowAd(native_itemadcontainer, nativeAd);
                        } else {
                            shareVisibleOption(adViewHolder);
                        }
                    } else {
                        if (medRect_Loaded) {
                            // The flag is cleared before the banner is attached, so later filler
                            // cards in a banner turn show rate/share until another banner finishes
                            // loading.
                            medRect_Loaded = false;
                            adViewHolder.sharemain.setVisibility(View.INVISIBLE);
                            adViewHolder.inHouseAd.setVisibility(View.INVISIBLE);
                            adViewHolder.adspace.setVisibility(View.VISIBLE);
                            adViewHolder.native_ad_container.setVisibility(View.INVISIBLE);
                            adViewHolder.ban.setVisibility(View.INVISIBLE);
                            loadFbMediumRectangle(med_rect, adViewHolder.ban);
                        } else {
                            shareVisibleOption(adViewHolder);
                        }
                    }
                }
            }

        }

    /**
     * Shows the rate/share panel and hides both ad panels; rate opens the store listing, and share
     * sends the app icon with a promo text.
     */
    public void shareVisibleOption(AdViewHolder adViewHolder) {
        adViewHolder.inHouseAd.setVisibility(View.INVISIBLE);
        adViewHolder.adspace.setVisibility(View.INVISIBLE);
        adViewHolder.sharemain.setVisibility(View.VISIBLE);
        adViewHolder.rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Thrill_Utility.launchMarket(context);

            }
        });
        adViewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With share_video false, share takes the image branch and never reads its file
                // argument, so null is passed.
                share_video = false;
                share(null);
            }
        });
    }

    public void share(File original_path) {
        try {
            // A promo text followed by a Play Store link built from this app's own package name.
            String your_string_here = "*\u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902 \u092d\u093e\u0930\u0924 \u0915\u093e \u0905\u092a\u0928\u093e \u0935\u0940\u0921\u093f\u092f\u094b \u0938\u094d\u091f\u0947\u091f\u0938 \u0910\u092a\u094d\u092a* ........  https://play.google.com/store/apps/details?id=" + context.getPackageName();
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);

            /*define a file to put your Bitmap*/
            File file = new File(context.getCacheDir(), "simage" + ".png");
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            Intent intent = new Intent(Intent.ACTION_SEND);

            if (share_video) {
                intent.setType("Video/*");
                intent.putExtra(Intent.EXTRA_TEXT, your_string_here);
                // The read-grant flag lets the receiving app open the content URI passed in
                // EXTRA_STREAM.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                            context.getString(R.string.file_provider_authority), original_path));
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(original_path));
                }
                context.startActivity(intent);

            } else {

                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, your_string_here);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                            context.getString(R.string.file_provider_authority), file));
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Does nothing unless the container exists and the ad has loaded. Old children are removed so
     * a rebound card does not stack ad views. Padding is added only while the left padding is
     * zero, so repeated calls keep the same 6-pixel frame, which shows the red background around
     * the ad.
     */
    private void setAndShowAd(NativeAdLayout view, NativeAd nativeAd) {
        try {
            if (view != null && nativeAd != null && nativeAd.isAdLoaded()) {
                if (view.getChildCount() > 0) {
                    view.removeAllViews();
                }
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
                if (view.getPaddingLeft() == 0) {
                    view.setPadding(6, 6, 6, 6);
                }
                view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.redcolor));
                inflateAd(nativeAd, context, view);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void inflateAd(NativeAd nativeAd, Context context, NativeAdLayout native_itemadcontainer) {
        // The same NativeAd is reused across filler cards, so views registered by an earlier bind
        // are released before the new layout is registered.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so the parent's layout params apply, then added to the
        // container by hand.
        View adView = inflater.inflate(R.layout.fb_native_ad, native_itemadcontainer, false);
        native_itemadcontainer.addView(adView);

        // Create native UI using the ad metadata.
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The ad options view is built against the whole NativeAdLayout and put first in its
        // container after old ones are removed.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, native_itemadcontainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Set the Text.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Only the title and call-to-action button respond to clicks; the media and icon views are
        // passed to registerViewForInteraction on their own.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Does nothing when parent is null. The banner is added after the old children are cleared. If
     * the AdView is still attached to another card, addView throws, and the catch prints it.
     */
    public void loadFbMediumRectangle(AdView adView, ViewGroup parent) {
        if (parent != null) {
            try {
                if (parent.getChildCount() > 0) {
                    parent.removeAllViews();
                }
                if (parent.getVisibility() != View.VISIBLE) {
                    parent.setVisibility(View.VISIBLE);
                }
                if (parent.getPaddingLeft() == 0) {
                    parent.setPadding(6, 6, 6, 6);
                }

                parent.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.redcolor));
                parent.addView(adView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a uniform integer in the inclusive range min to max. With the defaults,
     * nextInt(4001) gives 0 to 4000, so adding 4000 gives 4000 to 8000. The configured range
     * replaces the defaults only when both configured values are non-zero; a configured max below
     * min makes nextInt throw.
     */
    public static int sharerandomnumber() {
        int max = 8000;
        int min = 4000;

        if (Thrill_Constants.RandomMaxValue != 0 && Thrill_Constants.RandomMinValue != 0) {
            min = Thrill_Constants.RandomMinValue;
            max = Thrill_Constants.RandomMaxValue;
        }

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Works like sharerandomnumber but with a default of 4000 to 11000. When a range is
     * configured, both counts draw from that same range.
     */
    private int Downlaod_randomnumber() {
        int max = 11000;
        int min = 4000;

        if (Thrill_Constants.RandomMaxValue != 0 && Thrill_Constants.RandomMinValue != 0) {
            min = Thrill_Constants.RandomMinValue;
            max = Thrill_Constants.RandomMaxValue;
        }
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /*OnClick Listener*/
    public interface OnItemClickListener {
        /**
         * The clicked view is passed along so the listener can tell which control was tapped,
         * since several controls share this one callback.
         */
        void onItemClick(int position, Home_Get_Set currentItem, View view);
    }

    /**
     * An inner class, so it reads the adapter's hide flag, context and progress bar directly.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        PlayerView playerView;
        TextView username, sound_name;
        TextView like_txt, sharetext, desc_txt, comment_txt;
        ImageView user_pic, sound_image, like_image, comment_image;
        TextView downloadtext;
        RelativeLayout follow_layout;
        LinearLayout like_layout, comment_layout, downlaodzone, shared_layout, shareapponfb, report_layout;
        TextView follow;

        public CustomViewHolder(View itemView) {
            super(itemView);
            playerView = itemView.findViewById(R.id.playerview);
            username = itemView.findViewById(R.id.username);
            user_pic = itemView.findViewById(R.id.user_pic);
            sound_name = itemView.findViewById(R.id.sound_name);
            sound_image = itemView.findViewById(R.id.sound_image);


            downlaodzone = itemView.findViewById(R.id.downlaod_layout);

            follow_layout = itemView.findViewById(R.id.follow_layout);
            follow = itemView.findViewById(R.id.follow);

            // The follow controls are shown or hidden once, when the holder is created, based on
            // the adapter's hide flag.
            if (hide) {
                follow_layout.setVisibility(View.GONE);
                follow.setVisibility(View.GONE);
            } else {
                follow_layout.setVisibility(View.VISIBLE);
                follow.setVisibility(View.VISIBLE);
            }

            like_layout = itemView.findViewById(R.id.like_layout);
            like_image = itemView.findViewById(R.id.like_image);
            like_txt = itemView.findViewById(R.id.like_txt);
            downloadtext = itemView.findViewById(R.id.download_text);

            desc_txt = itemView.findViewById(R.id.desc_txt);
            comment_layout = itemView.findViewById(R.id.comment_layout);
            comment_image = itemView.findViewById(R.id.comment_image);
            comment_txt = itemView.findViewById(R.id.comment_txt);
            // Each new video holder shows the shared progress bar; onBindViewHolder hides it again
            // once the card is bound.
            pbarfromHome.setVisibility(View.VISIBLE);
            shared_layout = itemView.findViewById(R.id.shared_layout);
            sharetext = itemView.findViewById(R.id.share_text);

        }

        /**
         * Each handler captures the position and item from this bind, so the position is not
         * refreshed if items move later.
         */
        public void bind(final int postion, final Home_Get_Set currentItem, final Following_Adapter.OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(postion, currentItem, v);


                }
            });
            user_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(postion, currentItem, v);


                }
            });
            username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onItemClick(postion, currentItem, v);
                }
            });

            follow_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Follow requires the login flag in shared preferences; otherwise only a toast
                    // is shown.
                    if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false)) {
                        Follow_unFollow_User(currentItem, follow);
                    } else {
                        Toast.makeText(context, "Please Login into app First", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            like_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false)) {
                        // Liking changes only the icon, the shared counter and the static flag;
                        // currentItem.liked is not changed here. The branch taken on the next tap
                        // therefore depends on whether the listener updates the item. The listener
                        // below is called even when not logged in.
                        if (!currentItem.liked.equals("1")) {
                            like_image.setImageDrawable(context.getDrawable(R.drawable.ic_like_fill));

                            FirstScreenActivity.likehua = true;
                            Following_F.random_like++;
                            like_txt.setText(Following_F.random_like + "");

                        } else {
                            like_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));

                            FirstScreenActivity.likehua = false;
                            Following_F.random_like--;
                            like_txt.setText(Following_F.random_like + "");

                        }
                    } else {
                        Toast.makeText(context, "Please Login into app", Toast.LENGTH_SHORT).show();
                    }
                    listener.onItemClick(postion, currentItem, v);

                }
            });
            comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onItemClick(postion, currentItem, v);
                }
            });
            downlaodzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Post-increment shows the old value: if random_download is 5000, the text
                    // reads 5000 and the field becomes 5001. The first tap therefore leaves the
                    // bound number unchanged.
                    downloadtext.setText((random_download++) + "");
                    listener.onItemClick(postion, currentItem, v);
                }
            });

            shared_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same post-increment as the download counter: each tap shows the value before
                    // it grows by one.
                    sharetext.setText((random_share++) + "");

                    listener.onItemClick(postion, currentItem, v);
                }
            });
        }
    }

    /**
     * Sends the opposite of the item's current state: "0" becomes "1", and any other value becomes
     * "0". Only on success are the label and follow_status_number updated; a failure leaves both
     * unchanged. The user id falls back to an empty string when none is stored.
     */
    public void Follow_unFollow_User(final Home_Get_Set currentItem, final TextView frollow) {
        final String send_status;
        if (currentItem.follow_status_number.equals("0")) {
            send_status = "1";
        } else {
            send_status = "0";
        }

        ThrillFunctions.Call_Api_For_Follow_or_unFollow(activity, VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, ""),
                currentItem.fb_id, send_status, new API_CallBack() {
                    @Override
                    public void ArrayData(ArrayList arrayList) {

                    }

                    @Override
                    public void OnSuccess(String s) {


                        if (send_status.equals("1")) {
                            frollow.setText(" - UnFollow");
                            currentItem.follow_status_number = "1";
                        } else if (send_status.equals("0")) {
                            frollow.setText(" + Follow");
                            currentItem.follow_status_number = "0";
                        }

                    }

                    @Override
                    public void OnFail(String s) {

                    }
                });
    }

    /**
     * Holds three alternative panels: sharemain for rate/share, adspace holding the native
     * container and the banner host ban, and inHouseAd. onBindViewHolder makes exactly one of
     * these visible per bind.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout share, rate;
        RelativeLayout sharemain, adspace, ban;
        NativeAdLayout native_ad_container;
        Button installButton;
        ImageView ad_image_adder;
        RelativeLayout inHouseAd;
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
}
