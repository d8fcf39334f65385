/*
 * Shows a modal, centered prompt offering the SVIP upgrade, with a close button and a confirm
 * button. Callers open it through showHint, which stores the scene and source page before showing.
 * Both click handlers read those two fields to choose which analytics event codes to report, then
 * dismiss. Confirm also opens the SVIP purchase screen with the stored source page. Because the
 * dialog is not cancelable, these two buttons are the only ways shown here to close it.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.vip.VipMainV220Activity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.aliyunlog.AliyunLogReporter;
import app.ui.binding.DialogOpenSvipHintBinding;

import org.apache.log4j.Logger;

public class OpenSVipHintDialog extends Dialog {
    private DialogOpenSvipHintBinding binding;
    /**
     * Set only by showHint. While it is null, no branch matches, so a click reports no event but
     * still dismisses.
     */
    private String scene;
    private String fromPage;

    Logger logger = Logger.getLogger("OpenSVipHintDialog");


    public OpenSVipHintDialog(Context context) {
        // Delegates to the themed constructor, so the binding is inflated and both listeners are
        // wired before any showHint call.
        this(context, R.style.DialogStyle);
    }

    private void initView(final Context context) {
        binding = DialogOpenSvipHintBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(false);

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("LANREVIA_SHOW".equals(scene) || "LANREVIA_ALL_SHOW".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS349", "");
                } else if ("TEXT_BOOK_LEARN".equals(scene)) {
                    // Inside TEXT_BOOK_LEARN the source page picks the code, and any other page,
                    // null included, falls through to BXS443. Scenes outside these lists report
                    // nothing.
                    if ("WORD_LEARN".equals(fromPage)) {
                        AliyunLogReporter.getInstance().reportEvent("BXS450", "");
                    } else if ("CHINESE_WORD_TX".equals(fromPage)) {
                        AliyunLogReporter.getInstance().reportEvent("BXS497", "");
                    } else if ("CONTENT_BS".equals(fromPage)) {
                        AliyunLogReporter.getInstance().reportEvent("BXS517", "");
                    } else {
                        AliyunLogReporter.getInstance().reportEvent("BXS443", "");

                    }
                }

                logger.debug("点击弹窗的关闭");
                dismiss();
            }
        });

        // Mirrors the close handler's scene and page branches with the paired confirm codes. The
        // LANREVIA scenes also report BXS135 with a fixed label.
        binding.ivOk.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if ("LANREVIA_SHOW".equals(scene) || "LANREVIA_ALL_SHOW".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS350", "");
                    AliyunLogReporter.getInstance().reportEvent("BXS135", "挖空记忆的内容详情");
                } else if ("TEXT_BOOK_LEARN".equals(scene)) {
                    if ("WORD_LEARN".equals(fromPage)) {
                        AliyunLogReporter.getInstance().reportEvent("BXS451", "");
                    } else if ("CHINESE_WORD_TX".equals(fromPage)) {
                        AliyunLogReporter.getInstance().reportEvent("BXS498", "");
                    } else if ("CONTENT_BS".equals(fromPage)) {
                        AliyunLogReporter.getInstance().reportEvent("BXS518", "");
                    } else {
                        AliyunLogReporter.getInstance().reportEvent("BXS444", "");
                    }
                }

                logger.debug("点击弹窗的开通会员");
                // Started with the constructor's context and the fromPage stored by showHint,
                // before the dialog dismisses itself.
                VipMainV220Activity.startSvip(context, fromPage);
                dismiss();
            }
        });
    }


    /**
     * Must be used to open the dialog so that scene and fromPage are set before any click. desc
     * replaces the hint text on each call.
     */
    public void showHint(String scene, String fromPage, String desc) {
        this.scene = scene;
        this.fromPage = fromPage;
        binding.tvHint.setText(desc);

        show();
    }

    public OpenSVipHintDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

}
