package com.fennefen.shortvideo.KeyBoard;

public interface KeyboardHeightObserver {
    /**
     * 声明当键盘变化时想要执行的方法。
     * @param height 键盘高度
     * @param orientation 当前屏幕方向
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
