package com.bririzo.core.utils.keyboard.callback;

import android.view.View;

import androidx.core.graphics.Insets;

import com.bririzo.core.utils.keyboard.UiType;
import com.bririzo.core.utils.keyboard.listener.KeyboardListener;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import java.util.List;

public class RootViewDeferringInsetsCallback  extends WindowInsetsAnimationCompat.Callback implements OnApplyWindowInsetsListener {

    private boolean deferredInsets = false;

    private View view;

    private WindowInsetsCompat lastWindowInsets;
    private final KeyboardListener keyboardListener;

    public RootViewDeferringInsetsCallback(int persistentInsetsTypeMask, KeyboardListener keyboardListener) {
        super(persistentInsetsTypeMask);
        this.keyboardListener = keyboardListener;
    }

    /**
     * This keeps the view and insets from the latest dispatch and returns WindowInsetsCompat.CONSUMED instead of the
     * received insets.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        view = v;
        lastWindowInsets = insets;
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onPrepare(WindowInsetsAnimationCompat animation) {
        throw null;
    }

    /**
     * This reports only while deferredInsets is set, passing the combined value's bottom as the
     * height and 0 as the second argument. The insets are returned unchanged.
     */
    @Override
    public WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> runningAnimations) {
        if (deferredInsets) {
            Insets imeAndSystemBars =Insets.subtract(insets.getInsets(UiType.KEYBOARD), insets.getInsets(UiType.ALL_BARS));
            Insets imeAnimationFraction =
                    Insets.max(imeAndSystemBars, Insets.NONE);

            if (keyboardListener!=null){
                keyboardListener.onKeyBoardHeightChange(imeAnimationFraction.bottom, 0);
            }
        }

        return insets;
    }

    @Override
    public void onEnd(WindowInsetsAnimationCompat animation) {
        if (deferredInsets) {
            throw null;
        }
    }
}
