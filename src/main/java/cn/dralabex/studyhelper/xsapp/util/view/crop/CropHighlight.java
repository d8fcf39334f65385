/*
 * Keeps one crop box in image coordinates and draws it through a copy of the view's matrix,
 * shading the canvas around it. setup must run first, and it keeps the caller's RectF itself, so
 * moves and resizes change that object. getHit turns a touch into edge bits or MOVE. handleMotion
 * takes those bits with the finger's movement, scales it to image units and keeps the box in the
 * image, then rebuilds the drawn rectangle and redraws the view.
 */
package cn.dralabex.studyhelper.xsapp.util.view.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * One crop box over the image. The box is kept in image coordinates (cropRect) and drawn through
 * the view's matrix; the area outside it is shaded. A touch near an edge grows the box, inside it
 * moves the box, always within the image.
 */
public class CropHighlight {

    /**
     * Edge hits keep this bit, since getHit ORs edge bits onto it: a left-edge hit is 3, not 2, so
     * edges are tested with masks and only MOVE by equality.
     */
    public static final int GROW_NONE = 1;
    public static final int GROW_LEFT_EDGE = 1 << 1;
    public static final int GROW_RIGHT_EDGE = 1 << 2;
    public static final int GROW_TOP_EDGE = 1 << 3;
    public static final int GROW_BOTTOM_EDGE = 1 << 4;
    public static final int MOVE = 1 << 5;

    private static final float HYSTERESIS = 40f;
    /**
     * In image units; a resize that leaves a smaller width or height is dropped whole.
     */
    private static final float MIN_SIZE = 25f;

    private final View viewContext;
    /**
     * The owning view sets this again after layout; invalidate must follow so that drawRect
     * matches it.
     */
    Matrix matrix;
    private RectF cropRect;
    private RectF imageRect;
    private Rect drawRect;
    private boolean maintainAspectRatio;
    private float initialAspectRatio;
    private boolean focused;

    private final Paint outsidePaint = new Paint();
    private final Paint outlinePaint = new Paint();

    public CropHighlight(View context) {
        this.viewContext = context;
        outsidePaint.setColor(Color.argb(0x88, 0, 0, 0));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.WHITE);
    }

    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean maintainAspectRatio) {
        this.matrix = new Matrix(m);
        this.cropRect = cropRect;
        this.imageRect = new RectF(imageRect);
        this.maintainAspectRatio = maintainAspectRatio;
        // Width over height, e.g. 300 by 150 gives 2; aspect-locked resizes keep this ratio.
        this.initialAspectRatio = cropRect.width() / cropRect.height();
        this.drawRect = computeLayout();
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isFocused() {
        return focused;
    }

    /** The box in the pixels of the image it was set up on, scaled up by the sample size. */
    public Rect computeCropRect(int scale) {
        return new Rect((int) (cropRect.left * scale), (int) (cropRect.top * scale),
                (int) (cropRect.right * scale), (int) (cropRect.bottom * scale));
    }

    void invalidate() {
        drawRect = computeLayout();
    }

    private Rect computeLayout() {
        RectF r = new RectF(cropRect);
        matrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    void draw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The side bands span only between top and bottom, so no area is shaded twice.
        canvas.drawRect(0, 0, width, drawRect.top, outsidePaint);
        canvas.drawRect(0, drawRect.bottom, width, height, outsidePaint);
        canvas.drawRect(0, drawRect.top, drawRect.left, drawRect.bottom, outsidePaint);
        canvas.drawRect(drawRect.right, drawRect.top, width, drawRect.bottom, outsidePaint);
        canvas.drawRect(drawRect, outlinePaint);
    }

    /** Which edges (or the whole box) a touch at x, y takes hold of. */
    int getHit(float x, float y) {
        Rect r = computeLayout();
        int retval = GROW_NONE;
        // An edge counts only within the box's span widened by the margin, so a touch far beyond a
        // corner along an edge's line takes nothing.
        boolean verticalCheck = (y >= r.top - HYSTERESIS) && (y < r.bottom + HYSTERESIS);
        boolean horizCheck = (x >= r.left - HYSTERESIS) && (x < r.right + HYSTERESIS);
        // Example: with the left edge at 100, a touch at x 130 inside the span gives
        // GROW_LEFT_EDGE; near a corner two bits are set.
        if ((Math.abs(r.left - x) < HYSTERESIS) && verticalCheck) {
            retval |= GROW_LEFT_EDGE;
        }
        if ((Math.abs(r.right - x) < HYSTERESIS) && verticalCheck) {
            retval |= GROW_RIGHT_EDGE;
        }
        if ((Math.abs(r.top - y) < HYSTERESIS) && horizCheck) {
            retval |= GROW_TOP_EDGE;
        }
        if ((Math.abs(r.bottom - y) < HYSTERESIS) && horizCheck) {
            retval |= GROW_BOTTOM_EDGE;
        }
        // Only a touch inside the box and farther than the margin from every edge moves it;
        // outside the box the result stays GROW_NONE.
        if (retval == GROW_NONE && r.contains((int) x, (int) y)) {
            retval = MOVE;
        }
        return retval;
    }

    /** Moves or grows the box by a finger movement of dx, dy view pixels. */
    void handleMotion(int edge, float dx, float dy) {
        Rect r = computeLayout();
        // Image units per view pixel: a box 100 wide in the image, drawn 200 wide, gives 0.5, so
        // dx 20 becomes 10. The max with 1 keeps an empty drawn box from dividing by zero.
        float xScale = cropRect.width() / Math.max(1, r.width());
        float yScale = cropRect.height() / Math.max(1, r.height());
        if (edge == MOVE) {
            float mx = dx * xScale;
            float my = dy * yScale;
            // Stops the box at the image edge, e.g. left 5 with image left 0 turns an mx of -10
            // into -5.
            mx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, mx));
            my = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, my));
            cropRect.offset(mx, my);
        } else {
            RectF r2 = new RectF(cropRect);
            if ((edge & GROW_LEFT_EDGE) != 0) {
                r2.left += dx * xScale;
            }
            if ((edge & GROW_RIGHT_EDGE) != 0) {
                r2.right += dx * xScale;
            }
            if ((edge & GROW_TOP_EDGE) != 0) {
                r2.top += dy * yScale;
            }
            if ((edge & GROW_BOTTOM_EDGE) != 0) {
                r2.bottom += dy * yScale;
            }
            // With ratio 2, dragging the right edge to width 240 sets height 120 below the top, or
            // above the bottom when the top edge is held. A top or bottom drag sets the width from
            // the height instead.
            if (maintainAspectRatio) {
                if ((edge & (GROW_LEFT_EDGE | GROW_RIGHT_EDGE)) != 0) {
                    float h = r2.width() / initialAspectRatio;
                    if ((edge & GROW_TOP_EDGE) != 0) {
                        r2.top = r2.bottom - h;
                    } else {
                        r2.bottom = r2.top + h;
                    }
                } else {
                    r2.right = r2.left + r2.height() * initialAspectRatio;
                }
            } else {
                // Only an unlocked box is clipped, since clipping would change a locked box's
                // ratio; a locked box that leaves the image is rejected below.
                r2.intersect(imageRect);
            }
            // A rejected result leaves cropRect unchanged, so the box just stops.
            if (r2.width() >= MIN_SIZE && r2.height() >= MIN_SIZE
                    && (!maintainAspectRatio || imageRect.contains(r2))) {
                cropRect.set(r2);
            }
        }
        drawRect = computeLayout();
        viewContext.invalidate();
    }
}
