package com.bririzo.core.utils.keyboard.listener;

/**
 * Told the keyboard's height and the visible frame's bottom each time the keyboard shows or
 * hides (0, 0 when hidden).
 */
public interface KeyboardListener {
    void onKeyBoardHeightChange(int keyboardHeight, int visibleBottom);
}
