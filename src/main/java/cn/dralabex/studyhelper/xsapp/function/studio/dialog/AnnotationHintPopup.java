/*
 * Shows a small hint bubble with a message just above a spot in a ContentDisplayView, centred
 * horizontally on the first given rectangle. The popup takes no focus and ignores outside touches,
 * so it stays up until the caller dismisses it. The close icon only notifies the
 * OnHintClickListener; it does not dismiss the popup itself.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.dralabex.studyhelper.xsapp.util.view.recite.ContentDisplayView;

import app.ui.binding.PopupAnnotationHintBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class AnnotationHintPopup extends PopupWindow {
    PopupAnnotationHintBinding binding;

    Logger logger = Logger.getLogger("AnnotionHintPopup");
    public AnnotationHintPopup(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        binding = PopupAnnotationHintBinding.inflate(LayoutInflater.from(context));
        // 设置弹出窗口的宽度和高度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口的布局文件
        setContentView(binding.getRoot());
        // 设置透明背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false); // 设置为false，使外部点击可以穿透
        setOutsideTouchable(false); // 设置是否允许外部点击
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onCloseClick();
                }
            }
        });
    }

    /**
     * A zero-sized UNSPECIFIED spec lets the content measure to its natural size; a popup that has
     * not been shown yet has no measured width or height.
     */
    private int unspecifiedSpec() {
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        return measureSpec;
    }

    private OnHintClickListener listener;
    public interface OnHintClickListener{
        void onCloseClick();
    }

    public void setOnHintClickListener(OnHintClickListener listener){
        this.listener = listener;
    }

    /**
     * rectList must hold at least one Rect in the anchor's own coordinates; only the first one is
     * used, and an empty list throws.
     */
    public void showNear(String errorMessage, ContentDisplayView anchor, List<Rect> rectList){
        binding.tvMsg.setText(errorMessage);

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        getContentView().measure(unspecifiedSpec(), unspecifiedSpec());
        int height = getContentView().getMeasuredHeight();
        int width = getContentView().getMeasuredWidth();
        logger.debug("height:" + height + "width:" + width);

        Rect rect = rectList.get(0);
        // Example: the anchor at window x 100, a rect centre of 60 and a popup width of 80 give
        // left 100 + 60 - 40 = 120. The top is the rect's top minus the popup height, so the
        // bubble sits just above the rect.
        int left = location[0] + rect.centerX() - width / 2;
        logger.debug("X:" + left);
        showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, left, location[1] + rect.top - height);
    }
}
