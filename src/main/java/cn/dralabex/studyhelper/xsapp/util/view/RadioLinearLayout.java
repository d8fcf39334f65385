/*
 * A LinearLayout whose height is always derived from its width.
 */
package cn.dralabex.studyhelper.xsapp.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RadioLinearLayout extends LinearLayout {

    private float ratio = 1;
    private Context context;

    public RadioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * ratio is 1 and the class never changes it, so the height is forced to exactly the width
     * whatever the parent's height spec. For example, a width of 600 px gives a height of 600 px;
     * the ratio != 0 check avoids division by zero.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (ratio != 0) {
            int h = (int) (width / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
