/*
 * Builds one pager card that shows a user's profile picture, name, description, video count and
 * follower count, all read from the arguments Bundle that getInstance packs. The fragment must be
 * created through getInstance, because onCreateView reads getArguments() without a null check.
 * Creating the view also writes the card's position into the static pos and
 * CardFragmentPagerAdapter.position, so both hold the most recently created card, not necessarily
 * the visible one. Tapping the card calls open_profile, which swaps a Profile_F for that user into
 * the host activity's R.id.MainMenuFragment container.
 */
package com.fennefen.shortvideo.Thrill_Following_Video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill_Profile.Profile_F;

import de.hdodenhof.circleimageview.CircleImageView;

public class CardFragment extends Fragment   {
    ImageView profile_image_round;
    TextView videonumber;
    TextView followertext;
    TextView user_name;
    TextView user_discription;
    private CardView cardView;

    private CardView click_card;
    TextView click_card_text;
    RelativeLayout relativeLayout;
    public static int pos = 0;
    ImageView pofile_image_big;
    CircleImageView secound_profilepic;


    /**
     * Static, so it only ever refers to the Bundle from the latest getInstance call; each fragment
     * still receives its own new Bundle.
     */
    private static Bundle args = null;


    /**
     * The keys written here must match the ones onCreateView and the click handler read back, for
     * example "profileurl", "numbervideo" and "fbid".
     */
    public static Fragment getInstance(int position, String username, String profile_image, String dis, String follower, String following, String like, String video, String first_name, String fb_id) {
        CardFragment fragment = new CardFragment();
        args = new Bundle();
        args.putInt("position", position);
        args.putString("username", username);
        args.putString("profileurl", profile_image);
        args.putString("dis", dis);
        args.putString("follower", follower);
        args.putString("following", following);
        args.putString("likecunt", like);
        args.putString("numbervideo", video);
        args.putString("firstname", first_name);
        args.putString("fbid", fb_id);
        fragment.setArguments(args);
        return fragment;

    }

    @SuppressLint("DefaultLocale")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_viewpager, container, false);
        intView(view);
        cardView = view.findViewById(R.id.cardView);

        // The maximum elevation is the current elevation times 8, so a card at elevation 4 gets a
        // maximum of 32.
        cardView.setMaxCardElevation(cardView.getCardElevation() * CardAdapter.MAX_ELEVATION_FACTOR);
        pos = getArguments().getInt("position");

        // Shares the position through the adapter's static field, overwritten by every card that
        // builds its view.
        CardFragmentPagerAdapter.position = pos;

        // Any exception thrown while setting up the Picasso requests is only logged, leaving both
        // image views without a loaded picture.
        try {
            if (getArguments().getString("profileurl") != null) {
                final String propfile_pic = getArguments().getString("profileurl");
                // The same URL loads into the round and the second profile views, each showing the
                // placeholder until the image arrives.
                Picasso.with(getContext()).load(propfile_pic).placeholder(R.drawable.image_placeholder).into(profile_image_round);
                Picasso.with(getContext()).load(propfile_pic).placeholder(R.drawable.image_placeholder).into(secound_profilepic);


            }

        } catch (Exception e) {
            Log.i("checkexecp", "" + e);
        }


        if (getArguments().getString("username") != null) {
            user_name.setText(getArguments().getString("username"));
        }
        if (getArguments().getString("dis") != null) {
            user_discription.setText(getArguments().getString("dis"));
        }
        if (getArguments().getString("numbervideo") != null) {

            // The text must be an integer, so "007" shows as 7; non-numeric text throws
            // NumberFormatException here, outside the try, and view creation fails.
            videonumber.setText("" + Integer.parseInt(getArguments().getString("numbervideo")));
        }
        if (getArguments().getString("follower") != null) {

            followertext.setText("" + Integer.parseInt(getArguments().getString("follower")));
        }

        // Arguments are read when the card is tapped, and "username" holds the display name, so
        // that name is passed to the profile as user_name.
        click_card_text.setText("Visit Profile");
        click_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String fb_id = getArguments().getString("fbid");
                String first_name = getArguments().getString("username");
                String profile_photo = getArguments().getString("profileurl");

                open_profile(true, fb_id, first_name, profile_photo);
            }
        });


        return view;
    }

    /**
     * Must run before the text and image fields are used in onCreateView, because it is what binds
     * them to the inflated layout.
     */
    public void intView(View view) {
        profile_image_round = view.findViewById(R.id.profile_image_round);
        videonumber = view.findViewById(R.id.videonumber);
        followertext = view.findViewById(R.id.followertext);
        user_name = view.findViewById(R.id.user_name);
        user_discription = view.findViewById(R.id.user_discription);
        relativeLayout = view.findViewById(R.id.fullclick);
        click_card_text = view.findViewById(R.id.click_card_text);
        click_card = view.findViewById(R.id.click_card);
        secound_profilepic = view.findViewById(R.id.secound_profilepic);

    }

    /**
     * Returns null until onCreateView has run; the adapter's getCardViewAt depends on this.
     */
    public CardView getCardView() {
        return cardView;
    }

    /**
     * When animation is true the profile slides in horizontally, otherwise vertically. The host
     * activity must be attached, since getActivity() is used directly. addToBackStack lets Back
     * return to the card pager.
     */
    public void open_profile(boolean animation, String fb_if_, String first_name_, String profile_photo_) {

        Profile_F fragmentSettings = new Profile_F(false);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (animation) {
            transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);
        } else {
            transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
        }
        Bundle bundle = new Bundle();
        bundle.putString("user_id", fb_if_);
        bundle.putString("user_name", first_name_);
        bundle.putString("user_pic", profile_photo_);
        bundle.putString("comefrom", "home");
        fragmentSettings.setArguments(bundle);
        transaction.addToBackStack(null);
        transaction.replace(R.id.MainMenuFragment, fragmentSettings).commit();
    }


}
