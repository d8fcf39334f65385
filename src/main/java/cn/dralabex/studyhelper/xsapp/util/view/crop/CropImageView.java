/*
 * Holds the crop boxes over the image, resets each box's matrix on every layout and draws the
 * boxes after the image. A touch-down picks the first box in list order that getHit reports as
 * hit. Each move feeds that box the change since the last event, and lifting or cancelling drops
 * it. Touches are refused once the activity reports the crop started.
 */
package cn.dralabex.studyhelper.xsapp.util.view.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * The crop screen's image view: draws its crop boxes over the image and lets a finger move a box
 * or drag its edges, until the crop has started.
 */
public class CropImageView extends CropViewBase {

    public ArrayList<CropHighlight> highlights = new ArrayList<>();
    public CropImageActivity activity;

    private CropHighlight motionHighlight;
    private int motionEdge;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHighlight(CropHighlight highlight) {
        highlights.add(highlight);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (CropHighlight highlight : highlights) {
            // The boxes are in image coordinates, so a new view size or fit needs a new matrix,
            // and invalidate rebuilds their drawn rectangles.
            highlight.matrix.set(getUnrotatedMatrix());
            highlight.invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (activity != null && activity.isCropStarted()) {
            // Returning false leaves the gesture unhandled by this view.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (CropHighlight highlight : highlights) {
                    int edge = highlight.getHit(event.getX(), event.getY());
                    if (edge != CropHighlight.GROW_NONE) {
                        motionEdge = edge;
                        motionHighlight = highlight;
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlight != null) {
                    // These are deltas since the previous event, not since touch-down, because
                    // handleMotion adds them to the box as it is now.
                    motionHighlight.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                motionHighlight = null;
                break;
        }
        // True even when no box was hit, so this view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropHighlight highlight : highlights) {
            highlight.draw(canvas);
        }
    }
}
