/*
 * Pages through a list of Home_Get_Set entries, building a fresh CardFragment for each position in
 * getItem. The constructor fills fragments with one placeholder CardFragment per entry, so
 * instantiateItem can set() the real fragment at the same index. getCardViewAt then returns that
 * fragment's CardView, which is null for a placeholder whose view was never created. getCount
 * comes from fragments, so the page count is fixed at construction time even if the data list
 * grows later.
 */
package com.fennefen.shortvideo.Thrill_Following_Video;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fennefen.shortvideo.Thrill_Home.Home_Get_Set;

import java.util.ArrayList;
import java.util.List;

public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {
    private ArrayList<Home_Get_Set> carddataArrayList;

    private List<CardFragment> fragments;
    private float baseElevation;
    /**
     * Written by CardFragment.onCreateView with the position of the last card whose view was
     * built.
     */
    public static int position = 0;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation, ArrayList<Home_Get_Set> carddataArrayList1) {
        super(fm);
        fragments = new ArrayList<>();
        this.baseElevation = baseElevation;
        carddataArrayList=carddataArrayList1;

        // Pre-filling keeps fragments the same size as the data list, so the set() in
        // instantiateItem stays in range.
        for (int i = 0; i < carddataArrayList.size(); i++) {
            addCardFragment(new CardFragment());
        }
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return fragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {

        // The displayed name is first and last name joined by a space, for example "Ana" and
        // "Lopez" give "Ana Lopez"; the first name is also passed on its own.
        return CardFragment.getInstance(position, carddataArrayList.get(position).first_name+" "+carddataArrayList.get(position).last_name, carddataArrayList.get(position).profile_pic, carddataArrayList.get(position).video_description, carddataArrayList.get(position).followecount, carddataArrayList.get(position).followingcount, carddataArrayList.get(position).like_count, carddataArrayList.get(position).totalvideo, carddataArrayList.get(position).first_name, carddataArrayList.get(position).fb_id);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // Replaces the placeholder so getCardViewAt returns the card that is actually shown.
        fragments.set(position, (CardFragment) fragment);
        return fragment;
    }

    public void addCardFragment(CardFragment fragment) {
        fragments.add(fragment);
    }



}
