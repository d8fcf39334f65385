/*
 * A title bar that inflates its layout into itself and takes its first title from the view's XML
 * attributes. Callers can later replace the title or attach a debounced handler to the back
 * button.
 */
package cn.dralabex.studyhelper.xsapp.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.res.ResourceIds;
import app.ui.binding.TitleBarBinding;

import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

public class TitleView extends RelativeLayout {

    TitleBarBinding binding;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        binding = TitleBarBinding.inflate(LayoutInflater.from(context), this, true);

        if (attrs != null) {
            // Index 0 of the titleViewAttrs array holds the title; a missing or empty value keeps
            // whatever text the layout already has.
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.titleViewAttrs);
            String titleStr = a.getString(0);
            if (!TextUtils.isEmpty(titleStr)) {
                binding.titleText.setText(titleStr);
            }
            a.recycle();
        }
    }

    /**
     * Replaces any earlier listener; without one, the back button has no click handler from this
     * class.
     */
    public void setOnBackClickListener(DebouncedClickListener listener) {
        binding.backButton.setOnClickListener(listener);
    }

    /**
     * Null or empty titles are ignored, so this method cannot clear the title.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            binding.titleText.setText(title);
        }
    }
}
