/*
 * Supplies the reader's text-selection context menu. In the custom view mode it replaces the
 * library menu with a single blank entry and reports an event; otherwise it falls back to the base
 * menu. Tapping the entry passes the page view to LanreviaReaderView.onTextSelected, which turns
 * the current selection into blanks.
 */
package app.lanrevia.annotation;

import android.view.LayoutInflater;
import android.view.View;

import com.bririzo.ui.contextmenu.CPDFContextMenuShowHelper;
import com.bririzo.ui.reader.CPDFPageView;

import app.aliyunlog.AliyunLogReporter;

import org.apache.log4j.Logger;

public class LanreviaMenuHelper extends CPDFContextMenuShowHelper {
    private final LanreviaReaderView reader;
    Logger logger = Logger.getLogger("SddMenuHelper");

    public LanreviaMenuHelper(LanreviaReaderView reader) {
        super(reader);
        this.reader = reader;
    }

    private void markBlank(CPDFPageView pageView) {
        getLanreviaReaderView().onTextSelected(pageView);
    }

    private void onBlankClicked(CPDFPageView pageView, View view) {
        logger.debug("点击挖空");
        markBlank(pageView);
    }

    public LanreviaReaderView getLanreviaReaderView() {
        // This is the LanreviaReaderView passed to the constructor, so the cast holds.
        return (LanreviaReaderView) readerView;
    }

    @Override
    public View getSelectTextContentView(CPDFPageView pageView, LayoutInflater inflater) {
        String viewMode = LanreviaReaderController.getInstance().getViewMode();
        // The mode is read from the controller on every menu request, so a mode change affects the
        // next selection without rebuilding this helper.
        if ("VIEW_MOD_CUSTOM_LANREVIA".equals(viewMode)) {
            AliyunLogReporter.getInstance().reportEvent("BXS310","");
            logger.debug("getSelectTextContentView");
            LanreviaMenuView view = new LanreviaMenuView(getLanreviaReaderView().getContext());
            view.bindBlank(v -> onBlankClicked(pageView, v));
            return view;
        }
        return super.getSelectTextContentView(pageView, inflater);
    }
}
