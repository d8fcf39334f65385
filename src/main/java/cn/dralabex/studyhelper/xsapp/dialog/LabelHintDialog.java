/*
 * Centred, non-cancelable dialog that plays an animated GIF hint in ivHint. It closes only through
 * its close icon, which also reports a log event.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dralabex.studyhelper.R;

import com.bumptech.glide.Glide;

import app.ui.binding.DialogLabelHintBinding;
import app.paths.SysConfig;
import app.aliyunlog.AliyunLogReporter;

import org.apache.log4j.Logger;

public class LabelHintDialog extends Dialog {
    Logger logger = Logger.getLogger("LabelHintDialog");
    private DialogLabelHintBinding binding;

    public LabelHintDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public LabelHintDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        binding = DialogLabelHintBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置自定义宽高
        getWindow().setGravity(Gravity.CENTER);
        this.setCancelable(false);

        // A non-empty SYS_LANREVIA_LABEL_TEACH_IMG config value is handed to Glide as the GIF
        // source; an unset value falls back to the bundled label_hint drawable. The choice is made
        // once, at construction.
        String tip = SysConfig.getString("SYS_LANREVIA_LABEL_TEACH_IMG", "");
        if (TextUtils.isEmpty(tip)) {
            // Glide loads asynchronously into ivHint, so the animation may start after the dialog
            // is shown.
            Glide.with(context).asGif().load(R.drawable.label_hint).into(binding.ivHint);
        } else {
            Glide.with(context).asGif().load(tip).into(binding.ivHint);
        }


        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS348", "");
                logger.debug("点击弹窗的关闭");
                LabelHintDialog.this.dismiss();
            }
        });


    }
}
