/*
 * Renders and edits one free-text PDF annotation on a page view. onInit stores the annotation and
 * builds the paints and touch sizes. onAnnotAttrChange reads the rect, font, color, alignment and
 * text into the shared fields area, textPaint and drawRotation. onDraw lays the text out in area
 * and, while focused, draws a dashed frame and two resize handles whose hit rects onTouchEvent
 * then tests. A drag moves or resizes area locally, and ACTION_UP hands it to updateAnnotAttr,
 * which writes it to the PDF on a worker and, on success, re-reads everything through
 * onAnnotAttrChange.
 */
package com.bririzo.ui.proxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFFreetextAnnotation;
import com.bririzo.core.annotation.CPDFTextAttribute;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.core.utils.TMathUtils;
import com.bririzo.ui.reader.PageView;
import com.bririzo.ui.reader.ReaderView;
import com.bririzo.ui.utils.CPDFScreenUtils;
import com.bririzo.ui.utils.CPDFTextUtils;
import com.bririzo.ui.utils.CPDFWorker;

public class CPDFFreetextAnnotImpl extends CPDFAnnotImpl<CPDFFreetextAnnotation> {


    /**
     * When true, the magnifier is shown while a resize handle is dragged, that is, in any drag
     * mode other than TAP_RECT; as a static boolean it starts false.
     */
    public static boolean enableZoomShowMagnifier;
    /**
     * When true, the magnifier is shown while the whole box is moved in TAP_RECT mode.
     */
    public static boolean enableDragShowMagnifier = false;

    private com.bririzo.core.annotation.CPDFTextAttribute textAttribute;
    private CPDFFreetextAnnotation.Alignment alignment;

    private int lineColor = Color.BLACK;
    private int lineAlpha = 255;
    private String freetextContent;

    /**
     * Annotation box in unzoomed page-view coordinates; onDraw applies zoom only when drawing.
     * tmpArea holds the pre-move copy used to undo a too-small resize, and drawRect is scratch
     * space reused by onDraw.
     */
    private RectF area = new RectF();
    private RectF tmpArea = new RectF();
    private RectF drawRect = new RectF();
    private TextPaint textPaint = new TextPaint();
    /**
     * Smallest allowed box size along the text direction during a resize; onAnnotAttrChange sets
     * it to the font size.
     */
    private float minWidth = 0;

    private CPDFAnnotationDragHelper.DragMode dragMode;
    private CPDFFreetextAnnotation freetextAnnotation;

    private float frameLineWidth;
    /**
     * Handle and hit-margin size, 20 dp in pixels; RADIUS is the 4 dp handle dot radius. Both are
     * set in onInit.
     */
    private float TOUCHBOUNDS;
    private float RADIUS;

    /**
     * Raw screen position of the last accepted touch point, used to compute move deltas.
     */
    private float oldRawX;
    private float oldRawY;

    /**
     * Zoomed box grown by TOUCHBOUNDS on each side, set by onDraw whenever it draws the focused
     * frame; ACTION_DOWN outside it is not handled.
     */
    private RectF focusedAnnotationDrawArea = new RectF();

    /**
     * Handle hit rects in zoomed coordinates. onDraw fills only the left/right pair for 0 and 180
     * degree text and only the top/bottom pair for 90 and 270, emptying the other pair so it
     * cannot be hit.
     */
    private RectF leftCenter_node = new RectF();
    private RectF rightCenter_node = new RectF();
    private RectF topCenter_node = new RectF();
    private RectF bottomCenter_node = new RectF();

    private Paint framePaint;
    private int frameColor = Color.parseColor("#48B7F7");
    private Paint nodePaint;

    /**
     * Angle the text is rotated by when drawn; written by onAnnotAttrChange and read by onDraw and
     * onTouchEvent.
     */
    private volatile int drawRotation = 0;

    /**
     * The pending write-back job, kept so a newer commit or a new touch can cancel it.
     */
    private CPDFWorker.Job<Boolean> updateAnnotAttrTask;

    /**
     * Cancels any pending write first, so only the latest area is committed. The job returns false
     * and writes nothing if any page or annotation state is invalid. On success it re-reads the
     * attributes from the annotation on the UI thread.
     */
    private void updateAnnotAttr() {
        if (readerView != null) {
            readerView.cancelJob(updateAnnotAttrTask);
            updateAnnotAttrTask = new CPDFWorker.Job<Boolean>() {
                @Override
                public Boolean doInBackground() {

                    if (readerView == null || pageView == null || pdfPage == null || !pdfPage.isValid()
                            || area == null || area.isEmpty() || freetextAnnotation == null
                            || !freetextAnnotation.isValid()) {
                        return false;
                    }

                    RectF pageNoZoomSize = readerView.getPageNoZoomSize(pageView.getPageNum());
                    if (pageNoZoomSize.isEmpty()) {
                        return false;
                    }
                    // Maps area back to PDF page space with the same unzoomed page size and crop
                    // mode that onAnnotAttrChange uses for the opposite direction.
                    RectF rectF = pdfPage.convertRectToPage(readerView.isCropMode(), pageNoZoomSize.width(), pageNoZoomSize.height(), area);
                    boolean success = freetextAnnotation.setRect(rectF);

                    if (success) {
                        // updateAp runs only when setRect succeeded; either failure returns false,
                        // so onPostExecute skips the re-read and area keeps its locally edited
                        // value.
                        success = freetextAnnotation.updateAp();
                        if (success) {
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public void onPostExecute(Boolean success) {
                    // Re-read on the UI thread, which draws and edits area and textPaint.
                    if (success) {
                        onAnnotAttrChange();
                    }
                }
            };

            readerView.equeueJob(updateAnnotAttrTask);
        }
    }

    @Override
    public void onAnnotAttrChange() {

        // Also relies on pdfPage and freetextAnnotation having been set by onInit; nothing changes
        // while the unzoomed page size is still empty.
        if (readerView == null || pageView == null) {
            return;
        }

        RectF pageNoZoomSize = readerView.getPageNoZoomSize(pageView.getPageNum());
        if (pageNoZoomSize.isEmpty()) return;
        area.set(pdfPage.convertRectFromPage(readerView.isCropMode(), pageNoZoomSize.width(), pageNoZoomSize.height(), freetextAnnotation.getRect()));
        lineAlpha = freetextAnnotation.getAlpha();
        textAttribute = freetextAnnotation.getFreetextDa();
        alignment = freetextAnnotation.getFreetextAlignment();
        freetextContent = freetextAnnotation.getContent();

        Typeface typeface = null;
        if (textAttribute != null) {
            typeface = CPDFTextAttribute.FontNameHelper.getInnerTypeface(readerView.getContext(), textAttribute.getFontName());
        }
        // Falls back to Typeface.DEFAULT when there is no text attribute or no built-in typeface
        // matches the font name.
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        // Without a text attribute, lineColor and minWidth keep their previous values, while the
        // text size falls back to 30.
        if (textAttribute != null) {
            lineColor = textAttribute.getColor();
        }
        if (textAttribute != null) {
            minWidth = textAttribute.getFontSize();
        }
        textPaint.setColor(lineColor);
        // Alpha is set after the color because Paint.setColor also replaces the alpha with the
        // color's own.
        textPaint.setAlpha(lineAlpha);
        textPaint.setTypeface(typeface);
        float textSize = 30;
        if (textAttribute != null) {
            textSize = textAttribute.getFontSize();
        }
        textPaint.setTextSize(textSize);

        int rotation = pdfPage.getRotation();

        int apRotation = rotation;
        // Without an appearance stream both angles equal the page rotation, so the text is drawn
        // unrotated.
        if (freetextAnnotation.hasAp()) {
            apRotation = freetextAnnotation.getApRotation();
        }

        // Rotation the text must be drawn with, relative to the appearance stream
        if (rotation >= apRotation) {
            drawRotation = rotation - apRotation;
        }else {
            // Adding 360 keeps the difference positive: page 90 over appearance 270 gives 90 + 360
            // - 270 = 180.
            drawRotation = rotation + 360 - apRotation;
        }
        // For inputs in 0..359 both branches already land in 0..359; the modulo only matters when
        // an input is 360 or more.
        drawRotation = drawRotation % 360;
    }

    @Override
    public void onDraw(Context context, Canvas canvas, float zoom) {

        TMathUtils.scaleRectF(area, drawRect, 1);
        float maxWidth;
        // At 90 or 270 degrees the text lines run along the box's height, so that side limits the
        // line width.
        if (drawRotation == 90 || drawRotation == 270){
            maxWidth = Math.abs(drawRect.height());
        }else {
            maxWidth = Math.abs(drawRect.width());
        }
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        if (alignment == CPDFFreetextAnnotation.Alignment.ALIGNMENT_CENTER) {
            align = Layout.Alignment.ALIGN_CENTER;
        } else if (alignment == CPDFFreetextAnnotation.Alignment.ALIGNMENT_RIGHT) {
            align = Layout.Alignment.ALIGN_OPPOSITE;
        }
        Layout staticLayout = CPDFTextUtils.getStaticLayout(freetextContent, textPaint, (int) maxWidth, align,1,0,true);

        // Nothing is drawn, not even the focus frame, when no layout is returned.
        if (staticLayout == null) {
            return;
        }

        // Fits the box along the line-stacking direction to the layout's height, keeping the edge
        // the first line starts from: top for 0, bottom for 180, right for 90, left for 270; any
        // other angle is treated like 180. Example: at 0 degrees, top 100 and a layout 60 high
        // give bottom 160.
        if (drawRotation == 90 || drawRotation == 270) {
            if (drawRotation == 90) {
                drawRect.left = drawRect.right - staticLayout.getHeight();
            } else {
                drawRect.right = drawRect.left + staticLayout.getHeight();
            }
        }else {
            if (drawRotation == 0) {
                drawRect.bottom = drawRect.top + staticLayout.getHeight();
            } else {
                drawRect.top = drawRect.bottom - staticLayout.getHeight();
            }
        }

        // Storing the fitted box back into area makes taps, drags and the next commit use the
        // text's real extent.
        TMathUtils.scaleRectF(drawRect, area, 1);

        if (isFocused()) {
            RectF pageSize = readerView.getPageSize(pageView.getPageNum());
            TMathUtils.scaleRectF(drawRect, drawRect, zoom);
            // The touch area reaches a full TOUCHBOUNDS past the zoomed box, while the dashed
            // frame below sits half that distance out.
            focusedAnnotationDrawArea.set(drawRect.left - TOUCHBOUNDS,
                    drawRect.top - TOUCHBOUNDS,
                    drawRect.right + TOUCHBOUNDS,
                    drawRect.bottom + TOUCHBOUNDS);

            canvas.drawRect(drawRect.left - TOUCHBOUNDS / 2,
                    drawRect.top - TOUCHBOUNDS / 2,
                    drawRect.right + TOUCHBOUNDS / 2,
                    drawRect.bottom + TOUCHBOUNDS / 2,
                    framePaint);

            if (drawRotation == 90 || drawRotation == 270) {
                float center_x = drawRect.centerX();
                // The handle center is clamped to at least half a handle inside the zoomed page so
                // it stays reachable. Example: with TOUCHBOUNDS 60 and centerX 10, the center
                // moves to 30.
                if (center_x < TOUCHBOUNDS / 2)
                    center_x = TOUCHBOUNDS / 2;
                else if (center_x > pageSize.width() - TOUCHBOUNDS / 2)
                    center_x = pageSize.width() - TOUCHBOUNDS / 2;

                topCenter_node.set(center_x - TOUCHBOUNDS / 2,
                        drawRect.top - TOUCHBOUNDS,
                        center_x + TOUCHBOUNDS / 2,
                        drawRect.top);
                bottomCenter_node.set(center_x - TOUCHBOUNDS / 2,
                        drawRect.bottom,
                        center_x + TOUCHBOUNDS / 2,
                        drawRect.bottom + TOUCHBOUNDS);

                canvas.drawCircle(topCenter_node.centerX(), topCenter_node.centerY(), RADIUS, nodePaint);
                canvas.drawCircle(bottomCenter_node.centerX(), bottomCenter_node.centerY(), RADIUS, nodePaint);

                leftCenter_node.setEmpty();
                rightCenter_node.setEmpty();
            } else {
                float center_y = drawRect.centerY();
                if (center_y > pageSize.height() - TOUCHBOUNDS / 2)
                    center_y = pageSize.height() - TOUCHBOUNDS / 2;
                else if (center_y < TOUCHBOUNDS / 2)
                    center_y = TOUCHBOUNDS / 2;

                leftCenter_node.set(drawRect.left - TOUCHBOUNDS,
                        center_y - TOUCHBOUNDS / 2,
                        drawRect.left,
                        center_y + TOUCHBOUNDS / 2);
                rightCenter_node.set(drawRect.right,
                        center_y - TOUCHBOUNDS / 2,
                        drawRect.right + TOUCHBOUNDS,
                        center_y + TOUCHBOUNDS / 2);

                canvas.drawCircle(leftCenter_node.centerX(), leftCenter_node.centerY(), RADIUS, nodePaint);
                canvas.drawCircle(rightCenter_node.centerX(), rightCenter_node.centerY(), RADIUS, nodePaint);

                topCenter_node.setEmpty();
                bottomCenter_node.setEmpty();
            }
            // Restores the unzoomed box, because the text is drawn on a canvas scaled by zoom.
            TMathUtils.scaleRectF(area, drawRect,1);
        }

        canvas.save();
        canvas.scale(zoom, zoom);

        // Translates to the corner that becomes the layout's top-left after rotation: top-right
        // for 90, bottom-right for 180, bottom-left for 270, top-left otherwise.
        switch (drawRotation) {
            case 90:
                canvas.translate(drawRect.right, drawRect.top);
                break;
            case 180:
                canvas.translate(drawRect.right, drawRect.bottom);
                break;
            case 270:
                canvas.translate(drawRect.left, drawRect.bottom);
                break;
            default:
                canvas.translate(drawRect.left, drawRect.top);
                break;
        }
        canvas.rotate(drawRotation);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onSingleTapUp(float x, float y) {
        // A tap inside the box focuses it and shows the menu unless checkFocusable refuses, which
        // returns false and leaves focus unchanged; a tap outside clears focus. The result reports
        // the focus afterwards.
        if (area != null && area.contains(x, y)) {
            if (!checkFocusable()) {
                return false;
            }
            setFocused(true);
            showContextMenu(readerView, pageView, area);
        } else {
            setFocused(false);
        }
        return isFocused();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Zoom turns raw screen deltas into unzoomed units; it is 1 when no page view is attached.
        float zoom = pageView != null ? pageView.getScaleValue() : 1F;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (focusedAnnotationDrawArea != null &&
                        focusedAnnotationDrawArea.contains(event.getX(), event.getY())) {
                    dragMode = CPDFAnnotationDragHelper.touchFreetextOnNode(event.getX(), event.getY(), leftCenter_node,
                            rightCenter_node,
                            topCenter_node,
                            bottomCenter_node);
                    oldRawX = event.getRawX();
                    oldRawY = event.getRawY();
                    dismissContextMenu(readerView);
                    if (readerView != null) {
                        // A queued commit from an earlier gesture is cancelled so its re-read
                        // cannot reset area while this drag changes it.
                        readerView.cancelJob(updateAnnotAttrTask);
                    }
                    CPDFAnnotationDragHelper.DragMode tmp = CPDFAnnotationDragHelper.DragMode.TAP_RECT;
                    if ((dragMode != tmp && enableZoomShowMagnifier) || (dragMode == tmp && enableDragShowMagnifier)) {
                        updateMagnifier(event.getX(), event.getY());
                        showMagnifierWindow();
                    }
                    return true;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Example: a 30 px finger move at zoom 1.5 gives a delta of 20 unzoomed units.
                float dx = (event.getRawX() - oldRawX) / zoom ;
                float dy = (event.getRawY() - oldRawY) / zoom ;
                tmpArea.set(area);
                CPDFAnnotationDragHelper.translateAnnotation(freetextAnnotation, area, dragMode, dx, dy, zoom,pageView.getWidth(),pageView.getHeight());
                CPDFAnnotationDragHelper.DragMode tmp = CPDFAnnotationDragHelper.DragMode.TAP_RECT;
                // Resizing may not shrink the box below the font size
                if (dragMode != tmp && pdfPage != null) {
                    if (drawRotation == 0 || drawRotation == 180) {
                        // A shrink below the font size is undone, but a box already below it may
                        // still grow. Returning before oldRawX and oldRawY are updated makes the
                        // rejected movement count toward the next delta.
                        if (area.width() < minWidth) {
                            if (area.width() < tmpArea.width()) {
                                area.set(tmpArea);
                                return true;
                            }
                        }
                    }else {
                        if (area.height() < minWidth) {
                            if (area.height() < tmpArea.height()) {
                                area.set(tmpArea);
                                return true;
                            }
                        }
                    }
                }

                oldRawX = event.getRawX();
                oldRawY = event.getRawY();

                if (pageView != null){
                    pageView.invalidate();
                }
                // Matches ACTION_DOWN: the magnifier follows the finger only when the flag for
                // this drag kind is on.
                if ((dragMode != tmp && enableZoomShowMagnifier) || (dragMode == tmp && enableDragShowMagnifier)) {
                    updateMagnifier(event.getX(), event.getY());
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // Commits the moved or resized box in the background and shows the menu at its new
                // place.
                updateAnnotAttr();
                showContextMenu(readerView, pageView, area);
                dismissMagnifierWindow();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture hides the magnifier but neither commits area nor re-reads
                // the annotation, so area keeps the local change until the next re-read.
                dismissMagnifierWindow();
                return true;
            }
            default:
                return true;
        }
        return false;
    }

    @Override
    public CPDFFreetextAnnotation onGetAnnotation() {
        return freetextAnnotation;
    }

    @Override
    public void onInit(ReaderView readerView, PageView pageView, CPDFPage page, CPDFFreetextAnnotation annot) {
        // Must run before the other methods, which rely on the annotation, paints and touch sizes
        // set here.
        super.onInit(readerView, pageView, page, annot);
        freetextAnnotation = annot;
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);

        // Sizes come from dp so handles keep their physical size across screen densities.
        frameLineWidth = CPDFScreenUtils.dp2px(readerView.getContext(), 1);
        TOUCHBOUNDS = CPDFScreenUtils.dp2px(readerView.getContext(), 20);
        RADIUS = CPDFScreenUtils.dp2px(readerView.getContext(), 4);

        framePaint = new Paint();
        framePaint.setAntiAlias(true);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(frameColor);
        framePaint.setStrokeWidth(frameLineWidth);

        // The dash pattern is 10 px drawn and 8 px skipped, in raw pixels rather than dp.
        float dash = 10;
        float dash_space = 8;
        PathEffect pathEffect = new DashPathEffect(new float[]{dash, dash_space}, 0);
        framePaint.setPathEffect(pathEffect);

        nodePaint = new Paint();
        nodePaint.setAntiAlias(true);
        nodePaint.setColor(frameColor);
        nodePaint.setStyle(Paint.Style.FILL);
    }

}
