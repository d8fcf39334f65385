/*
 * Draws a PDF annotation on a page view and lets the user move or resize it by touch.
 * onAnnotAttrChange maps the annotation's page rect into area, in unzoomed view units, and marks
 * the annotation dirty. onDraw then asks Glide to render an appearance bitmap of a capped size,
 * with this object as the target, and draws that bitmap rotated with the page. While the
 * annotation is focused, onDraw also draws a dashed frame with corner nodes. Touch drags change
 * area through the drag helper. On release, a worker job writes area back as the annotation rect
 * and rebuilds its appearance, which leads to another onAnnotAttrChange and a fresh bitmap.
 */
package com.bririzo.ui.proxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.core.utils.TMathUtils;
import com.bririzo.ui.reader.PageView;
import com.bririzo.ui.reader.ReaderView;
import com.bririzo.ui.utils.CPDFScreenUtils;
import com.bririzo.ui.utils.CPDFWorker;

import unnamed.AnnotAppearanceModel;

public class CPDFAnnotDefaultImpl extends CPDFAnnotImpl<CPDFAnnotation> implements Target<Bitmap> {

    /**
     * Static switches shared by every instance: the first shows the magnifier while a corner node
     * is dragged, the second while the whole annotation is dragged.
     */
    public static boolean enableZoomShowMagnifier;
    public static boolean enableDragShowMagnifier;

    /**
     * Annotation bounds in view units at scale 1; drawing and hit tests multiply it by the current
     * scale.
     */
    protected RectF area = new RectF();
    /**
     * Volatile because Glide may set or read it from outside the thread that draws.
     */
    private volatile Request request;
    private Rect apperenceRect = new Rect();
    private RectF apDestRect = new RectF();
    private Paint bitmapPaint = new Paint();
    /**
     * When true, bitmaps that arrive from Glide are dropped and dirty state no longer forces a
     * reload.
     */
    private boolean isDetached = false;
    protected Paint framePaint;
    private int frameColor = Color.parseColor("#48B7F7");
    /**
     * Focused frame grown by TOUCHBOUNDS on each side; a touch-down outside it is not handled.
     */
    protected RectF focusedAnnotationDrawArea = new RectF();
    private RectF focusedDrawRect = new RectF();
    /**
     * The four node rects are TOUCHBOUNDS squares lying just outside each corner; they serve as
     * hit areas and as circle centres.
     */
    protected RectF left_top_node = new RectF();
    protected RectF right_top_node = new RectF();
    protected RectF left_bottom_node = new RectF();
    protected RectF right_bottom_node = new RectF();
    protected Paint nodePaint;
    private float RADIUS;
    private float frameLineWidth;
    private float oldRawX;
    private float oldRawY;
    protected CPDFAnnotation pdfAnnotation;
    protected float TOUCHBOUNDS;
    /**
     * Size of the unrotated bitmap: apDestRect with width and height swapped for 90 and 270
     * degrees.
     */
    private RectF tmpApDestRect = new RectF();
    /**
     * Size asked of Glide: tmpApDestRect, shrunk if needed so width times height times 4 bytes
     * stays within maxDrawPixel.
     */
    private RectF tmpGetApRect = new RectF();
    private float maxDrawPixel = 4096 * 2025;
    /**
     * The page view's high-quality rect at the last load, used to reload when it changes.
     */
    private final RectF lastApRect = new RectF();
    private Bitmap apperence;
    protected boolean needDrawNode = true;
    private CPDFAnnotationDragHelper.DragMode dragMode;
    protected CPDFWorker.Job<Boolean> updateAnnotAttrTask;
    protected boolean canModify = true;
    protected CPDFAnnotation.AppearanceType appearanceType = CPDFAnnotation.AppearanceType.Normal;
    private int rotation;
    @Override
    public void onInit(ReaderView readerView, PageView pageView, CPDFPage pdfPage, CPDFAnnotation pdfAnnotation) {
        // The sizes below are converted from dp, so the frame, nodes and touch margin keep their
        // physical size across screen densities.
        super.onInit(readerView, pageView, pdfPage, pdfAnnotation);
        this.pdfAnnotation = pdfAnnotation;
        bitmapPaint.setAntiAlias(true);
        frameLineWidth = CPDFScreenUtils.dp2px(readerView.getContext(), 1f);
        TOUCHBOUNDS = CPDFScreenUtils.dp2px(readerView.getContext(), 20f);
        RADIUS = CPDFScreenUtils.dp2px(readerView.getContext(), 4f);
        framePaint = new Paint();
        framePaint.setAntiAlias(true);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(frameColor);
        framePaint.setStrokeWidth(frameLineWidth);
        // Dashes are 10 px drawn and 8 px blank, measured in canvas pixels.
        framePaint.setPathEffect(new DashPathEffect(new float[]{10, 8}, 0));
        nodePaint = new Paint();
        nodePaint.setAntiAlias(true);
        nodePaint.setColor(frameColor);
        nodePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Hook that subclasses can override; it stretches the whole bitmap into the rotated
     * destination rect.
     */
    protected void drawBitmap(Canvas canvas, Rect apperenceRect, RectF apDestRect, Paint bitmapPaint) {
        canvas.drawBitmap(apperence, apperenceRect, apDestRect, bitmapPaint);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
        isDetached = false;
    }

    @Override
    public void onDestroy() {
        isDetached = true;
    }

    @Override
    public void onAnnotAttrChange() {
        // Setting dirty first means the next onDraw reloads the bitmap even when readerView is
        // null and area stays as it was.
        isDirty = true;
        if (readerView == null) {
            return;
        }
        RectF pageSize = readerView.getPageNoZoomSize(pageView.getPageNum());
        // The page's unzoomed size is passed so the conversion yields view units at scale 1, which
        // onDraw then scales.
        area.set(pdfPage.convertRectFromPage(readerView.isCropMode(),pageSize.width(),pageSize.height(),pdfAnnotation.getRect()));
        rotation = pdfPage.getRotation();
    }

    @Override
    public void onDraw(Context context, Canvas canvas, float scaleValue) {
        if (pdfPage == null || !pdfPage.isValid()) {
            return;
        }
        // Scaled bounds on the page canvas, used for visibility checks and as the anchor for
        // rotation.
        apDestRect.set(area.left * scaleValue, area.top * scaleValue, area.right * scaleValue, area.bottom * scaleValue);
        if (rotation == 90 || rotation == 270) {
            tmpApDestRect.set(0, 0, apDestRect.height(), apDestRect.width());
        } else {
            tmpApDestRect.set(0, 0, apDestRect.width(), apDestRect.height());
        }
        RectF currentHqRect = pageView.getCurrentHqRect();
        boolean needUpdate = false;
        // A load is started when the annotation is dirty and still attached, or when it is on
        // screen and the high-quality region moved since the last load.
        if (isDirty && !isDetached) {
            needUpdate = true;
        } else if (pageView.containsInDisplay(apDestRect) && !lastApRect.equals(currentHqRect)) {
            needUpdate = true;
        }
        if (needUpdate) {
            // Example: a 4000x3000 rect needs 48,000,000 bytes, above 8,294,400; the ratio is
            // about 5.79, its root about 2.41, so the request becomes about 1663x1247, whose byte
            // count is roughly maxDrawPixel.
            if (tmpApDestRect.width() * tmpApDestRect.height() * 4 > maxDrawPixel) {
                float sqrt = (float) Math.sqrt(tmpApDestRect.width() * tmpApDestRect.height() * 4 / maxDrawPixel);
                tmpGetApRect.set(tmpApDestRect.left, tmpApDestRect.top, tmpApDestRect.left + tmpApDestRect.width() / sqrt, tmpApDestRect.top + tmpApDestRect.height() / sqrt);
            } else {
                tmpGetApRect.set(tmpApDestRect);
            }
            // Recorded before loading, so later frames with the same high-quality rect do not
            // reload.
            lastApRect.set(currentHqRect);

            if (pageView.containsInDisplay(apDestRect)) {
                // visible on screen, start load glide image
                AnnotAppearanceModel annotAppearanceModel = new AnnotAppearanceModel(context, pdfAnnotation, tmpGetApRect, appearanceType);
                Glide.with(context)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .signature(annotAppearanceModel)
                        .priority(Priority.HIGH)
                        .load(annotAppearanceModel)
                        .into(this);

            } else {
                // Off-screen annotations get a model sized to the scaled area, or to 3 times the
                // unscaled area once the scale reaches 10.
                RectF apRect = scaleValue < 10f ? new RectF(0, 0, area.width() * scaleValue, area.height() * scaleValue) : new RectF(0, 0, area.width() * 3, area.height() * 3);
                AnnotAppearanceModel annotAppearanceModel = new AnnotAppearanceModel(context, pdfAnnotation, apRect, appearanceType);
                Glide.with(context)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .signature(annotAppearanceModel)
                        .priority(Priority.HIGH)
                        .load(annotAppearanceModel)
                        .into(this);
            }
            // When no usable bitmap exists yet, the frame is skipped too; onResourceReady
            // invalidates the view so drawing runs again.
            if (apperence != null && !apperence.isRecycled()) {

            } else {
                return;
            }
        }
        if (isFocused()) {
            // Node rects are recomputed every focused frame, so onTouchEvent hit-tests against the
            // last drawn scale.
            TMathUtils.scaleRectF(area, focusedDrawRect, scaleValue);
            focusedAnnotationDrawArea.set(focusedDrawRect.left - TOUCHBOUNDS, focusedDrawRect.top - TOUCHBOUNDS, focusedDrawRect.right + TOUCHBOUNDS, focusedDrawRect.bottom + TOUCHBOUNDS);
            left_top_node.set(focusedDrawRect.left - TOUCHBOUNDS, focusedDrawRect.top - TOUCHBOUNDS, focusedDrawRect.left, focusedDrawRect.top);
            right_top_node.set(focusedDrawRect.right, focusedDrawRect.top - TOUCHBOUNDS, focusedDrawRect.right + TOUCHBOUNDS, focusedDrawRect.top);
            left_bottom_node.set(focusedDrawRect.left - TOUCHBOUNDS, focusedDrawRect.bottom, focusedDrawRect.left, focusedDrawRect.bottom + TOUCHBOUNDS);
            right_bottom_node.set(focusedDrawRect.right, focusedDrawRect.bottom, focusedDrawRect.right + TOUCHBOUNDS, focusedDrawRect.bottom + TOUCHBOUNDS);
            // The frame joins the node centres, so it sits TOUCHBOUNDS/2 outside the annotation on
            // every side.
            focusedDrawRect.set(left_top_node.centerX(), left_top_node.centerY(), right_bottom_node.centerX(), right_bottom_node.centerY());
            canvas.drawRect(focusedDrawRect, framePaint);
            if (needDrawNode) {
                canvas.drawCircle(left_top_node.centerX(), left_top_node.centerY(), RADIUS, nodePaint);
                canvas.drawCircle(right_top_node.centerX(), right_top_node.centerY(), RADIUS, nodePaint);
                canvas.drawCircle(left_bottom_node.centerX(), left_bottom_node.centerY(), RADIUS, nodePaint);
                canvas.drawCircle(right_bottom_node.centerX(), right_bottom_node.centerY(), RADIUS, nodePaint);
            }
        }
        if (apperence == null || apperence.isRecycled()) {
            return;
        }
        canvas.save();
        // Moves the origin to the corner where the bitmap's top-left lands after rotating by
        // rotation degrees, so the rotated bitmap fills apDestRect; for 90 that is the top-right
        // corner.
        switch (rotation) {
            case 90:
                canvas.translate(apDestRect.right, apDestRect.top);
                break;
            case 180:
                canvas.translate(apDestRect.right, apDestRect.bottom);
                break;
            case 270:
                canvas.translate(apDestRect.left, apDestRect.bottom);
                break;
            case 0:
            default:
                canvas.translate(apDestRect.left, apDestRect.top);
                break;
        }
        canvas.rotate(rotation);
        apperenceRect.set(0, 0, apperence.getWidth(), apperence.getHeight());
        // tmpApDestRect starts at 0,0 because the translate and rotate above have already placed
        // the origin.
        drawBitmap(canvas, apperenceRect, tmpApDestRect, bitmapPaint);
        canvas.restore();
    }

    @Override
    public CPDFAnnotation onGetAnnotation() {
        return pdfAnnotation;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float scaleValue = 1;
        if (pageView != null) {
            scaleValue = pageView.getScaleValue();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches outside the focused area are refused, so the reader view can handle them
                // instead.
                if (focusedAnnotationDrawArea != null && focusedAnnotationDrawArea.contains(event.getX(), event.getY())) {

                } else {
                    return false;
                }
                dragMode = CPDFAnnotationDragHelper.touchOnNode(event.getX(), event.getY(), left_top_node, right_top_node, left_bottom_node,
                        right_bottom_node);
                // Raw screen coordinates are kept so each move delta is measured apart from any
                // shift of the view.
                oldRawX = event.getRawX();
                oldRawY = event.getRawY();
                dismissContextMenu(readerView);
                if (readerView != null) {
                    // Cancels a pending commit from the last release, so a new drag is not
                    // overwritten by an older rect.
                    readerView.cancelJob(updateAnnotAttrTask);
                }
                // Node drags follow the zoom switch and body drags (TAP_RECT) follow the drag
                // switch.
                if ((dragMode != CPDFAnnotationDragHelper.DragMode.TAP_RECT && enableZoomShowMagnifier) ||
                        (dragMode == CPDFAnnotationDragHelper.DragMode.TAP_RECT && enableDragShowMagnifier)) {
                    updateMagnifier(event.getX(), event.getY());
                    showMagnifierWindow();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dividing by scale turns screen pixels into the unscaled units of area; at scale
                // 2, a 10 px move gives 5.
                float deltaX = (event.getRawX() - oldRawX) / scaleValue;
                float deltaY = (event.getRawY() - oldRawY) / scaleValue;

                // Invalid annotations, or those with canModify false, still update the drag origin
                // and redraw but do not move.
                if (pdfAnnotation != null && pdfAnnotation.isValid() && canModify) {
                    CPDFAnnotationDragHelper.translateAnnotation(pdfAnnotation, area, dragMode, deltaX, deltaY, scaleValue, pageView.getWidth(),
                            pageView.getHeight());
                }
                oldRawX = event.getRawX();
                oldRawY = event.getRawY();

                if (pageView != null) {
                    pageView.invalidate();
                }
                if ((dragMode != CPDFAnnotationDragHelper.DragMode.TAP_RECT && enableZoomShowMagnifier) ||
                        (dragMode == CPDFAnnotationDragHelper.DragMode.TAP_RECT && enableDragShowMagnifier)) {
                    updateMagnifier(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The rect is only committed on release; ACTION_CANCEL hides the magnifier without
                // committing.
                updateAnnotAttr();
                showContextMenu(readerView, pageView, area);
                dismissMagnifierWindow();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dismissMagnifierWindow();
                return true;
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(float x, float y) {
        // Taps outside area clear focus; taps inside focus the annotation only if checkFocusable
        // allows it.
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

    protected void updateAnnotAttr() {
        if (readerView != null) {
            readerView.cancelJob(updateAnnotAttrTask);
            // The job returns false, and so changes nothing on screen, when any piece is gone or
            // invalid, when area or the page size is empty, or when setting the rect or rebuilding
            // the appearance fails.
            updateAnnotAttrTask = new CPDFWorker.Job<Boolean>() {
                @Override
                public Boolean doInBackground() {
                    if (readerView == null || pageView == null || pdfPage == null || !pdfPage.isValid() || area == null || area.isEmpty() || pdfAnnotation == null || !pdfAnnotation.isValid()) {
                        return false;
                    }
                    RectF pageSize = readerView.getPageNoZoomSize(pageView.getPageNum());
                    if (pageSize.isEmpty()){
                        return false;
                    }
                    // Inverse of the mapping in onAnnotAttrChange, using the same crop mode and
                    // unzoomed page size.
                    RectF pdfRc = pdfPage.convertRectToPage(readerView.isCropMode(),pageSize.width(),pageSize.height(),area);
                    if (pdfAnnotation.setRect(pdfRc) && pdfAnnotation.updateAp()) {
                        return true;
                    }
                    return false;
                }

                @Override
                public void onPostExecute(Boolean aBoolean) {
                    if (aBoolean) {
                        // On the UI thread, which draws area: recomputes it from the rect now
                        // stored and marks the bitmap stale.
                        onAnnotAttrChange();
                        if (pageView != null) {
                            pageView.invalidate();
                        }
                    }
                }
            };
            readerView.equeueJob(updateAnnotAttrTask);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // With no bitmap, onDraw returns after starting its next load, until a load succeeds.
        apperence = null;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        if (!isDetached) {
            apperence = resource;
            if (apperence != null && !apperence.isRecycled()) {
                apperence.prepareToDraw();
            }
            // Clearing dirty stops onDraw from reloading on every frame once a bitmap has arrived.
            isDirty = false;
            if (pageView != null) {
                pageView.invalidate();
            }
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // Glide asks this target for its size; it always reports the size last set in
        // tmpGetApRect, which is the visible-case size, even for off-screen loads.
        cb.onSizeReady((int) tmpGetApRect.width(), (int) tmpGetApRect.height());
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {

    }
}
