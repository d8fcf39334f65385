/*
 * Shows one context menu at a time as a PopupWindow over a PDF page view, choosing its content by
 * annotation type, menu type or edit type. Each showContextMenu overload gets a view from an
 * overridable get...ContentView hook, dismisses the previous menu, wraps the view in a new
 * non-focusable popup and places it with calculateContextMenuShowPosition. The content hooks in
 * this class return null, so menus appear only when a subclass returns views. popupWindow and the
 * pending delayed-show task are shared state; dismissContextMenu cancels and closes them before
 * each new menu.
 */
package com.bririzo.ui.contextmenu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.form.CPDFWidget;
import com.bririzo.ui.R;
import com.bririzo.ui.edit.CPDFEditSelections;
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl;
import com.bririzo.ui.reader.CPDFPageView;
import com.bririzo.ui.reader.CPDFReaderView;
import com.bririzo.ui.utils.CPDFScreenUtils;

public class CPDFContextMenuShowHelper implements IContextMenuShowListener {

    // Common
    private static final String TAG = "ContextMenuShowHelper";
    /**
     * The most recently created menu. dismissContextMenu closes only this one, so it must still
     * hold the old popup when dismissContextMenu runs before a new one is assigned.
     */
    protected PopupWindow popupWindow;
    /**
     * Taken from readerView; used to inflate menu content and to read the elevation dimension.
     */
    protected Context context;
    /**
     * Supplies the PDF scale that turns page-space rectangles into window pixels when the menu is
     * positioned.
     */
    protected CPDFReaderView readerView;
    /**
     * Set and read only through setPageView and getPageView; the show methods use their own
     * pageView argument instead.
     */
    protected CPDFPageView pageView;
    /**
     * Kept for subclasses through setEditSelection and getEditSelection; the edit overload of
     * showContextMenu passes its own selections argument to the hooks instead.
     */
    protected CPDFEditSelections cpdfEditSelections;

    // A gap of 20dp kept between the selected area and the menu when calculating the menu location
    private float TOUCHBOUNDS;

    // Delayed show task still waiting to run, and the view it was posted on
    private Runnable pendingShowTask;
    /**
     * Set and cleared together with pendingShowTask, because dismissContextMenu calls
     * removeCallbacks on this view whenever the task is non-null.
     */
    private View pendingShowAnchor;

    // Edit Image Area
    public static final int AddEditImageArea = 100;
    public static final int ReplaceEditImageArea = 101;

    public CPDFContextMenuShowHelper(CPDFReaderView readerView) {
        this.readerView = readerView;
        this.context = readerView.getContext();
        // Converted once, at construction, using the reader view's context.
        TOUCHBOUNDS = CPDFScreenUtils.dp2px(readerView.getContext(), 20.0F);
    }

    @Override
    public void showContextMenu(CPDFPageView pageView,
                                CPDFBaseAnnotImpl annotImpl,
                                RectF screenRectF,
                                ContextMenuType contextMenuType) {
        // These early returns leave any menu already showing in place, because dismissContextMenu
        // is not reached.
        if (pageView == null){
            return;
        }
        if (annotImpl == null){
            return;
        }
        CPDFAnnotation annotation = annotImpl.onGetAnnotation();
        if (annotation == null || !annotation.isValid()){
            return;
        }
        CPDFAnnotation.Type type1 = annotation.getType();
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = null;
        // Types with no case here leave content null, as do widgets of other kinds; the old menu
        // is still dismissed below, and nothing new is shown.
        switch (type1) {
            case TEXT:
                content = getNoteContentView(pageView,annotImpl,inflater);
                break;
            case LINK:
                content = getLinkContentView(pageView,annotImpl,inflater);
                break;
            case FREETEXT:
                content = getFreetextContentView(pageView,annotImpl,inflater,contextMenuType);
                break;
            // Line, square and circle annotations share the shape hook.
            case LINE:
                content = getShapeContentView(pageView,annotImpl,inflater);
                break;
            case SQUARE:
                content = getShapeContentView(pageView,annotImpl,inflater);
                break;
            case CIRCLE:
                content = getShapeContentView(pageView,annotImpl,inflater);
                break;
            // Highlight, strikeout, squiggly and underline share the markup hook.
            case HIGHLIGHT:
                content = getMarkupContentView(pageView,annotImpl,inflater);
                break;
            case STRIKEOUT:
                content = getMarkupContentView(pageView,annotImpl,inflater);
                break;
            case SQUIGGLY:
                content = getMarkupContentView(pageView,annotImpl,inflater);
                break;
            case UNDERLINE:
                content = getMarkupContentView(pageView,annotImpl,inflater);
                break;
            case INK:
                content = getInkContentView(pageView,annotImpl,inflater);
                break;
            case STAMP:
                content = getStampContentView(pageView,annotImpl,inflater);
                break;
            case SOUND:
                content = getSoundContentView(pageView,annotImpl,inflater);
                break;
            case WIDGET:
                // Only a CPDFWidget has a widget type to branch on; any other WIDGET annotation
                // gets no menu.
                if (annotation instanceof CPDFWidget){
                    CPDFWidget widget = (CPDFWidget) annotation;
                    switch (widget.getWidgetType()){
                        case Widget_TextField:
                            content = getTextfieldContentView(pageView,annotImpl,inflater);
                            break;
                        case Widget_CheckBox:
                            content = getCheckboxContentView(pageView,annotImpl,inflater);
                            break;
                        case Widget_RadioButton:
                            content = getRadiobuttonContentView(pageView,annotImpl,inflater);
                            break;
                        case Widget_PushButton:
                            content = getPushbuttonContentView(pageView,annotImpl,inflater);
                            break;
                        case Widget_ListBox:
                            content = getListboxContentView(pageView,annotImpl,inflater);
                            break;
                        case Widget_ComboBox:
                            content = getComboboxContentView(pageView,annotImpl,inflater);
                            break;
                        case Widget_SignatureFields:
                            content = getSignatureContentView(pageView,annotImpl,inflater);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case REDACT:
                content = getRedactContentView(pageView,annotImpl,inflater);
                break;
            default:
                break;
        }
        // Runs before popupWindow is reassigned, so the old menu is closed and any pending delayed
        // show is cancelled. Moved below the assignment, it would leave the old popup open with no
        // reference to it.
        dismissContextMenu();

        if (content != null){
            // The focusable value true passed here is overridden by setFocusable(false) below.
            popupWindow = new PopupWindow(content,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // PopupWindow.setElevation exists only from API 21, hence the version check.
                popupWindow.setElevation(context.getResources().getDimension(R.dimen.reader_context_menu_window_elevation));
            }
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            // If the page view is not attached, the popup is built but not shown by this call.
            if (pageView.isAttachedToWindow()){
                if (annotation.getType() == CPDFAnnotation.Type.FREETEXT
                && (contextMenuType == ContextMenuType.Create || contextMenuType == ContextMenuType.FreeTextEdit)){
                    View finalContent = content;
                    // For FreeText being created or edited, the menu appears after 300 ms. Its
                    // position is measured only when the task runs, and attachment is checked
                    // again at that time.
                    pendingShowAnchor = pageView;
                    // The lambda reads popupWindow when it runs. That is still the popup built
                    // here, because any newer show call first runs dismissContextMenu, which
                    // removes this task.
                    pendingShowTask = ()->{
                        // Cleared first so that a later dismissContextMenu does not try to remove
                        // a task that has already run.
                        pendingShowTask = null;
                        pendingShowAnchor = null;
                        if (!pageView.isAttachedToWindow()) {
                            return;
                        }
                        Point point = calculateContextMenuShowPosition(pageView, finalContent, screenRectF);
                        if (point != null) {
                            popupWindow.showAtLocation(pageView, Gravity.LEFT|Gravity.TOP,point.x,point.y);
                        }
                    };
                    pageView.postDelayed(pendingShowTask, 300);
                }else {
                    // All other annotation menus are positioned and shown at once.
                    Point point = calculateContextMenuShowPosition(pageView, content, screenRectF);
                    if (point != null) {
                        popupWindow.showAtLocation(pageView, Gravity.LEFT | Gravity.TOP, point.x, point.y);
                    }
                }
            }

        }
    }

    @Override
    public void showContextMenu(CPDFPageView pageView,
                                ContextMenuType type,
                                RectF screenRectF) {
        if (pageView == null){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only SelectText, LongPress and EditLongPress lead to a hook call; every other type gives
        // null content and just dismisses the current menu.
        View content = getContentViewByType(pageView, type, screenRectF, inflater);
        dismissContextMenu();

        if (content != null){
            popupWindow = new PopupWindow(content,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                popupWindow.setElevation(context.getResources().getDimension(R.dimen.reader_context_menu_window_elevation));
            }
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);

            // Unlike the annotation overload, this one computes the position before checking
            // attachment and has no delayed path.
            Point point = calculateContextMenuShowPosition(pageView, content, screenRectF);
            if (pageView.isAttachedToWindow() && point != null){
                popupWindow.showAtLocation(pageView, Gravity.LEFT|Gravity.TOP,point.x,point.y);
            }

        }
    }

    @Override
    public void showContextMenu(CPDFPageView pageView,
                                ContextMenuType type,
                                RectF screenRectF,
                                CPDFEditSelections selections) {
        if (pageView == null){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = null;
        // Each edit type maps to one hook; any other type leaves content null and only dismisses
        // the current menu.
        if (type == ContextMenuType.EditTextArea) {
            content = getEditTextAreaContentView(pageView, inflater, selections);
        } else if (type == ContextMenuType.EditImageArea) {
            content = getEditImageAreaContentView(pageView,inflater, screenRectF);
        } else if (type == ContextMenuType.EditSelectText) {
            content = getEditSelectTextContentView(pageView,inflater, selections);
        } else if (type == ContextMenuType.EditText) {
            content = getEditTextContentView(pageView,inflater);
        } else if (type == ContextMenuType.CropImageArea) {
            content = getCropImageAreaContentView(pageView, inflater);
        } else if (type == ContextMenuType.SearchReplace) {
            content = getSearchReplaceContentView(pageView, inflater);
        }
        dismissContextMenu();

        if (content != null){
            popupWindow = new PopupWindow(content,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                popupWindow.setElevation(context.getResources().getDimension(R.dimen.reader_context_menu_window_elevation));
            }
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);

            Point point = calculateContextMenuShowPosition(pageView, content, screenRectF);
            if (pageView.isAttachedToWindow() && point != null){
                popupWindow.showAtLocation(pageView, Gravity.LEFT|Gravity.TOP,point.x,point.y);
            }

        }
    }

    // ====================================Calculate the display position of the menu============================

    private Point calculateContextMenuShowPosition(View anchor, View content, RectF screenRectF){
        // Returns the popup's top-left corner in window coordinates, or null when any input is
        // missing. Callers pass it straight to showAtLocation with LEFT|TOP gravity.
        if (anchor == null){
            return null;
        }
        if (content == null){
            return null;
        }
        if (screenRectF == null){
            return null;
        }
        if (readerView == null){
            return null;
        }
        // Rectangle values are in page space: each is multiplied by this scale and then offset by
        // the anchor's position in its window.
        float scale = readerView.getPDFScale(0);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Measured with UNSPECIFIED specs to get the content's natural size before the popup is
        // shown.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int w = content.getMeasuredWidth();
        final int h = content.getMeasuredHeight();
        final float rectWidth = screenRectF.width() * scale;
        Point point = new Point();
        // Centres the menu horizontally over the rectangle. For example, scale 2, left 50, right
        // 150, anchor x 0 and w 300 give 100 + 0 - 150 + 100 = 50. w / 2 is integer division.
        point.x = (int) (screenRectF.left * scale + location[0] - w / 2 + rectWidth/2f);
        // Places the menu above the rectangle: its window top minus the menu height minus the gap.
        // For example, top 100, scale 2, anchor y 200, h 120 and a 40 px gap give 400 - 160 = 240.
        float original_y = screenRectF.top*scale+location[1]-h-TOUCHBOUNDS;
        float row_original_y = screenRectF.top*scale+location[1];
        float bottom_y = screenRectF.bottom*scale+location[1]+TOUCHBOUNDS;
        point.y = (int) original_y;
        // Not enough room above the selected area for the menu, so the menu is displayed below it
        if ((int) row_original_y < h) {
            // For example, a rectangle whose top is 50 px into the window with h 120 fails the
            // test, so y becomes bottom times scale plus anchor y plus the gap.
            point.y = (int) bottom_y;
        }
        return point;
    }

    // ====================================Dismiss the menu============================
    @Override
    public void dismissContextMenu() {
        // A queued delayed show is removed first so that it cannot open a menu after this call.
        if (pendingShowTask != null) {
            pendingShowAnchor.removeCallbacks(pendingShowTask);
            pendingShowTask = null;
            pendingShowAnchor = null;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // ====================================Basic ：Select Text============================

    protected void invokeOnLongClickListener(View view, View.OnLongClickListener longClickListener, int... ids){
        // Every id must exist under view; findViewById returns null for a missing id, and the call
        // then throws NullPointerException.
        for (int id : ids){
            view.findViewById(id).setOnLongClickListener(longClickListener);
        }
    }

    /**
     * Has the same rule as the long-click variant: each id must resolve under view.
     */
    protected void invokeOnClickListener(View view, View.OnClickListener onClickListener, int... ids){
        for (int id : ids){
            view.findViewById(id).setOnClickListener(onClickListener);
        }
    }

    /**
     * Reached through getContentViewByType for SelectText; null here means no menu is shown.
     */
    public View getSelectTextContentView(CPDFPageView pageView, LayoutInflater inflater){
        return null;
    }

    /**
     * Receives the top-left corner of the rectangle passed to showContextMenu as the press point.
     */
    public View getLongPressContentView(CPDFPageView pageView, PointF screenPoint, LayoutInflater inflater){
        return null;
    }

    // ====================================Write register to display menu============================

    public View getShapeContentView(CPDFPageView pageView, CPDFBaseAnnotImpl annotImpl, LayoutInflater inflater){
        // Shared by line, square and circle annotations; returning null means they get no menu.
        return null;
    }

    public View getFreetextContentView(CPDFPageView pageView, CPDFBaseAnnotImpl annotImpl, LayoutInflater inflater, ContextMenuType type){
        // The menu type lets an override tell Create and FreeTextEdit apart; for those two, the
        // menu is shown after the 300 ms delay.
        return null;
    }

    public View getLinkContentView(CPDFPageView pageView, CPDFBaseAnnotImpl annotImpl, LayoutInflater inflater){
        return null;
    }

    public View getNoteContentView(CPDFPageView pageView, CPDFBaseAnnotImpl annotImpl, LayoutInflater inflater){
        return null;
    }

    public View getInkContentView(CPDFPageView pageView, CPDFBaseAnnotImpl annotImpl, LayoutInflater inflater){
        return null;
    }

    public View getMarkupContentView(CPDFPageView pageView, CPDFBaseAnnotImpl annotImpl, LayoutInflater inflater){
        // Shared by the four markup types; a single override covers all of them.
        return null;
    }

    public View getStampContentView(CPDFPageView pageView, CPDFBaseAnnotImpl annotImpl, LayoutInflater inflater){
        return null;
    }

    public View getSoundContentView(CPDFPageView pageView, CPDFBaseAnnotImpl annotImpl, LayoutInflater inflater){
        return null;
    }

    public View getSignatureContentView(CPDFPageView pageView, CPDFBaseAnnotImpl annotImpl, LayoutInflater inflater){
        return null;
    }

    public View getTextfieldContentView(CPDFPageView pageView, CPDFBaseAnnotImpl annotImpl, LayoutInflater inflater){
        return null;
    }

    public View getCheckboxContentView(CPDFPageView pageView, CPDFBaseAnnotImpl annotImpl, LayoutInflater inflater){
        return null;
    }

    public View getRadiobuttonContentView(CPDFPageView pageView, CPDFBaseAnnotImpl annotImpl, LayoutInflater inflater){
        return null;
    }

    public View getListboxContentView(CPDFPageView pageView, CPDFBaseAnnotImpl annotImpl, LayoutInflater inflater){
        return null;
    }

    public View getComboboxContentView(CPDFPageView pageView, CPDFBaseAnnotImpl annotImpl, LayoutInflater inflater){
        return null;
    }

    public View getPushbuttonContentView(CPDFPageView pageView, CPDFBaseAnnotImpl annotImpl, LayoutInflater inflater){
        return null;
    }

    /**
     * Reached for REDACT annotations; null here leaves them without a menu.
     */
    public View getRedactContentView(CPDFPageView pageView, CPDFBaseAnnotImpl annotImpl, LayoutInflater inflater){return null;}

    public View getContentViewByType(CPDFPageView pageView, ContextMenuType type, RectF screenRectF, LayoutInflater inflater){
        // LongPress and EditLongPress need a rectangle for the press point; with a null rectangle
        // they fall through and return null.
        switch (type){
            case SelectText:
                return getSelectTextContentView(pageView, inflater);
            case LongPress:
                if (screenRectF!=null) return getLongPressContentView(pageView, new PointF(screenRectF.left, screenRectF.top),inflater);
                break;
            case EditLongPress:
                if (screenRectF!=null) return getEditLongPressContentView(pageView, new PointF(screenRectF.left, screenRectF.top),inflater);
                break;
            default:
                break;
        }
        return null;
    }

    // ====================================Edit Parts============================

    public View getCropImageAreaContentView(CPDFPageView pageView,LayoutInflater inflater){
        return null;
    }

    public View getEditTextAreaContentView(CPDFPageView pageView, LayoutInflater inflater, CPDFEditSelections selections){
        return null;
    }

    public View getEditImageAreaContentView(CPDFPageView pageView, LayoutInflater inflater, RectF screenRectF){
        // Receives the screen rectangle, which no other edit hook gets.
        return null;
    }

    public View getEditSelectTextContentView(CPDFPageView pageView, LayoutInflater inflater, CPDFEditSelections selections){
        return null;
    }

    public View getEditTextContentView(CPDFPageView pageView, LayoutInflater inflater){
        return null;
    }

    public View getEditLongPressContentView(CPDFPageView pageView, PointF screenPoint, LayoutInflater inflater){
        // Reached through getContentViewByType, with the rectangle's top-left corner as the point.
        return null;
    }

    // ===================================Search and Replace===============================

    public View getSearchReplaceContentView(CPDFPageView pageView, LayoutInflater inflater){
        // Reached from the edit overload of showContextMenu for SearchReplace.
        return null;
    }

    // ===================================Extra Function===================================

    public void setPageView(CPDFPageView pageView) {
        // Only stores the view for subclasses; the show methods here do not read this field.
        this.pageView = pageView;
    }

    public void setEditSelection(CPDFEditSelections cpdfEditSelections) {
        // Only stores the selections; the edit overload of showContextMenu uses its own argument
        // instead.
        this.cpdfEditSelections = cpdfEditSelections;
    }

    public CPDFEditSelections getEditSelection() {
        return cpdfEditSelections;
    }

    public CPDFPageView getPageView() {
        return pageView;
    }
}
