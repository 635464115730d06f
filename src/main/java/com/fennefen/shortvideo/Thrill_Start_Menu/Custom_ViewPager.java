/*
 * Both touch entry points check one flag before handing the event to ViewPager.
 */
package com.fennefen.shortvideo.Thrill_Start_Menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

// A ViewPager whose swiping can be turned off; pages still change through setCurrentItem.
public class Custom_ViewPager extends ViewPager {
    private boolean enabled = true;

    public Custom_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The short-circuit skips ViewPager's own handling while disabled, so no drag can start.
        return enabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here when disabled leaves touches to the page's own children.
        return enabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
