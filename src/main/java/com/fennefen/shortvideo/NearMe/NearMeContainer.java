package com.fennefen.shortvideo.NearMe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennefen.shortvideo.NearMe.UserAndVideo.UserAndVideo;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill_Start_Menu.RelateToFragment_OnBack.RootFragment;

/*
 * Tab 1: shows one of the NearMe pages at a time, UserAndVideo (discover) first and near_me_f
 * (users near me) after a tap on "Near Me". A page kept by the child fragment manager is not
 * replaced when the view is made again.
 */
public class NearMeContainer extends RootFragment implements View.OnClickListener {

    TextView discover_btn, nearme_btn;
    boolean near_me_shown = false;

    public NearMeContainer() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_me_container, container, false);
        discover_btn = view.findViewById(R.id.discover_btn);
        nearme_btn = view.findViewById(R.id.nearme_btn);
        discover_btn.setOnClickListener(this);
        nearme_btn.setOnClickListener(this);
        if (getChildFragmentManager().findFragmentById(R.id.nearme_container) == null) {
            Show_Page(false);
        } else {
            Set_Tab_Colors();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_btn:
                Show_Page(false);
                break;
            case R.id.nearme_btn:
                Show_Page(true);
                break;
        }
    }

    private void Show_Page(boolean near_me) {
        near_me_shown = near_me;
        Set_Tab_Colors();
        getChildFragmentManager().beginTransaction().replace(R.id.nearme_container, near_me ? new near_me_f() : new UserAndVideo()).commit();
    }

    private void Set_Tab_Colors() {
        discover_btn.setTextColor(getResources().getColor(near_me_shown ? R.color.black : R.color.app_color));
        nearme_btn.setTextColor(getResources().getColor(near_me_shown ? R.color.app_color : R.color.black));
    }
}
