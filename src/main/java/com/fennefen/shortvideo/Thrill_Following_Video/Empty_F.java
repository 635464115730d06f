/*
 * Shows the empty-state text for the following feed, choosing the message by the login flag stored
 * in shared preferences.
 */
package com.fennefen.shortvideo.Thrill_Following_Video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Start_Menu.RelateToFragment_OnBack.RootFragment;

public class Empty_F extends RootFragment {
    public Empty_F() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_empty, container, false);
        TextView tv_whoops = (TextView) rootView.findViewById(R.id.whoops);
        TextView tv_dis = (TextView) rootView.findViewById(R.id.dis);

        // A missing flag reads as false, so the sign-in message shows until the flag is stored as
        // true. VariablesThrill.sharedPreferences must be set up before this view is created.
        if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin, false) == false) {
            tv_whoops.setText("Sign In Into App First");
            tv_dis.setText("please sign in into app and follow video star ");
        } else {

            tv_whoops.setText("Please Follow Someone");
            tv_dis.setText("once you start following someone , their video available here");
        }
        return rootView;


    }
}
