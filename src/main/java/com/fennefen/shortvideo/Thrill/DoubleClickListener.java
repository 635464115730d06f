/*
 * Sorts clicks by timing: a click within 300 ms of the last counted click fires onDoubleClick,
 * otherwise onSingleClick, so a double click fires onSingleClick first.
 */
package com.fennefen.shortvideo.Thrill;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_TIME_DELTA = 300;//milliseconds

    long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
            onDoubleClick(v);
            // Resetting to 0 makes a quick third click count as single.
            lastClickTime = 0;
            return;
        } else {
            onSingleClick(v);
        }
        lastClickTime = clickTime;
    }

    public abstract void onDoubleClick(View v);

    public abstract void onSingleClick(View v);
}
