package cn.dralabex.studyhelper.xsapp.util.view.recite;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * Gives every line the same height in px (for systems without LineHeightSpan.Standard), adding or
 * taking the difference below the text.
 */
public class CustomLineHeightSpan implements LineHeightSpan {

    private final int height;

    public CustomLineHeightSpan(int height) {
        this.height = height;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        int current = fm.descent - fm.ascent;
        if (current <= 0) {
            return;
        }
        fm.descent += height - current;
        fm.bottom = fm.descent;
    }
}
