// PDF engine stand-in: what the reader calls to show and dismiss its context menus.
package com.bririzo.ui.contextmenu;

import android.graphics.RectF;

import com.bririzo.ui.edit.CPDFEditSelections;
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl;
import com.bririzo.ui.reader.CPDFPageView;

public interface IContextMenuShowListener {
    void showContextMenu(CPDFPageView pageView, CPDFBaseAnnotImpl annotImpl, RectF screenRectF, ContextMenuType contextMenuType);

    void showContextMenu(CPDFPageView pageView, ContextMenuType type, RectF screenRectF);

    void showContextMenu(CPDFPageView pageView, ContextMenuType type, RectF screenRectF, CPDFEditSelections selections);

    void dismissContextMenu();
}
