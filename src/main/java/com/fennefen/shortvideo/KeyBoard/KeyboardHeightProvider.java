/*
 * The constructor builds the popup and a global-layout listener on its view. Call start once the
 * activity's window has a token; after that, each layout pass of the popup measures the keyboard
 * height. The observer is told only when that height differs from the last one reported. close
 * drops the observer and dismisses the popup.
 */
package com.fennefen.shortvideo.KeyBoard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/*
 * Measures the soft keyboard with an invisible, zero-width popup that resizes with it: the
 * keyboard's height is what the popup's visible frame leaves of the screen (0 when hidden).
 */
public class KeyboardHeightProvider extends PopupWindow {
    private final Activity activity;
    private final View popupView, parentView;
    private KeyboardHeightObserver observer;
    /**
     * Starts at 0, so a keyboard that is hidden at start is not reported.
     */
    private int lastHeight;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new FrameLayout(activity);
        setContentView(popupView);
        // ADJUST_RESIZE makes the popup shrink above the keyboard, which is what the measurement
        // reads; INPUT_METHOD_NEEDED makes the popup lay out against the input method.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Zero width keeps the full-height popup from taking any visible room on the activity.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        parentView = activity.findViewById(android.R.id.content);
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handleOnGlobalLayout();
            }
        });
    }

    // Shows the popup once the activity's window is there.
    public void start() {
        // showAtLocation needs the activity's window token, so calling start too early does
        // nothing and it can be called again later.
        if (!isShowing() && parentView.getWindowToken() != null) {
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void close() {
        observer = null;
        dismiss();
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    private void handleOnGlobalLayout() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        // The popup's visible frame ends at the top of the keyboard. For example, a screen height
        // of 1920 with a frame bottom of 1100 gives 820, while an unclipped frame gives 0;
        // negative differences are clamped to 0.
        int height = Math.max(0, screenSize.y - rect.bottom);
        // lastHeight changes only while an observer is set, so a change measured with no observer
        // is reported later to the next one set.
        if (height != lastHeight && observer != null) {
            lastHeight = height;
            observer.onKeyboardHeightChanged(height, activity.getResources().getConfiguration().orientation);
        }
    }
}
