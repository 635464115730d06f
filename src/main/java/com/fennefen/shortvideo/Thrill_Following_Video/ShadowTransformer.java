package com.fennefen.shortvideo.Thrill_Following_Video;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/*
 * Raises and (with scaling on) enlarges the card in focus as the pager scrolls: the card leaving
 * shrinks back to its base elevation while the next one grows, following the page offset.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private final CardAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        viewPager.addOnPageChangeListener(this);
        mAdapter = adapter;
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        focus(position, 1 - positionOffset);
        focus(position + 1, positionOffset);
    }

    // share 1 = the card in full focus, 0 = at rest
    private void focus(int position, float share) {
        if (position >= mAdapter.getCount()) return;
        CardView card = mAdapter.getCardViewAt(position);
        if (card == null) return;
        float base = mAdapter.getBaseElevation();
        if (mScalingEnabled) {
            card.setScaleX(1 + 0.1f * share);
            card.setScaleY(1 + 0.1f * share);
        }
        card.setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * share);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
