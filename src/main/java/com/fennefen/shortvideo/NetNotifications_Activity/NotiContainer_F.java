/*
 * Container fragment that puts VideoReview_F into noti_container through its child fragment
 * manager.
 */
package com.fennefen.shortvideo.NetNotifications_Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill_Start_Menu.RelateToFragment_OnBack.RootFragment;

public class NotiContainer_F extends RootFragment {

    public NotiContainer_F() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_noti_container, container, false);
        // VideoReview_F is added only when the container is empty, so a child the fragment manager
        // restored after the view was rebuilt is kept rather than replaced.
        if (getChildFragmentManager().findFragmentById(R.id.noti_container) == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.noti_container, new VideoReview_F()).commit();
        }
        return view;
    }
}
