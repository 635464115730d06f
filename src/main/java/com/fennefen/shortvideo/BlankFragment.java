/*
 * Inflates the fragment_comment layout as this fragment's whole view, with no other state or
 * behaviour of its own.
 */
package com.fennefen.shortvideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennefen.shortvideo.Thrill_Start_Menu.RelateToFragment_OnBack.RootFragment;

public class BlankFragment extends RootFragment {


    public BlankFragment() {
        // Required empty public constructor
    }



    /**
     * The false argument leaves attaching the inflated view to the container to the fragment
     * machinery.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }
}
