// PDF engine stand-in: a page's text selections.
package com.bririzo.ui.widget.selection;

import android.graphics.RectF;

import com.bririzo.core.page.CPDFTextSelection;

import java.util.List;

public interface ISelectionHelper {
    List<CPDFTextSelection> getSelections();

    /** Selects the text under each rectangle (page view coordinates). */
    void setSelections(List<RectF> rects);

    void cancelSelections();
}
