package cn.dralabex.studyhelper.xsapp.util.view.recite;

import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.LineHeightSpan;

/**
 * Adds a fixed gap, in px, below the last line of the text it covers, so the block it spans stands
 * apart from the text after it.
 */
public class VerticalSpacingSpan implements LineHeightSpan {
    private final int spacing;

    public VerticalSpacingSpan(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight,
                             Paint.FontMetricsInt fm) {
        if (text instanceof Spanned && end >= ((Spanned) text).getSpanEnd(this)) {
            fm.descent += spacing;
            fm.bottom += spacing;
        }
    }
}
