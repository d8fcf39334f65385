/*
 * A label on a drawable background that shows "current/total" pages in white 12sp text. Callers
 * pass a 0-based page index, which is stored as a 1-based page, and the total count; each setter
 * rewrites the text immediately. A click reports the 1-based current page to the registered
 * listener and is ignored when none is set.
 */
package app.lanrevia.annotation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

/**
 * 页码指示器
 */
public class PageIndicatorView extends LinearLayout {

    /**
     * Holds the 1-based page and stays 1 until setCurrentPageIndex is called.
     */
    private int currentPage = 1;

    private int totalPage;
    private AppCompatTextView indicatorText;

    private OnIndicatorClickListener clickListener;

    public interface OnIndicatorClickListener {
        void onIndicatorClick(int page);
    }

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        indicatorText = new AppCompatTextView(getContext());
        indicatorText.setTextSize(12);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int wMargin = ScreenUtil.dpToPx(12.0F);
        int hMargin = ScreenUtil.dpToPx(6.0F);
        layoutParams.setMargins(wMargin, hMargin, wMargin, hMargin);
        indicatorText.setLayoutParams(layoutParams);
        indicatorText.setTextColor(Color.parseColor("#ffffff"));
        addView(indicatorText);
        setBackgroundResource(R.drawable.shape_b3000000_16);
        setOnClickListener(view -> onIndicatorClicked(view));
    }

    private void onIndicatorClicked(View view) {
        if(clickListener != null) {
            // The listener receives the 1-based page, not the 0-based index that
            // setCurrentPageIndex takes.
            clickListener.onIndicatorClick(currentPage);
        }
    }

    private void updateText() {
        indicatorText.setText(currentPage + "/" + totalPage);
    }

    public void setCurrentPageIndex(int i) {
        // Example: index 4 with a total of 12 shows "5/12".
        this.currentPage = i + 1;
        updateText();
    }

    public void setPageIndicatorClickListener(OnIndicatorClickListener onIndicatorClickListener) {
        this.clickListener = onIndicatorClickListener;
    }

    public void setTotalPage(int pageCount) {
        // totalPage is 0 until this runs, so an earlier text update shows, for example, "1/0".
        this.totalPage = pageCount;
        updateText();
    }
}
