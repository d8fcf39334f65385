/*
 * Moves one view along with a window insets animation. On each onProgress frame it sets the view's
 * translation from the keyboard inset minus the system bar insets.
 */
package com.bririzo.core.utils.keyboard.callback;

import android.view.View;

import androidx.core.graphics.Insets;

import com.bririzo.core.utils.keyboard.UiType;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public class ViewAutoMoveCallback extends WindowInsetsAnimationCompat.Callback {

    private final View view;

    private boolean deferredInsets = false;

    public ViewAutoMoveCallback(int persistentInsetsTypeMask, View view){
        super(persistentInsetsTypeMask);
        this.view = view;
    }

    @Override
    public void onPrepare(WindowInsetsAnimationCompat animation) {
        throw null;
    }
    @Override
    public WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> runningAnimations) {
        // Acts only while deferredInsets is set and a view was given; the insets are returned
        // unchanged in every case.
        if (deferredInsets && view != null) {
            Insets imeAndSystemBars =Insets.subtract(insets.getInsets(UiType.KEYBOARD), insets.getInsets(UiType.ALL_BARS));
            Insets imeAnimationFraction =
                    Insets.max(imeAndSystemBars, Insets.NONE);
            // Subtracting the bars and clamping at zero leaves only the keyboard's share. For
            // example, a keyboard bottom of 900 and a bar bottom of 120 give 780, so translationY
            // becomes -780 and the view rises by that much.
            view.setTranslationX(imeAnimationFraction.left - imeAnimationFraction.right);
            view.setTranslationY(imeAnimationFraction.top - imeAnimationFraction.bottom);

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
