/*
 * Tab 0 of ShowVideo_F: two labels, "For You" and "Following", over a child container that shows
 * one feed at a time. "For You" is Home_F; "Following" is Following_F for a signed-in user and
 * Empty_F otherwise. The tab's visibility is handed on to the shown feed, whose player only plays
 * while it is visible.
 */
package com.fennefen.shortvideo.Thrill_Home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Following_Video.Empty_F;
import com.fennefen.shortvideo.Thrill_Following_Video.Following_F;
import com.fennefen.shortvideo.Thrill_Start_Menu.RelateToFragment_OnBack.RootFragment;

public class Container_F extends RootFragment implements View.OnClickListener {
    /**
     * Set by Splash_A when it opens the main screen, so it opens it only once; WatchVideosActivity
     * clears it.
     */
    public static boolean iscall;
    TextView foryou_txt, following_txt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_container, container, false);
        foryou_txt = view.findViewById(R.id.foryou_txt);
        following_txt = view.findViewById(R.id.following_txt);
        foryou_txt.setOnClickListener(this);
        following_txt.setOnClickListener(this);
        // A feed that survived a rebuild of this view is shown again by the child fragment manager.
        if (getChildFragmentManager().findFragmentById(R.id.feed_container) == null) {
            Show_Feed(new Home_F(), foryou_txt, following_txt);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.foryou_txt:
                Show_Feed(new Home_F(), foryou_txt, following_txt);
                break;
            case R.id.following_txt:
                if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false)) {
                    Show_Feed(new Following_F(), following_txt, foryou_txt);
                } else {
                    Show_Feed(new Empty_F(), following_txt, foryou_txt);
                }
                break;
        }
    }

    private void Show_Feed(Fragment feed, TextView selected, TextView other) {
        selected.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        other.setTextColor(ContextCompat.getColor(getContext(), R.color.colorwhite_50));
        feed.setUserVisibleHint(getUserVisibleHint());
        getChildFragmentManager().beginTransaction().replace(R.id.feed_container, feed).commit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            Fragment feed = getChildFragmentManager().findFragmentById(R.id.feed_container);
            if (feed != null) {
                feed.setUserVisibleHint(isVisibleToUser);
            }
        }
    }
}
