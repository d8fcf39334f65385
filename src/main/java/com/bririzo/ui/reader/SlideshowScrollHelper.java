/*
 * Moves the reader's viewport in slideshow mode so that each gesture ends on a single page. Drags
 * move the viewport through scrollBy, which clamps offsetHorizontal and offsetVertical to the
 * content bounds and passes them on to readerView.setOffset. When the finger lifts, the drag
 * velocity and the page edges visible in the viewport pick a target page and an alignment.
 * scrollToPageAnimated then starts a 500 ms scroller animation, and computeScroll steps it each
 * frame through the same scrollBy. Vertical mode works on the Y axis only and the other mode on
 * the X axis only, and slideshowIndex holds the page that was current when the gesture began.
 */
package com.bririzo.ui.reader;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.bririzo.core.edit.CPDFEditManager;

import unnamed.EditModeHost;

/**
 * Scroll helper for slideshow mode.
 */
public class SlideshowScrollHelper extends ScrollHelper {


    /**
     * Page reported as current at touch-down, or when a move event re-anchors, and snap targets
     * are chosen relative to this page rather than the page current at lift.
     */
    private int slideshowIndex;
    /**
     * View-relative coordinates recorded at touch-down and on re-anchoring.
     */
    private float touchX, touchY;
    //Page alignment when scrolling: 0 = start of the page, 1 = center, 2 = end of the page
    private int alignMode = 0;

    public SlideshowScrollHelper(ReaderView rv) {
        super(rv);
    }

    /**
     * Turns the scroller's absolute position into a delta from the current offset, so every
     * animated step is still clamped by scrollBy. When the animation has finished and the state is
     * JUMPING, the state moves to JUMPEND once, and later calls change nothing because the state
     * is no longer JUMPING.
     */
    @Override
    public void computeScroll() {
        String msg = "CPDFSingleScrollHelper computeScroll scrollState = " + scrollState.name();
        if (scroller.computeScrollOffset()) {
            scrollBy(scroller.getCurrX() - offsetHorizontal, scroller.getCurrY() - offsetVertical);
            currentVelocity = scroller.getCurrVelocity() / velocityScale;
        } else if (scrollState == ScrollState.JUMPING) {
            setScrollState(ScrollState.JUMPEND);
            currentVelocity = 0;
        }
    }

 
    /**
     * Stores the offsets as given, without the clamping in scrollBy and without pushing them to
     * readerView.
     */
    @Override
    public void setOffset(float x, float y) {
        offsetHorizontal = x;
        offsetVertical = y;
    }


    /**
     * Works only in vertical mode: when the viewport's bottom lies below the current page's
     * bottom, it animates the page recorded at touch-down back to bottom alignment. For example,
     * with offsetVertical 500 and a view height of 1000 the viewport spans 500 to 1500, so a page
     * bottom of 1400 triggers the scroll.
     */
    void checkCurrentPage() {
        if (readerView != null && readerView.isVerticalMode()) {
            int newPage = readerView.getCurrentPage();
            RectF currentPage = readerView.getPageRect(newPage);

            //the position of the viewport for the current roll
            RectF currentSlideshowRect = new RectF(
                    offsetHorizontal, offsetVertical,
                    offsetHorizontal + readerView.getWidth(), offsetVertical + readerView.getHeight());
            if(currentSlideshowRect.bottom> currentPage.bottom){
                scrollToPageAnimated(slideshowIndex, 2);
            }
            String msg = "1102 currentSlideshowRect {} " + currentPage.toString() + ", readerPos{} " + currentSlideshowRect.toString();
        }
    }

    /**
     * A locked reader in horizontal mode refuses vertical scrolling, and every other case is left
     * to the base class.
     */
    @Override
    public boolean canScrollVertically() {
        if (this.readerView.isLocked && !this.readerView.isVerticalMode()) {
            return false;
        }
        return super.canScrollVertically();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            // A first or an extra finger both reset the drag anchor, stop any running animation
            // and record the page the gesture starts on.
            case MotionEvent.ACTION_DOWN://0
            case MotionEvent.ACTION_POINTER_DOWN://5
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                touchX = event.getX();
                touchY = event.getY();
                scroller.abortAnimation();
                currentVelocity = 0;
                slideshowIndex = readerView.getCurrentPage();
                break;

            case MotionEvent.ACTION_MOVE://2
                // A move counts as a drag only within the same gesture as the previous event and
                // not straight after action 6 (a pointer lift). Otherwise it only re-anchors, so
                // any jump in raw position at that moment does not scroll the viewport.
                if (downTime == event.getDownTime() && lastAction != 6) {
                    // The deltas are negated so that the content follows the finger: moving the
                    // finger down by 30 px gives dy = -30, which moves the viewport up.
                    float dx = canScrollHorizontally() ? -(event.getRawX() - lastRawX) : 0;
                    float dy = canScrollVertically() ? -(event.getRawY() - lastRawY) : 0;

                    //ignore finger jitter
                    if (Math.abs(dx) + Math.abs(dy) <= 5 && event.getEventTime() - event.getDownTime() <= 100) {
                        result = false;
                        break;
                    }

                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    setScrollState(ScrollState.DRAGGING);

                    scrollBy(dx, dy);
                    scroller.abortAnimation();
                    currentVelocity = 0;
                } else {
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    touchX = event.getX();
                    touchY = event.getY();
                    scroller.abortAnimation();
                    currentVelocity = 0;
                    slideshowIndex = readerView.getCurrentPage();
                }
                break;

            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second and capped at velocityScale, and an axis that
                // cannot scroll counts as zero.
                velocityTracker.computeCurrentVelocity(1000, velocityScale);
                int xVelocity = canScrollHorizontally() ? (int) velocityTracker.getXVelocity() : 0;
                int yVelocity = canScrollVertically() ? (int) velocityTracker.getYVelocity() : 0;
                int newPage = readerView.getCurrentPage();
                RectF currentPage = readerView.getPageRect(newPage);

                //the position of the viewport for the current roll
                RectF currentSlideshowRect = new RectF(
                        offsetHorizontal, offsetVertical,
                        offsetHorizontal + readerView.getWidth(), offsetVertical + readerView.getHeight());
                // The checks run in order. A fast fling that exposes a page edge goes to the
                // neighbouring page. Otherwise a visible page edge snaps to whichever of the
                // current page and its neighbour has its centre nearer the viewport's centre. A
                // page that fills the viewport only ends the drag.
                if (readerView.isVerticalMode()) {
                    // A positive yVelocity means the finger moved down, and a page top below the
                    // viewport top means space above the page is showing. The previous page, never
                    // below index 0, is then shown aligned to its end.
                    if (yVelocity > flingThreshold && currentPage.top > currentSlideshowRect.top) {
                        String msg = "1031 ACTION UP 1 slideshowIndex : " + newPage;
                        scrollToPageAnimated(Math.max(slideshowIndex - 1, 0), 2);
                    } else if (yVelocity < -flingThreshold && currentPage.bottom < currentSlideshowRect.bottom) {
                        if (slideshowIndex + 1 >= readerView.getPageCount()) {
                            String msg = "1031 ACTION UP 2 slideshowIndex : " + newPage;
                            scrollToPageAnimated(readerView.getPageCount() - 1, 0);
                        } else {
                            String msg = "1031 ACTION UP 3 slideshowIndex : " + newPage;
                            scrollToPageAnimated(slideshowIndex + 1, 0);
                        }
                    } else if (currentPage.top > currentSlideshowRect.top) {
                        if (readerView.isPageValid(slideshowIndex - 1)) {
                            float center = offsetVertical + readerView.getHeight() / 2;
                            RectF next = readerView.getPageRect(slideshowIndex - 1);
                            // Example: view height 1000 and offsetVertical 1800 give a centre of
                            // 2300. A current page centreY of 2600 is 300 away and a previous page
                            // centreY of 1500 is 800 away, so the current page stays, aligned to
                            // its start.
                            if (Math.abs(currentPage.centerY() - center) < Math.abs(next.centerY() - center)) {
                                String msg = "1031 ACTION UP 4 slideshowIndex : " + newPage;
                                scrollToPageAnimated(slideshowIndex, 0);
                            } else {
                                String msg = "1031 ACTION UP 5 slideshowIndex : " + newPage;
                                scrollToPageAnimated(slideshowIndex - 1, 2);
                            }
                        } else {
                            String msg = "1031 ACTION UP 6 slideshowIndex : " + newPage;
                            scrollToPageAnimated(slideshowIndex, 0);
                        }
                    } else if (currentPage.bottom < currentSlideshowRect.bottom) {
                        if (readerView.isPageValid(slideshowIndex + 1)) {
                            float center = offsetVertical + readerView.getHeight() / 2;
                            RectF next = readerView.getPageRect(slideshowIndex + 1);
                            // The same nearest-centre test against the next page. Keeping the
                            // current page aligns it to its end so that its bottom meets the
                            // viewport's bottom.
                            if (Math.abs(currentPage.centerY() - center) < Math.abs(next.centerY() - center)) {
                                String msg = "1031 ACTION UP 7 slideshowIndex : " + newPage;
                                scrollToPageAnimated(slideshowIndex, 2);
                            } else {
                                String msg = "1031 ACTION UP 8 slideshowIndex : " + newPage;
                                scrollToPageAnimated(slideshowIndex + 1, 0);
                            }
                        } else {
                            String msg = "1031 ACTION UP 9 slideshowIndex : " + newPage;
                            scrollToPageAnimated(slideshowIndex, 2);
                        }
                    } else {
                        String msg = "1031 ACTION UP 10 slideshowIndex : " + newPage;
                        if (scrollState == ScrollState.DRAGGING) {
                            String msg1 = "1031 ACTION UP 11 slideshowIndex : " + newPage;
                            setScrollState(ScrollState.DRAGEND);
                        }
                    }
                } else {
                    // The horizontal mirror of the vertical ladder, using xVelocity, the left and
                    // right edges and centreX.
                    if (xVelocity > flingThreshold && currentPage.left > currentSlideshowRect.left) {
                        scrollToPageAnimated(Math.max(slideshowIndex - 1, 0),2);
                    } else if (xVelocity < -flingThreshold && currentPage.right < currentSlideshowRect.right) {
                        if (slideshowIndex + 1 >= readerView.getPageCount()) {
                            String msg = "1102 ACTION UP 3.1 slideshowIndex : " + newPage;

                            scrollToPageAnimated(readerView.getPageCount() - 1, 0);

                        } else {
                            String msg = "1102 ACTION UP 3.2slideshowIndex : " + newPage;
                            scrollToPageAnimated(slideshowIndex + 1, 0);

                        }

                    } else if (currentPage.left > currentSlideshowRect.left) {
                        if (readerView.isPageValid(slideshowIndex - 1)) {
                            float center = offsetHorizontal + readerView.getWidth() / 2;
                            RectF next = readerView.getPageRect(slideshowIndex - 1);
                            if (Math.abs(currentPage.centerX() - center) < Math.abs(next.centerX() - center)) {
                                scrollToPageAnimated(slideshowIndex, 0);
                            } else {
                                scrollToPageAnimated(slideshowIndex - 1, 2);
                            }
                        } else {
                            scrollToPageAnimated(slideshowIndex, 0);
                        }
                    } else if (currentPage.right < currentSlideshowRect.right) {
                        if (readerView.isPageValid(slideshowIndex + 1)) {
                            float center = offsetHorizontal + readerView.getWidth() / 2;
                            RectF next = readerView.getPageRect(slideshowIndex + 1);
                            if (Math.abs(currentPage.centerX() - center) < Math.abs(next.centerX() - center)) {
                                scrollToPageAnimated(slideshowIndex, 2);
                            } else {
                                scrollToPageAnimated(slideshowIndex + 1, 0);
                            }
                        } else {
                            scrollToPageAnimated(slideshowIndex, 2);
                        }
                    } else {
                        setScrollState(ScrollState.DRAGEND);
                    }
                }
                break;
            // Other actions, such as a pointer lift or a cancel, are not consumed, although their
            // down time and action are still recorded below.
            default:
                result = false;
                break;
        }
        // Kept so that the next move event can tell whether it continues the same gesture.
        downTime = event.getDownTime();
        lastAction = event.getAction();

        return result;
    }



    @Override
    public boolean canScrollHorizontally() {
        if (this.readerView.isLocked && this.readerView.isVerticalMode()) {
            return false;
        }
        return super.canScrollHorizontally();
    }



    /**
     * Jumps at once, with no animation, centring the page on the active axis. Example: page
     * centreY 2500, view height 1000 and offsetVertical 1000 give dy = 2500 - 500 - 1000 = 1000.
     * scrollBy then clamps the result to the content bounds.
     */
    @Override
    public void scrollToPage(int page) {
        int validPage = readerView.getValidPage(page);
        if (!readerView.isPageValid(validPage)) {
            return;
        }

        RectF pageRect = readerView.getPageRect(validPage);
        float dx;
        float dy;
        dx = readerView.isVerticalMode() ? 0 : (int) (pageRect.centerX() - readerView.getWidth() / 2 - offsetHorizontal);
        dy = readerView.isVerticalMode() ? (int) (pageRect.centerY() - readerView.getHeight() / 2 - offsetVertical) : 0;
        this.scrollBy(dx, dy);

    }

    /**
     * The point is not used, and the call goes to the page-only overload.
     */
    @Override
    public void scrollToPage(int page, Point point) {
        this.scrollToPage(page);
    }

    /**
     * An invalid index returns before the state or the alignMode field changes. Otherwise the
     * state becomes JUMPING and a delta from the current offset is computed for the active axis
     * only.
     */
    private void scrollToPageAnimated(int slideshowIndex, int alignMode) {
        String msg = "1102 enter setDisplaySlideshowByAnimation  slideshowIndex : " + slideshowIndex;
        if (!readerView.isPageValid(slideshowIndex)) {
            String msg2 = "1031 setDisplaySlideshowByAnimation return slideshowIndex : " + slideshowIndex;
            return;
        }
        setScrollState(ScrollState.JUMPING);
        RectF currentPage = this.readerView.getPageRect(slideshowIndex);
        boolean isVertical = this.readerView.isVerticalMode();
        int widthPixels = readerView.getWidth();
        int heightPixels = readerView.getHeight();

        int offsetX = 0, offsetY = 0;
        this.alignMode = alignMode;
        switch (this.alignMode) {
            // Example: a page 1400 tall in a 1000-tall view, with top at 3000 and offsetVertical
            // 2500, gives offsetY = 500, so the page top meets the viewport top. A page shorter
            // than the view is centred instead.
            case 0: {//Align to the start of the page, or center it if it fits on screen
                if (isVertical) {
                    offsetY = (int) (currentPage.height() < heightPixels ?
                            (currentPage.centerY() - heightPixels / 2) - offsetVertical :
                            currentPage.top - offsetVertical);
                } else {
                    offsetX = (int) (currentPage.width() < widthPixels ?
                            (currentPage.centerX() - widthPixels / 2) - offsetHorizontal :
                            currentPage.left - offsetHorizontal);
                }
            }
            break;
            // Centres the page whatever its size, so a tall page shows its middle.
            case 1: {
                offsetY = isVertical ?
                        (int) ((currentPage.centerY() - heightPixels / 2) - offsetVertical) :
                        0;
                offsetX = isVertical ?
                        0 :
                        (int) ((currentPage.centerX() - widthPixels / 2) - offsetHorizontal);
            }
            break;
            // Example: page bottom 4400, view height 1000 and offsetVertical 2500 give offsetY =
            // 4400 - 1000 - 2500 = 900, so the viewport ends at the page bottom. A page that fits
            // is centred instead.
            case 2: {
                offsetY = isVertical ?
                        (int) (currentPage.height() < heightPixels ?
                                (currentPage.centerY() - heightPixels / 2) - offsetVertical :
                                currentPage.bottom - heightPixels - offsetVertical) :
                        0;
                offsetX = isVertical ?
                        0 :
                        (int) (currentPage.width() < widthPixels ?
                                (currentPage.centerX() - widthPixels / 2) - offsetHorizontal :
                                currentPage.right - widthPixels - offsetHorizontal);
            }
        }

        // In edit mode the view is treated as a CPDFReaderView, and when its edit manager is an
        // EditModeHost, the mode controller is attached to the view before the animation starts.
        if (readerView.isEditMode()) {
            CPDFEditManager editManager = ((CPDFReaderView) this.readerView).getEditManager();
            if (editManager instanceof EditModeHost) {
                EditModeHost editModeHost = (EditModeHost) editManager;
                editModeHost.getModeController().attach(this.readerView);
            }
        }
        String msg3 = "1102 setDisplaySlideshowByAnimation offsetHorizontal=" + offsetHorizontal + ",offsetVertical=" + offsetVertical + ",offsetX=" + offsetX + ",offsetY=" + offsetY;
        // startScroll takes the start position and a delta, not a destination, and both are whole
        // pixels. computeScroll then moves the viewport along this 500 ms path.
        scroller.startScroll(
                (int) offsetHorizontal, (int) offsetVertical,
                offsetX, offsetY, 500);

        // Asks for layout and a redraw so that drawing resumes and computeScroll is driven frame
        // by frame.
        readerView.requestLayout();
        readerView.invalidate();
    }

    /**
     * Clamps each offset to the range from 0 to the content size minus the view size, with the
     * outer max keeping the offset at 0 when the content is smaller than the view. Example:
     * content 5000, view 1000, offset 3900 plus 300 gives min(4200, 4000) = 4000.
     */
    @Override
    public void scrollBy(float dx, float dy) {
        String msg = "1102 dx == " + dx + " && dy == " + dy + " scrollState = " + scrollState.name();
        offsetHorizontal = Math.max(0, Math.min(offsetHorizontal + dx,
                readerView.getContentWidth() - readerView.getWidth()));
        offsetVertical = Math.max(0, Math.min(offsetVertical + dy,
                readerView.getContentHeight() - readerView.getHeight()));
        String msg1 = "1102 offsetHorizontal=" + offsetHorizontal + ",offsetVertical=" + offsetVertical;

        // Every drag, animation step and direct jump reaches the reader view through this call.
        readerView.setOffset(offsetHorizontal, offsetVertical);
    }
}
