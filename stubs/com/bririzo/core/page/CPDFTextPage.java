// PDF engine stand-in: a page's text and each character's box in PDF space, read from its content stream.
package com.bririzo.core.page;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class CPDFTextPage {
    final StringBuilder text = new StringBuilder();
    /** One box a character of text: left, bottom, right, top in PDF space (y up). */
    final List<RectF> boxes = new ArrayList<>();

    public void append(char c, RectF box) {
        text.append(c);
        boxes.add(box);
    }

    /** Characters out of the page's text are left off; a range outside it gives "". */
    public String getText(CPDFTextRange range) {
        int start = Math.max(0, range.location);
        int end = Math.min(text.length(), range.location + range.length);
        return start < end ? text.substring(start, end) : "";
    }

    /**
     * One selection a text line (a run of characters on the same baseline) whose characters have
     * their centre inside rect. rect is in PDF space; top may lie above or below bottom.
     */
    public CPDFTextSelection[] getSelectionsByLineForRect(RectF rect) {
        float lo = Math.min(rect.top, rect.bottom), hi = Math.max(rect.top, rect.bottom);
        List<CPDFTextSelection> lines = new ArrayList<>();
        int start = -1;
        RectF lineBox = null;
        for (int i = 0; i <= boxes.size(); i++) {
            RectF b = i < boxes.size() ? boxes.get(i) : null;
            boolean in = b != null && rect.left <= b.centerX() && b.centerX() <= rect.right
                    && lo <= (b.top + b.bottom) / 2 && (b.top + b.bottom) / 2 <= hi;
            boolean sameLine = in && lineBox != null && b.bottom == lineBox.bottom;
            if (start >= 0 && !sameLine) {
                lines.add(new CPDFTextSelection(lineBox, new CPDFTextRange(start, i - start)));
                start = -1;
                lineBox = null;
            }
            if (in && start < 0) {
                start = i;
                lineBox = new RectF(b.left, b.top, b.right, b.bottom);
            } else if (in) {
                lineBox.right = b.right;
            }
        }
        return lines.isEmpty() ? null : lines.toArray(new CPDFTextSelection[0]);
    }
}
