/*
 * Shows a full-width, white, cancelable sheet at the bottom of the screen with four share targets:
 * WeChat Moments, a WeChat chat and two QQ options. Each one passes the same shareId to
 * ThirdPartyShare and leaves the dialog open.
 */
package cn.dralabex.studyhelper.xsapp.function.about.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.share.ThirdPartyShare;
import app.ui.binding.DialogYqhyBinding;

public class YQHYDialog extends Dialog {
    DialogYqhyBinding binding;


    public YQHYDialog(@NonNull Context context, Activity activity, int shareId) {
        this(context , activity , R.style.DialogStyle, shareId);
    }

    /**
     * The window size and gravity can be set only after setContentView, which is why they follow
     * it here.
     */
    private void initView(Context context, Activity activity, int shareId){
        binding = DialogYqhyBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        setCancelable(true);

        binding.rlPyq.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // The WeChat options need only the dialog's context; the Activity is used only for
                // QQ.
                ThirdPartyShare.shareToWeChatTimeline(getContext(), shareId);
            }
        });

        binding.rlWeichat.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                ThirdPartyShare.shareToWeChatSession(getContext(), shareId);
            }
        });

        binding.rlQq.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // The two QQ rows differ only in the second argument, 3 here and 4 below.
                ThirdPartyShare.shareToQq(activity, 3, getContext(), shareId);
            }
        });

        binding.rlQqZero.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                ThirdPartyShare.shareToQq(activity, 4, getContext(), shareId);
            }
        });

    }

    public YQHYDialog(@NonNull Context context, Activity activity, int theme, int shareId) {
        super(context, theme);
        initView(context, activity, shareId);
    }
}
