/*
 * Lets one ellipsizing TextView in a horizontal row give up width so that its siblings fit an
 * exact width. When the width mode is EXACTLY, onMeasure measures each visible child against the
 * full width and adds up their widths and horizontal margins. It then caps the first TextView that
 * has an ellipsize mode by the amount of overflow, and the normal LinearLayout pass runs after
 * that. The cap is skipped when a second ellipsizing TextView or a weighted child appears, or when
 * there is nothing to shrink.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EllipsizeLayout extends LinearLayout {
    public EllipsizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.getOrientation() == HORIZONTAL && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int childCount = this.getChildCount();
            int width = 0;
            boolean forceLayout = false;
            TextView applyTextView = null;
            for (int i = 0; i < childCount && !forceLayout; i++) {
                View child = this.getChildAt(i);
                if (child != null && child.getVisibility() != GONE) {
                    if (child instanceof TextView) {
                        TextView textView = (TextView) child;
                        if (textView.getEllipsize() != null) {
                            if (applyTextView == null) {
                                applyTextView = textView;
                                // Clears any cap left by an earlier pass, so that this measurement
                                // sees the text view's natural width.
                                applyTextView.setMaxWidth(Integer.MAX_VALUE);
                            } else {
                                forceLayout = true;
                            }
                        }
                    }
                    LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                    forceLayout |= layoutParams.weight > 0.0f;

                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    width += child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                }
            }
            forceLayout |= applyTextView == null || width == 0;
            int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (!forceLayout && width > measureWidth) {
                // Example: an exact width of 300, a summed width of 380 and a text view measured
                // at 200 give a max width of 200 - 80 = 120. The result is clamped at 0 when the
                // overflow is larger than the view.
                int newMaxWidth = applyTextView.getMeasuredWidth() - (width - measureWidth);
                applyTextView.setMaxWidth(newMaxWidth >= 0 ? newMaxWidth : 0);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
