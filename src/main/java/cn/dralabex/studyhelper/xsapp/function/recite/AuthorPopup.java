/*
 * Shows one message in a focusable popup placed horizontally centered, 250dp below the top of the
 * parent view's window. Because it takes focus, the popup gets key input while open, so the back
 * key dismisses it. The transparent background keeps only the inflated layout visible.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.AuthorPopupBinding;

import org.apache.log4j.Logger;

public class AuthorPopup extends PopupWindow {

    AuthorPopupBinding binding;
    Logger logger = Logger.getLogger("AuthorPopup");

    public AuthorPopup(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        binding = AuthorPopupBinding.inflate(LayoutInflater.from(context));
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(binding.getRoot());
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setFocusable(true);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * With Gravity.TOP | Gravity.CENTER, an x offset of 0 centers the popup horizontally. The y
     * offset is 250dp, converted to pixels through ScreenUtil so the placement matches across
     * screen densities.
     */
    public void show(String text, View parentView ) {
        binding.messageText.setText(text);

        int offset = ScreenUtil.dpToPx(250.0F);
        showAtLocation(parentView, Gravity.TOP | Gravity.CENTER, 0, offset);
    }
}
