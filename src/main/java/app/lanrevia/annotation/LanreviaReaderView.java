/*
 * A PDF reader view that opens a document and lets the user turn selected text into blanks. It
 * shows popups to remove blanks or to add and remove labels, plus a fading page indicator. openPdf
 * must succeed first: it hands the document content to LanreviaManager and stores the manager and
 * label repository that later calls use, and attachIndicator reads the loaded document's page
 * count. Selections arrive from LanreviaMenuHelper through onTextSelected. The library's scroll
 * callbacks drive the indicator, which fades in when scrolling starts and fades out three seconds
 * after scrolling ends.
 */
package app.lanrevia.annotation;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.xsapp.bean.wkjy.SddAnnotion;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import com.bririzo.core.annotation.CPDFLinkAnnotation;
import com.bririzo.core.annotation.CPDFSquareAnnotation;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.page.CPDFTextSelection;
import com.bririzo.ui.reader.CPDFPageView;
import com.bririzo.ui.reader.CPDFReaderView;
import com.bririzo.ui.reader.IDocumentStatusCallback;
import com.bririzo.ui.reader.IReaderViewCallback;
import com.bririzo.ui.widget.selection.ISelectionHelper;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.aliyunlog.AliyunLogReporter;
import app.lanrevia.annotation2.AnnotationPoint;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class LanreviaReaderView extends CPDFReaderView implements IReaderViewCallback {
    LanreviaManager lanreviaManager;
    LanreviaListener lanreviaResultCallback;
    DialogHelper dialogHelper;
    private LanreviaLabelManager lanreviaRepository;
    Logger logger = Logger.getLogger("SddPDFReadView");
    public PageIndicatorView pageIndicator;
    // 页码指示器的显示/隐藏动画
    private ObjectAnimator indicatorAnimator = null;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * hideScheduled stops scheduleHide from posting a second delayed hide while one is pending.
     * scrolling makes onScrolling start the fade-in only once per scroll burst.
     */
    private boolean hideScheduled = false;
    private boolean scrolling = false;
    private Runnable hideRunnable = () -> {
        hideIndicator();
    };

    public LanreviaReaderView(Context context) {
        super(context);
        initView();
    }
    private void showIndicator() {
        // Returns early when no indicator is attached yet or it is already fully visible, so
        // repeated calls do not restart the fade from zero.
        if (indicatorAnimator == null || pageIndicator.getAlpha() == 1f) {
            return;
        }
        hideScheduled = false;
        // 显示动画
        indicatorAnimator.start();

    }

    private void scheduleHide() {
        if(hideScheduled) {
            return;
        }
        hideScheduled = true;
        // The hide runs on the main looper after 3000 ms unless onScrolling removes it first.
        handler.postDelayed(hideRunnable, 3000);
    }

    private void initView() {
        dialogHelper = new DialogHelper();
        this.setDoublePageMode(false);
        this.setReaderViewCallback(this);
        this.setCropMode(false);
        this.setViewMode(CPDFReaderView.ViewMode.ANNOT);
        this.setFixReaderViewHorizontalMargin(true);
        this.setLinkHighlight(false);
        this.setReaderViewHorizontalMargin(ScreenUtil.dpToPx(20.0F));
        this.setReaderViewBottomMargin(ScreenUtil.dpToPx(20.0F));

        this.setDocumentStatusCallback(new IDocumentStatusCallback() {
            @Override
            public void onLoadComplete() {

            }

            @Override
            public void onLoadFailed() {

            }

            @Override
            public void onLoading() {

            }
        });

        // Square annotations are handled by LanreviaAnnotImpl. Link taps go to LinkAnnotHandler,
        // which does nothing.
        getAnnotImplRegistry().registImpl(CPDFSquareAnnotation.class, LanreviaAnnotImpl.class);
        //关闭链接
        getAnnotImplRegistry().registImpl(CPDFLinkAnnotation.class, LinkAnnotHandler.class);
        // The helper supplies the selection menu whose blank entry calls back into onTextSelected.
        setContextMenuShowListener(new LanreviaMenuHelper(this));
    }

    private void hideIndicator() {
        if (indicatorAnimator != null) {
            // Clearing scrolling here lets the next onScrolling show the indicator again.
            scrolling = false;
            // 播放消失动画
            indicatorAnimator.reverse();
        }
    }

    private void onCancelBlankClicked(SddAnnotion annotation, CPDFPageView pageView, PopupWindow popupWindow, View view) {
        logger.debug("点击取消挖空");
        AliyunLogReporter.getInstance().reportEvent("BXS314", annotation.getText() + "," + annotation.getId());
        // 移除结果
        // 刷新显示
        lanreviaManager.removeAnnotation(annotation);
        pageView.invalidate();
        // Dismissing fires the listener set in showAnnotationPopup, which clears the annotation's
        // selected flag and invalidates the page again.
        popupWindow.dismiss();
    }

    private void onAddMarkClicked(SddAnnotion annotation, CPDFPageView pageView, PopupWindow popupWindow, AnnotationPoint annotationPoint, View view) {
        logger.debug("点击添加标注");
        // On success the page is redrawn, the popup closes and the controller is notified with 0;
        // removal uses 1. On error only a toast appears and the popup stays open.
        lanreviaRepository.addLabel(getContext(), annotation, new MarkCallback() {
            @Override
            public void onMarkError(String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onMarkSuccess() {
                ToastUtil.showCenterToast("标记成功");
                // 刷新显示
                pageView.invalidate();
                popupWindow.dismiss();
                LanreviaReaderController.getInstance().notifyPage(0);
            }
        }, annotationPoint.getContentId());
    }

    private void onRemoveMarkClicked(SddAnnotion annotation, CPDFPageView pageView, PopupWindow popupWindow, AnnotationPoint annotationPoint, View view) {
        logger.debug("点击删除标注");
        lanreviaRepository.removeLabel(getContext(), annotation, new MarkCallback() {
            @Override
            public void onMarkError(String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onMarkSuccess() {
                ToastUtil.showCenterToast("取消标记成功");
                // 刷新显示
                pageView.invalidate();
                popupWindow.dismiss();
                LanreviaReaderController.getInstance().notifyPage(1);
            }
        }, annotationPoint.getContentId());
    }

    public boolean openPdf(String filePath, LanreviaManager lanreviaManager, String mUrl, LanreviaLabelManager repository) {
        CPDFDocument document = new CPDFDocument(getContext());
        CPDFDocument.PDFDocumentError error = document.open(filePath);
        // Any result other than success logs the path and returns false without touching the
        // manager, the repository or the current document.
        switch (error) {
            case PDFDocumentErrorSuccess:
                if (getEditManager() != null){
                    getEditManager().disable();
                }
                // The manager parses the content from mUrl against the opened document and gets a
                // back-reference to this view before setPDFDocument hands the document over.
                // lanreviaRepository is set only here, so label popups need a successful open.
                lanreviaManager.parseContent(mUrl, document);
                lanreviaManager.readerView = this;
                this.lanreviaManager = lanreviaManager;
                lanreviaRepository = repository;
                this.setPDFDocument(document);
                return true;
            default:
                logger.debug("打开PDF失败 path：" + filePath);
                return false;
        }
    }

    public void showAnnotationPopup(AnnotationPoint annotationPoint) {
        SddAnnotion annotation = annotationPoint.getAnnotation();
        // Marking the annotation selected and invalidating its page is paired with the dismiss
        // listener below, which undoes both when the popup closes.
        annotation.setSelect(true);
        // findPageView searches only the current children, so pageView is null when that page has
        // no child view right now.
        CPDFPageView pageView = findPageView(annotation.getPageIndex());
        if (pageView != null) {
            pageView.invalidate();
        }
        LanreviaMenuView view = new LanreviaMenuView(getContext());
        // 创建一个PopupWindow对象
        PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        view.bindRemoveBlank(v -> {
            onCancelBlankClicked(annotation, pageView, popupWindow, v);
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                annotation.setSelect(false);
                pageView.invalidate();
            }
        });
        popupWindow.setContentView(view);
        // 设置为可聚焦，防止触摸事件穿透
        popupWindow.setFocusable(true);
        // 设置背景为透明，避免出现白色背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 显示在指定坐标位置
        // 参数说明：
        // | parent | 父容器
        // | gravity | 基准点（默认左上角）
        // | x | X轴偏移量
        // | y | Y轴偏移量
        logger.debug("getCenterX()" + annotationPoint.getX() + "getCenterY()" + annotationPoint.getY());
        // With TOP|LEFT gravity the offsets are measured from the window's top-left corner,
        // placing the popup 30dp left of and 10dp below the annotation point. Example at 3px per
        // dp: a point at 300,500 gives 210,530.
        popupWindow.showAtLocation(this,  Gravity.TOP | Gravity.LEFT, (int) annotationPoint.getX() - ScreenUtil.dpToPx(30.0F), (int) annotationPoint.getY() + ScreenUtil.dpToPx(10.0F));
    }

    public void showMarkPopup(AnnotationPoint annotationPoint) {
        SddAnnotion annotation = annotationPoint.getAnnotation();
        CPDFPageView calPageViewByDisplayPageIndex = findPageView(annotation.getPageIndex());

        LanreviaMenuView view = new LanreviaMenuView(getContext());
        // 创建一个PopupWindow对象
        PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // With no label attached the add entry is shown, and with one attached the remove entry,
        // so the menu offers the action that flips the current state.
        if (annotation.getSddLabelInfo() == null) {
            view.bindUnknownMark(v -> {
                onAddMarkClicked(annotation, calPageViewByDisplayPageIndex, popupWindow, annotationPoint, v);
            });
        } else {
            view.bindRemoveMark(v -> {
                onRemoveMarkClicked(annotation, calPageViewByDisplayPageIndex, popupWindow, annotationPoint, v);
            });
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setContentView(view);
        // 设置为可聚焦，防止触摸事件穿透
        popupWindow.setFocusable(true);
        // 设置背景为透明，避免出现白色背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 显示在指定坐标位置
        // 参数说明：
        // | parent | 父容器
        // | gravity | 基准点（默认左上角）
        // | x | X轴偏移量
        // | y | Y轴偏移量
        logger.debug("getCenterX()" + annotationPoint.getX() + "getCenterY()" + annotationPoint.getY());
        popupWindow.showAtLocation(this,  Gravity.TOP | Gravity.LEFT, (int) annotationPoint.getX() - ScreenUtil.dpToPx(30.0F), (int) annotationPoint.getY() + ScreenUtil.dpToPx(10.0F));
    }

    public void refreshPages() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to CPDFPageView, so this method and the other child loops rely
            // on the reader holding only page views.
            CPDFPageView v = (CPDFPageView) getChildAt(i);
            v.invalidate();
        }
    }

    public LanreviaManager getLanreviaManager() {
        return lanreviaManager;
    }

    public void attachIndicator(Context context, FrameLayout frameLayout) {
        pageIndicator = new PageIndicatorView(context);
        removeView(pageIndicator);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        int dp = ScreenUtil.dpToPx(16.0F);
        params.setMargins(dp, dp, 0, ScreenUtil.dpToPx(16.0F));
        pageIndicator.setLayoutParams(params);
        pageIndicator.setAlpha(0);
        pageIndicator.setX(dp);
        pageIndicator.setY(dp);
        frameLayout.addView(pageIndicator);

        // getPDFDocument must already be set, so call this after a successful openPdf.
        int pageCount = getPDFDocument().getPageCount();
        pageIndicator.setTotalPage(pageCount);
        pageIndicator.setCurrentPageIndex(0);
        pageIndicator.setPageIndicatorClickListener(i -> {
        });
        // Alpha starts at 0, set above, so the first showIndicator fades the indicator in and
        // scheduleHide fades it out again after three seconds.
        indicatorAnimator = ObjectAnimator.ofFloat(pageIndicator, "alpha", 0f, 1f);
        indicatorAnimator.setDuration(100);
        indicatorAnimator.setInterpolator(new FastOutSlowInInterpolator()); // 平滑的显示隐藏效果
        showIndicator();
        scheduleHide();
    }

    public void onTextSelected(CPDFPageView pageView) {
        ISelectionHelper selectionHelper = pageView.getSelectionHelper();
        int pageNum = pageView.getPageNum();
        if (selectionHelper != null) {
            List<CPDFTextSelection> selections = selectionHelper.getSelections();
            List<SddAnnotion> annotationsForPage = lanreviaManager.getAnnotationsForPage(pageNum);
            // A page without an entry in the loaded content has no blanks to overlap.
            if (annotationsForPage == null) {
                annotationsForPage = new ArrayList<>();
            }
            List<RectF> rects = new ArrayList<>();
            for (int i = 0; i < selections.size(); i++) {
                CPDFTextSelection selection = selections.get(i);
                if (selection != null) {
                    // 获取选中文本所在位置
                    int startIndex = selection.getTextRange().location;
                    int endIndex = selection.getTextRange().location + selection.getTextRange().length;
                    for (SddAnnotion annotation : annotationsForPage) {
                        if (annotation.getLocal().getStartPostion() < endIndex && startIndex < annotation.getLocal().getEndPostio()) {
                            AliyunLogReporter.getInstance().reportEvent("BXS311","");
                            dialogHelper.showSign(getContext(), "您选中的内容和已挖的空有重叠，请先取消原有的空或修改选中的内容", "知道了", new DebouncedClickListener() {
                                @Override
                                protected void onDebouncedClick(View v) {
                                    AliyunLogReporter.getInstance().reportEvent("BXS312", "");
                                }
                            });
                            // A single overlap aborts the whole call: no blank is added for any
                            // selection, and the library's selection is left in place.
                            return;
                        }
                    }
                    rects.add(selection.getRectF());
                }
            }
            // The rectangles of all non-null selections on the page go to the manager in one call.
            lanreviaManager.addSelection(pageView, rects);
            //清理掉PDF库附带的文字选择
            selectionHelper.cancelSelections();
        } else {
            logger.warn("拿不到文本选择器");
        }
    }

    public void clearSelections() {
        for (int i = 0; i < getChildCount(); i++) {
            CPDFPageView pageView = ((CPDFPageView) getChildAt(i));
            ISelectionHelper selectionHelper = pageView.getSelectionHelper();
            if (selectionHelper != null) {
                selectionHelper.cancelSelections();
            }
        }
    }

    /**
     * Compares getPageNum directly with the index, which the popup methods take from
     * annotation.getPageIndex. Returns null for pages without a current child view.
     */
    public CPDFPageView findPageView(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            CPDFPageView pageView = (CPDFPageView) getChildAt(i);
            if (pageView.getPageNum() == index) {
                return pageView;
            }
        }
        return null;
    }

    public CPDFPageView findPageViewAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            CPDFPageView pageView = (CPDFPageView) getChildAt(i);
            RectF rectF = new RectF(pageView.getLeft(), pageView.getTop(), pageView.getRight(), pageView.getBottom());
            // Child bounds are in this view's coordinates, so x and y must be as well.
            // RectF.contains includes the left and top edges but not the right and bottom, so a
            // point on the border between two stacked pages matches only the page whose top edge
            // it lies on.
            if (rectF.contains(x, y)) {
                return pageView;
            }
        }
        return null;
    }

    @Override
    public void onTapMainDocArea() {

    }

    @Override
    public void onRecordLastJumpPageNum(int i) {

    }

    @Override
    public void onEndScroll() {
        // Scheduling the hide here pairs with onScrolling, which cancels it. The listener, when
        // set, gets the page number after each scroll ends.
        scheduleHide();
        if (lanreviaResultCallback != null) {
            lanreviaResultCallback.onLabelIndexChanged(getPageNum());
        }
    }

    /**
     * @param i 0-based index
     */
    @Override
    public void onMoveToChild(int i) {
        if (pageIndicator != null) {
            // The indicator converts this 0-based index to a 1-based display.
            pageIndicator.setCurrentPageIndex(i);
        }
    }

    @Override
    public void onScrolling() {
        // Each scroll step cancels any pending hide, so the indicator stays visible until three
        // seconds after the last scroll end.
        hideScheduled = false;
        handler.removeCallbacks(hideRunnable);
        if(!scrolling) {
            scrolling = true;
            showIndicator();
        }
    }

    /**
     * Replaces the manager that openPdf set, but unlike openPdf it does not set the manager's
     * readerView back-reference.
     */
    public void setLanreviaManager(LanreviaManager lanreviaManager) {
        this.lanreviaManager = lanreviaManager;
    }

    public void setLanreviaResultCB(LanreviaListener callback) {
        this.lanreviaResultCallback = callback;
    }
}
