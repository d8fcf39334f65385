/*
 * Shows a small text bubble next to a ContentDisplayView. show sets the message, measures the
 * content view without limits to learn its natural size, and then places the window. Long text
 * goes centered near the top of the window. Short text is centered under the first rectangle in
 * the given list. The window does not take focus and is dismissed by a touch outside it.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.view.recite.ContentDisplayView;

import app.ui.binding.PopupAnnotationBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class AnnotationPopup extends PopupWindow {

    PopupAnnotationBinding binding;
    Logger logger = Logger.getLogger("AnnotionPopup");

    public AnnotationPopup(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        binding = PopupAnnotationBinding.inflate(LayoutInflater.from(context));
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(binding.getRoot());
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * The spec has size 0 in UNSPECIFIED mode, so the content reports its natural wrap-content
     * size instead of being clipped to a parent.
     */
    private int measureUnspecified() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * For text of 100 characters or fewer, rectList must hold at least one rectangle, in the
     * container's scrolled content coordinates. Only index 0 is used.
     */
    public void show(String text, ContentDisplayView container, List<Rect> rectList) {
        binding.tvMsg.setText(text);
        int []location = new int[2];
        container.getLocationInWindow(location);

        // Measurement has to happen here because the window is not laid out yet. Without it,
        // getMeasuredWidth would still be 0 and the horizontal centering would be off by half the
        // bubble width.
        getContentView().measure(measureUnspecified(), measureUnspecified());
        int popHeight = getContentView().getMeasuredHeight();
        int popWidth = getContentView().getMeasuredWidth();
        logger.debug("height:"+popHeight+"width:"+popWidth);
        // long texts are shown centered near the top, short ones right below the first marked rect
        if (text.length()>100) {
            showAtLocation(container, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, ScreenUtil.dpToPx(250.0F));
        } else {
            Rect rect = rectList.get(0);
            // This centers the bubble on the rectangle. For example, with the container at window
            // x=40, a rect centerX of 200 and popWidth 120, X = 40 + 200 - 60 = 180.
            int X = location[0]+rect.centerX()-popWidth/2;
            logger.debug("X:"+X);
            // Subtracting scrollY turns the rectangle's content y into an on-screen y, so the
            // bubble sits just below the rectangle even after the view has scrolled.
            showAtLocation(container, Gravity.TOP | Gravity.LEFT, X, location[1] + rect.bottom - container.getScrollY());
        }
    }
}
