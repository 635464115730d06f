package com.fennefen.shortvideo.Thrill_Start_Menu.RelateToFragment_OnBack;

public interface OnBackPressListener {
    // true when the back press was used
    boolean onBackPressed();
}
