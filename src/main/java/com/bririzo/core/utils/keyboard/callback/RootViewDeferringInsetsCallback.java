package com.bririzo.core.utils.keyboard.callback;

import android.view.View;

import androidx.core.graphics.b;

import com.bririzo.core.utils.keyboard.UiType;
import com.bririzo.core.utils.keyboard.listener.KeyboardListener;

import i.g.h.k0;
import i.g.h.l0;
import i.g.h.w;

import java.util.List;

public class RootViewDeferringInsetsCallback  extends k0.b implements w {

    private boolean deferredInsets = false;

    private View view;

    private l0 lastWindowInsets;
    private final KeyboardListener keyboardListener;

    public RootViewDeferringInsetsCallback(int persistentInsetsTypeMask, KeyboardListener keyboardListener) {
        super(persistentInsetsTypeMask);
        this.keyboardListener = keyboardListener;
    }

    /**
     * This keeps the view and insets from the latest dispatch and returns l0.a instead of the
     * received insets.
     */
    @Override
    public l0 onApplyWindowInsets(View v, l0 insets) {
        view = v;
        lastWindowInsets = insets;
        return l0.a;
    }

    @Override
    public void onPrepare(k0 animation) {
        throw null;
    }

    /**
     * This reports only while deferredInsets is set, passing the combined value's e field as the
     * height and 0 as the second argument. The insets are returned unchanged.
     */
    @Override
    public l0 onProgress(l0 insets, List<k0> runningAnimations) {
        if (deferredInsets) {
            b imeAndSystemBars =b.d(insets.f(UiType.KEYBOARD), insets.f(UiType.ALL_BARS));
            b imeAnimationFraction =
                    b.a(imeAndSystemBars, b.a_4);

            if (keyboardListener!=null){
                keyboardListener.onKeyBoardHeightChange(imeAnimationFraction.e, 0);
            }
        }

        return insets;
    }

    @Override
    public void onEnd(k0 animation) {
        if (deferredInsets) {
            throw null;
        }
    }
}
