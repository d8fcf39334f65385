/*
 * Draws each square PDF annotation of a lanrevia according to the controller's current view mode,
 * instead of the default square rendering. onInit runs first: it stores the reader, page view, PDF
 * page and square, finds the SddAnnotion whose id equals the square's name in the manager's parsed
 * content, registers this instance in that lanrevia's impl list and builds the paints. onDraw then
 * reads the lanrevia's show, select, source and label state on each draw and converts the square's
 * PDF rect to view coordinates before filling it. A square with no linked lanrevia falls back to
 * the superclass drawing.
 */
package app.lanrevia.annotation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.lanrevia.annotation2.SddLabelInfo;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.SddAnnotion;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.SddPage;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import com.bririzo.core.annotation.CPDFSquareAnnotation;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.proxy.CPDFSquareAnnotImpl;
import com.bririzo.ui.reader.PageView;
import com.bririzo.ui.reader.ReaderView;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * sdd square annotation implementation.
 */
public class LanreviaAnnotImpl extends CPDFSquareAnnotImpl {
    Logger logger = Logger.getLogger("SddSquareAnnotImpl");
    private CPDFSquareAnnotation squareAnnot;
    /**
     * The lanrevia this square belongs to, set by onInit or setSddAnnotion; while null, onDraw
     * leaves drawing to the superclass.
     */
    private SddAnnotion annotation;
    private PageView pageView;
    private ReaderView readerView;

    private CPDFPage pdfPage;
    private Paint fillPaint;
    private Paint manualPaint;
    private Paint customPaint;
    private Paint customManualPaint;
    private Paint selectedPaint;
    private Paint labelOutlinePaint;

    /**
     * Icon width in pixels for 19 dp; drawLabelIcon compares box widths against it.
     */
    private int labelWidth = ScreenUtil.dpToPx(19.0F);

    /**
     * Used in the plain lanrevia and label modes. A shown box is filled by its source; a hidden one
     * is outlined only when it carries a label.
     */
    private void drawMarker(Canvas canvas) {
        RectF rf = squareAnnot.getRect();
        RectF pdfPageRec = readerView.getPageSize(pageView.getPageNum());
        // Maps the square's PDF rect into view pixels from the reader's page size and crop mode,
        // so the fill lands on the text it covers.
        RectF rect = pdfPage.convertRectFromPage(readerView.isCropMode(), pdfPageRec.width(), pdfPageRec.height(), rf);
        if (annotation.isShow()) {
            // Source "0" is what addSelection sets for boxes drawn in the app; boxes read from the
            // content file carry the file's source value and get fillPaint.
            if ("0".equals(annotation.getSource())) {
                canvas.drawRect(rect, manualPaint);
            } else {
                canvas.drawRect(rect, fillPaint);
            }
            // Only a shown lanrevia that holds label info gets the icon.
            SddLabelInfo sddLabelInfo = annotation.getSddLabelInfo();
            if (sddLabelInfo != null) {
                //添加完标记之后，对当前段落又拖动挖空框进行了挖空，要把图标显示到最底部挖空框上
                if (annotation.getAnnotationList().size() > 1) {
                    if (isBottomMostRect(squareAnnot.getRect(), annotation.getAnnotationList())) {
                        drawLabelIcon(canvas, rect);
                    }
                } else {
                    drawLabelIcon(canvas, rect);
                }
            }
        } else {
            // A hidden lanrevia draws nothing unless it is labelled; then its box is covered with
            // the translucent labelOutlinePaint.
            SddLabelInfo sddLabelInfo = annotation.getSddLabelInfo();
            if (sddLabelInfo != null) {
                canvas.drawRect(rect, labelOutlinePaint);
            }
        }
    }

    /**
     * 标签图标样式
     *
     * @param canvas     canvas
     * @param rect       rect
     */
    private void drawLabelIcon(Canvas canvas, RectF rect) {
        // The bitmap is decoded from resources on every call, so once per labelled box per draw.
        Resources res = LanreviaReaderController.getInstance().getContext().getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, R.mipmap.ic_lanrevia_label);
        Paint bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);
        // A box narrower than labelWidth gets the icon at its left edge, so the icon overhangs the
        // box on the right.
        if (rect.width() < labelWidth) {
            if (rect.width() > labelWidth) {
                canvas.drawBitmap(bitmap, (rect.width() - labelWidth) / 2f, rect.top, bitmapPaint);
            } else {
                canvas.drawBitmap(bitmap, rect.left, rect.top, bitmapPaint);
            }
        } else {
            // A box at least labelWidth wide gets the icon flush with its right edge. Example: if
            // dpToPx(19) gave 57, a box from 200 to 300 puts the icon's left edge at 243.
            canvas.drawBitmap(bitmap, rect.right - ScreenUtil.dpToPx(19.0F), rect.top, bitmapPaint);
        }
    }

    /**
     * Returns whether inputRectF shares the smallest bottom value among the lanrevia's squares;
     * with the PDF rects parseContent builds, where y grows upward, that is the box lowest on the
     * page. The comparison is exact, so every box on that lowest line draws the icon; an empty
     * list gives false.
     */
    private boolean isBottomMostRect(RectF inputRectF, List<CPDFSquareAnnotation> rectList) {
        RectF bottomMostRect = null;
        for (CPDFSquareAnnotation rect : rectList) {
            if (bottomMostRect == null) {
                bottomMostRect = rect.getRect();
            } else if (rect.getRect().bottom < bottomMostRect.bottom) {
                bottomMostRect = rect.getRect();
            }

        }
        return bottomMostRect != null && inputRectF.bottom == bottomMostRect.bottom;
    }

    /**
     * Links the lanrevia directly; addSelection uses this for squares it has just created.
     */
    public void setSddAnnotion(SddAnnotion annotation) {
        this.annotation = annotation;
    }

    @Override
    public void onDraw(Context context, Canvas canvas, float v) {
        if (annotation != null) {

            // View modes are compared as strings on every draw; look mode draws nothing, so the
            // boxes vanish without being removed.
            if ("VIEW_MOD_LOOK".equals(LanreviaReaderController.getInstance().getViewMode())) {
                //浏览模式
                //不显示
            } else if ("VIEW_MOD_LANREVIA".equals(LanreviaReaderController.getInstance().getViewMode())) {
//                挖空模式（原始挖空样式，挖空删除的区域是原文）
                drawMarker(canvas);
            } else if ("VIEW_MOD_CUSTOM_LANREVIA".equals(LanreviaReaderController.getInstance().getViewMode())) {
//                {挖空模式（挖空删除区域，用户自定义文字，如中文）}
                RectF rf = squareAnnot.getRect();
                RectF pdfPageRec = readerView.getPageSize(pageView.getPageNum());
                RectF rect = pdfPage.convertRectFromPage(readerView.isCropMode(), pdfPageRec.width(), pdfPageRec.height(), rf);
                // In custom mode a selected box takes selectedPaint whatever its source, and a
                // hidden box draws nothing.
                if (annotation.isShow()) {
                    if (annotation.isSelect()) {
                        canvas.drawRect(rect, selectedPaint);
                    } else {
                        if ("0".equals(annotation.getSource())) {
                            canvas.drawRect(rect, customManualPaint);
                        } else {
                            canvas.drawRect(rect, customPaint);
                        }
                    }
                }
            } else if ("VIEW_MOD_LABEL".equals(LanreviaReaderController.getInstance().getViewMode())) {
                // Label mode draws only lanrevias flagged by isInitHasLabel, and paints them as
                // the plain lanrevia mode does.
                if (annotation.isInitHasLabel()){
                    drawMarker(canvas);
                }
            }
        } else {
            super.onDraw(context, canvas, v);
        }

    }


    @Override
    public CPDFSquareAnnotation onGetAnnotation() {
        CPDFSquareAnnotation annotation = super.onGetAnnotation();
        return annotation;
    }

    @Override
    public void onInit(ReaderView readerView, PageView pageView, CPDFPage page, CPDFSquareAnnotation annotation) {
        // drawMarker and onDraw read these four fields to convert rects, so they are stored before
        // the lookup below.
        this.readerView = readerView;
        this.pageView = pageView;
        this.pdfPage = page;
        this.squareAnnot = annotation;
        super.onInit(readerView, pageView, page, annotation);
        // Needs readerView to be a LanreviaReaderView; any other ReaderView throws
        // ClassCastException here.
        LanreviaManager manager = ((LanreviaReaderView) readerView).getLanreviaManager();
        List<SddPage> sddPages = manager.getPdfContent().getSddPageList();
        // Every page is scanned, not just this one; if several lanrevias shared the id, the field
        // would end up linked to the last.
        for (SddPage sddPage : sddPages) {
            for (SddAnnotion lanrevia : sddPage.getSddannotionList()) {

                // Here annotation is the square annotation parameter, not the field. Its name is
                // the lanrevia id set by addSelection and parseContent, which is how a box maps back
                // to its SddAnnotion.
                if (lanrevia.getId().equals(annotation.getName())) {
                    this.annotation = lanrevia;
                    // 替换掉同一矩形框的旧实现
                    List<LanreviaAnnotImpl> sddSquareAnnotImpl = lanrevia.getAnnotImplList();
                    // The old impl wrapping the same square is dropped before this one is added,
                    // so re-initialising a square leaves one entry per square and removeAnnotation
                    // deletes the current view objects.
                    for (int i = 0; i < sddSquareAnnotImpl.size(); i++) {
                        if (sddSquareAnnotImpl.get(i).squareAnnot.equals(annotation)) {
                            sddSquareAnnotImpl.remove(i);
                            break;
                        }
                    }
                    lanrevia.getAnnotImplList().add(this);
                }

            }
        }
        // Paints are rebuilt on each onInit; eight-digit colours carry a leading alpha byte, so
        // the custom, selected and label paints are translucent while fillPaint and manualPaint
        // are opaque.
        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#c7cbd1"));

        manualPaint = new Paint();
        manualPaint.setColor(Color.parseColor("#d4c3bb"));

        customPaint = new Paint();
        customPaint.setColor(Color.parseColor("#4d333333"));

        customManualPaint = new Paint();
        customManualPaint.setColor(Color.parseColor("#66fc9e32"));

        selectedPaint = new Paint();
        selectedPaint.setColor(Color.parseColor("#4d2dbaff"));

        labelOutlinePaint = new Paint();
        labelOutlinePaint.setColor(Color.parseColor("#33e6712e"));

    }
}
