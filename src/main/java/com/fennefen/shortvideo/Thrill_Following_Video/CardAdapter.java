/*
 * Contract a card pager exposes so callers can read its base elevation, page count and each page's
 * CardView.
 */
package com.fennefen.shortvideo.Thrill_Following_Video;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();
    CardView getCardViewAt(int position);
    int getCount();
}
