/*
 * Gives short names to the WindowInsetsCompat type masks for the soft keyboard, all system bars,
 * the status bar and the navigation bar.
 */
package com.bririzo.core.utils.keyboard;

import androidx.core.view.WindowInsetsCompat;

public class UiType {
    public static final int KEYBOARD = WindowInsetsCompat.Type.ime();
    public static final int ALL_BARS = WindowInsetsCompat.Type.systemBars();
    public static final int STATUS_BAR = WindowInsetsCompat.Type.statusBars();
    public static final int NAVIGATION_BAR = WindowInsetsCompat.Type.navigationBars();
}
