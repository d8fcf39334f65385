// PDF engine stand-in: dp to px over the display metrics.
package com.bririzo.ui.utils;

import android.content.Context;

public class CPDFScreenUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
