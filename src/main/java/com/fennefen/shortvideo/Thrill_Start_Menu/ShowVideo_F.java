/*
 * Builds the app's main five-tab screen: a pager holding the home feed, near-me, a blank center
 * page, notifications and profile, driven by a TabLayout whose tabs use custom icon views.
 * onCreateView inflates the layout and keeps an optional "notiurl" argument. onActivityCreated
 * then creates the adapter, links tabs to the pager and installs the icons and listeners, so the
 * views must exist before setupTabIcons runs. Selecting a tab recolors every icon and either
 * stretches the pager under the tab bar (home) or places it above it. Back presses are passed on
 * to the fragment shown in the current page.
 */
package com.fennefen.shortvideo.Thrill_Start_Menu;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.facebook.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.fennefen.shortvideo.BlankFragment;
import com.fennefen.shortvideo.CodeByMe.Java.Thrill_All_Diologe;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Utility;
import com.fennefen.shortvideo.NearMe.NearMeContainer;
import com.fennefen.shortvideo.NetNotifications_Activity.NotiContainer_F;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Home.Container_F;
import com.fennefen.shortvideo.Thrill_Login.Login;
import com.fennefen.shortvideo.Thrill_Profile.Profile_F;
import com.fennefen.shortvideo.Thrill_Start_Menu.RelateToFragment_OnBack.OnBackPressListener;
import com.fennefen.shortvideo.Thrill_Start_Menu.RelateToFragment_OnBack.RootFragment;
import com.fennefen.shortvideo.Video_Recording.Video_Recoder_A;

public class ShowVideo_F extends RootFragment implements View.OnClickListener {
    /**
     * Static, so other classes can reach it and each new instance overwrites it with the tab bar
     * from its own layout.
     */
    public static TabLayout tabLayout;
    Context context;
    com.google.android.gms.ads.InterstitialAd interstitialAd_google;
    InterstitialAd interstitialAd_fb;
    /**
     * Read from the arguments in onCreateView and handed to the home page's Container_F under the
     * same "notiurl" key when the adapter creates position 0; null when the argument is missing.
     */
    private String notificationurl;
    private ViewPagerAdapter adapter;
    protected Custom_ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);


        if (getArguments() != null) {
            notificationurl = getArguments().getString("notiurl");
        }
        // Applied after the main layout is already inflated, so it only affects views inflated
        // later from this context, such as the tab item views in setupTabIcons.
        getContext().setTheme(R.style.workImageSide);
        context = getContext();
        Thrill_Utility.getRms(getContext()).getBoolean("adsonornot_after30", false);

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        pager = (Custom_ViewPager) view.findViewById(R.id.viewpager);
        // With five pages and a limit of five on each side, every page stays alive once created,
        // so destroyItem seldom runs and registeredFragments keeps all instances.
        pager.setOffscreenPageLimit(5);
        pager.setPagingEnabled(false);


        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here rather than in onCreateView because it needs the pager found there; the child
        // fragment manager nests the pages inside this fragment so they are saved and restored
        // with it.
        adapter = new ViewPagerAdapter(
                getResources(),
                getChildFragmentManager());
        pager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs, one per adapter page, so getTabAt(0..4) only
        // returns tabs after this call; setupTabIcons must come after it.
        tabLayout.setupWithViewPager(pager);
        setupTabIcons();
    }

    /**
     * Every page fragment is cast to OnBackPressListener, so each page type the adapter creates
     * must implement it. Returns false when the current page has not been instantiated, leaving
     * the back press to the caller.
     */
    @Override
    public boolean onBackPressed() {
        // currently visible tab Fragment
        OnBackPressListener currentFragment = (OnBackPressListener) adapter
                .getRegisteredFragment(pager.getCurrentItem());
        if (currentFragment != null) {
            // lets see if fragment wants to handle onbackpress for itself
            return currentFragment.onBackPressed();
        }
        return false;
    }

    /**
     * Gives each tab a custom view with the home tab drawn as selected and the others gray, then
     * installs the selection listener and the click handlers that gate tab changes behind login
     * and permission checks.
     */
    private void setupTabIcons() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tablayout, null);
        ImageView img = view.findViewById(R.id.image);
        img.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_white));
        tabLayout.getTabAt(0).setCustomView(view);

        View view_discover = LayoutInflater.from(context).inflate(R.layout.item_tablayout, null);
        ImageView img_discover = view_discover.findViewById(R.id.image);
        img_discover.setImageDrawable(getResources().getDrawable(R.drawable.ic_discovery_gray));
        // Discover starts tinted white while notifications and profile start at half-white,
        // matching the home-selected look that OnHome_Click also produces.
        img_discover.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(1).setCustomView(view_discover);

        // The center tab uses a different item layout, and both selection callbacks leave position
        // 2 untouched.
        View view_face = LayoutInflater.from(context).inflate(R.layout.item_add_tab_layout, null);

        tabLayout.getTabAt(2).setCustomView(view_face);

        View view_noti = LayoutInflater.from(context).inflate(R.layout.item_tablayout, null);
        ImageView img_noti = view_noti.findViewById(R.id.image);
        img_noti.setImageDrawable(getResources().getDrawable(R.drawable.ic_notification_gray));
        img_noti.setColorFilter(ContextCompat.getColor(context, R.color.colorwhite_50), android.graphics.PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(3).setCustomView(view_noti);

        View view_profile = LayoutInflater.from(context).inflate(R.layout.item_tablayout, null);
        ImageView img_profile = view_profile.findViewById(R.id.image);
        img_profile.setImageDrawable(getResources().getDrawable(R.drawable.ic_profile_gray));
        img_profile.setColorFilter(ContextCompat.getColor(context, R.color.colorwhite_50), android.graphics.PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(4).setCustomView(view_profile);

        // In onTabSelected the bulk recolor (OnHome_Click or Onother_Tab_Click) runs first and the
        // selected icon is set afterwards, so its red drawable and app_color tint are not
        // overwritten. Example: selecting tab 3 tints tabs 0, 1, 3 and 4 black, then gives tab 3
        // the red notification icon tinted app_color.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            Thrill_All_Diologe all_diologe = new Thrill_All_Diologe();


            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                ImageView img = view.findViewById(R.id.image);
                switch (tab.getPosition()) {
                    case 0:
                        OnHome_Click(true);
                        img.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_white));
                        break;
                    case 1:
                        Onother_Tab_Click();
                        img.setImageDrawable(getResources().getDrawable(R.drawable.ic_discover_red));
                        img.setColorFilter(ContextCompat.getColor(context, R.color.app_color), android.graphics.PorterDuff.Mode.SRC_IN);

                        break;
                    case 2:

                        break;
                    case 3:
                        Onother_Tab_Click();
                        img.setImageDrawable(getResources().getDrawable(R.drawable.ic_notification_red));
                        img.setColorFilter(ContextCompat.getColor(context, R.color.app_color), android.graphics.PorterDuff.Mode.SRC_IN);

                        break;
                    case 4:
                        Onother_Tab_Click();
                        img.setImageDrawable(getResources().getDrawable(R.drawable.ic_profile_red));
                        img.setColorFilter(ContextCompat.getColor(context, R.color.app_color), android.graphics.PorterDuff.Mode.SRC_IN);

                        break;

                }
                tab.setCustomView(view);
            }

            // TabLayout calls this for the old tab before onTabSelected runs for the new one, so
            // the old tab gets its gray drawable here and its tint from the bulk recolor that
            // follows; its color filter is not changed in this method.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                ImageView img = view.findViewById(R.id.image);
                TextView text = view.findViewById(R.id.text);

                switch (tab.getPosition()) {
                    case 0:
                        img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_home_gray));

                        break;
                    case 1:
                        img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_discovery_gray));

                        break;
                    case 2:

                        break;
                    case 3:
                        img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_notification_gray));

                        break;
                    case 4:
                        img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_profile_gray));

                        break;

                }
                tab.setCustomView(view);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Child 0 of the TabLayout is its strip of tab views. Tabs 1 to 4 are made non-clickable
        // so their custom views' listeners below decide what happens; tab 0 keeps its normal click
        // and selects directly.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        tabStrip.setEnabled(false);

        new Thrill_All_Diologe();
        View child = tabStrip.getChildAt(1);
        child.setClickable(false);
        // Discover needs no check and simply selects tab 1.
        view_discover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.getTabAt(1).select();

            }
        });

        View childs = tabStrip.getChildAt(2);
        childs.setClickable(false);
        // The center tab is never selected by this handler; it launches the recorder when
        // permissions are held and the user is logged in, and the login screen when not logged in.
        view_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // When permissions are missing, the request is sent with code 2 and nothing else
                // happens; the tap is not repeated after a grant, so the user must tap again.
                if (check_permissions()) {

                    if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false)) {
                        Intent intent = new Intent(getActivity(), Video_Recoder_A.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                    } else {
                        Intent intent = new Intent(getActivity(), Login.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.out_to_top, R.anim.in_from_bottom);


                    }

                }
            }
        });

        View childss = tabStrip.getChildAt(3);
        childss.setClickable(false);
        view_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The notifications tab is selected only for a logged-in user; otherwise the login
                // screen opens and the current tab stays selected.
                if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false)) {

                    tabLayout.getTabAt(3).select();

                } else {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.out_to_top, R.anim.in_from_bottom);


                }
            }
        });

        View childsss = tabStrip.getChildAt(4);
        childsss.setClickable(false);
        view_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same gate as notifications: logged-in users get the profile tab, others are sent
                // to login without a tab change.
                if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false)) {

                    tabLayout.getTabAt(4).select();

                } else {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);


                }

            }
        });


    }


    /**
     * Creates each page once per position through getItem and records live instances by position
     * in registeredFragments, which onBackPressed uses to reach the page on screen.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

        public ViewPagerAdapter(Resources resources, FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the fragment manager has no fragment for the position; any position
            // outside 0 to 4 yields null.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new Container_F();
                    Bundle args = new Bundle();
                    // Stores notificationurl even when it is null, so Container_F receives the key
                    // either way.
                    args.putString("notiurl", notificationurl);
                    fragment.setArguments(args);
                    break;
                case 1:
                    fragment = new NearMeContainer();
                    break;
                case 2:
                    fragment = new BlankFragment();
                    break;
                case 3:
                    fragment = new NotiContainer_F();
                    break;
                case 4:
                    fragment = new Profile_F();
                    break;

            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The parent returns an existing fragment when one was restored in the child manager,
            // so the map also holds restored pages, not only those built by getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed before the parent detaches the fragment, so
            // getRegisteredFragment returns null for a destroyed page rather than a stale
            // instance.
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        // Returns the fragment for the position (if instantiated)
        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 5 to match tab indices 0 to 4 used by setupTabIcons and both selection
            // callbacks.
            return 5;
        }
    }


    /**
     * Tints tabs 0, 1, 3 and 4 white, skipping the center tab, and makes the pager fill its parent
     * so the home feed runs behind the tab bar. The flag picks only the tab bar background: a
     * drawable when true, plain white when false; the listener always passes true.
     */
    public void OnHome_Click(boolean check) {

        TabLayout.Tab tabHome = tabLayout.getTabAt(0);
        View viewHome = tabHome.getCustomView();
        ImageView image_home = viewHome.findViewById(R.id.image);
        image_home.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);

        tabHome.setCustomView(viewHome);

        TabLayout.Tab tabdiscover = tabLayout.getTabAt(1);
        View viewdiscover = tabdiscover.getCustomView();
        ImageView imagediscover = viewdiscover.findViewById(R.id.image);
        imagediscover.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);


        tabdiscover.setCustomView(viewdiscover);

        TabLayout.Tab tabnoti = tabLayout.getTabAt(3);
        View viewnoti = tabnoti.getCustomView();
        ImageView imagenoti = viewnoti.findViewById(R.id.image);
        imagenoti.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);


        tabnoti.setCustomView(viewnoti);


        TabLayout.Tab tabprofile = tabLayout.getTabAt(4);
        View viewprofile = tabprofile.getCustomView();
        ImageView imageprofile = viewprofile.findViewById(R.id.image);
        imageprofile.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);


        tabprofile.setCustomView(viewprofile);


        // Both branches give the pager the same full-size parameters, which also drop any ABOVE
        // rule left by Onother_Tab_Click.
        if (check) {
            RelativeLayout.LayoutParams relparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pager.setLayoutParams(relparam);

            tabLayout.setBackground(getResources().getDrawable(R.drawable.d_top_white_line));
        } else {
            RelativeLayout.LayoutParams relparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pager.setLayoutParams(relparam);

            tabLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }

    }

    /**
     * Tints tabs 0, 1, 3 and 4 black and places the pager above the tab bar so non-home pages are
     * not covered by it, with a white tab bar background.
     */
    public void Onother_Tab_Click() {

        // Home tab

        TabLayout.Tab tabHome = tabLayout.getTabAt(0);
        View viewHome = tabHome.getCustomView();
        ImageView image_home = viewHome.findViewById(R.id.image);
        image_home.setColorFilter(ContextCompat.getColor(context, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);

        tabHome.setCustomView(viewHome);

        TabLayout.Tab tabdiscover = tabLayout.getTabAt(1);
        View viewdiscover = tabdiscover.getCustomView();
        ImageView imagediscover = viewdiscover.findViewById(R.id.image);
        imagediscover.setColorFilter(ContextCompat.getColor(context, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);


        tabdiscover.setCustomView(viewdiscover);

        TabLayout.Tab tabnoti = tabLayout.getTabAt(3);
        View viewnoti = tabnoti.getCustomView();
        ImageView imagenoti = viewnoti.findViewById(R.id.image);
        imagenoti.setColorFilter(ContextCompat.getColor(context, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);


        tabnoti.setCustomView(viewnoti);


        TabLayout.Tab tabprofile = tabLayout.getTabAt(4);
        View viewprofile = tabprofile.getCustomView();
        ImageView imageprofile = viewprofile.findViewById(R.id.image);
        imageprofile.setColorFilter(ContextCompat.getColor(context, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);


        tabprofile.setCustomView(viewprofile);


        // RelativeLayout params with an ABOVE rule depend on the pager and the tab bar sharing a
        // RelativeLayout parent in fragment_main_menu.
        RelativeLayout.LayoutParams relparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relparam.addRule(RelativeLayout.ABOVE, R.id.tabs);
        pager.setLayoutParams(relparam);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.white));

    }

    /**
     * Returns true only when storage read and write, audio recording and camera are all granted.
     * Otherwise it starts the fragment's permission request with code 2 and returns false at once,
     * without waiting for the user's answer.
     */
    public boolean check_permissions() {
        String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

        if (!hasPermissions(context, permission)) {
            requestPermissions(permission, 2);
            return false;
        }
        return true;


    }

    /**
     * Stops at the first permission not granted and returns false; returns true when all are
     * granted, when none are passed, or when the context or array is null.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

}
