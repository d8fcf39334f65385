package com.bririzo.core.utils.keyboard.callback;

import android.view.View;

import androidx.core.graphics.b;

import com.bririzo.core.utils.keyboard.UiType;

import i.g.h.k0;
import i.g.h.l0;

import java.util.List;

public class ViewAutoMoveCallback extends k0.b {

    private final View view;

    private boolean deferredInsets = false;

    public ViewAutoMoveCallback(int persistentInsetsTypeMask, View view){
        super(persistentInsetsTypeMask);
        this.view = view;
    }

    @Override
    public void onPrepare(k0 animation) {
        throw null;
    }
    /**
     * The view moves only while deferredInsets is set and the view is non-null. The insets pass
     * through unchanged.
     */
    @Override
    public l0 onProgress(l0 insets, List<k0> runningAnimations) {
        if (deferredInsets && view != null) {
            b imeAndSystemBars =b.d(insets.f(UiType.KEYBOARD), insets.f(UiType.ALL_BARS));
            b imeAnimationFraction =
                    b.a(imeAndSystemBars, b.a_4);
            // Each translation is the difference of two fields of the combined value.
            view.setTranslationX(imeAnimationFraction.b_3 - imeAnimationFraction.d);
            view.setTranslationY(imeAnimationFraction.c - imeAnimationFraction.e);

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
