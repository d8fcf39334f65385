// PDF engine stand-in: a page's text selections.
package com.bririzo.ui.widget.selection;

import com.bririzo.core.page.CPDFTextSelection;

import java.util.List;

public interface ISelectionHelper {
    List<CPDFTextSelection> getSelections();

    void cancelSelections();
}
