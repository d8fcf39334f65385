// PDF engine stand-in: which handle of an annotation a touch hits, and moving/resizing its view rectangle.
package com.bririzo.ui.proxy;

import android.graphics.RectF;

import com.bririzo.core.annotation.CPDFAnnotation;

public class CPDFAnnotationDragHelper {

    public enum DragMode {
        TAP_RECT, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM, LEFT_CENTER, RIGHT_CENTER, TOP_CENTER, BOTTOM_CENTER
    }

    public static DragMode touchOnNode(float x, float y, RectF leftTop, RectF rightTop, RectF leftBottom, RectF rightBottom) {
        return leftTop.contains(x, y) ? DragMode.LEFT_TOP : rightTop.contains(x, y) ? DragMode.RIGHT_TOP
                : leftBottom.contains(x, y) ? DragMode.LEFT_BOTTOM : rightBottom.contains(x, y) ? DragMode.RIGHT_BOTTOM
                : DragMode.TAP_RECT;
    }

    public static DragMode touchFreetextOnNode(float x, float y, RectF leftCenter, RectF rightCenter, RectF topCenter, RectF bottomCenter) {
        return leftCenter.contains(x, y) ? DragMode.LEFT_CENTER : rightCenter.contains(x, y) ? DragMode.RIGHT_CENTER
                : topCenter.contains(x, y) ? DragMode.TOP_CENTER : bottomCenter.contains(x, y) ? DragMode.BOTTOM_CENTER
                : DragMode.TAP_RECT;
    }

    /** Moves area (view space at zoom 1) by the deltas divided by scale, kept inside the page. */
    public static void translateAnnotation(CPDFAnnotation annotation, RectF area, DragMode mode, float dx, float dy,
                                           float scale, int pageWidth, int pageHeight) {
        dx /= scale;
        dy /= scale;
        switch (mode) {
            case TAP_RECT:
                area.offset(dx, dy);
                break;
            case LEFT_TOP:
                area.left += dx;
                area.top += dy;
                break;
            case RIGHT_TOP:
                area.right += dx;
                area.top += dy;
                break;
            case LEFT_BOTTOM:
                area.left += dx;
                area.bottom += dy;
                break;
            case RIGHT_BOTTOM:
                area.right += dx;
                area.bottom += dy;
                break;
            case LEFT_CENTER:
                area.left += dx;
                break;
            case RIGHT_CENTER:
                area.right += dx;
                break;
            case TOP_CENTER:
                area.top += dy;
                break;
            case BOTTOM_CENTER:
                area.bottom += dy;
                break;
        }
        area.sort();
        area.intersect(0, 0, pageWidth / scale, pageHeight / scale);
    }
}
