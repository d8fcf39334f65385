/*
 * Full-screen, non-cancelable advertisement popup: showAd stores the config, sizes the image to
 * contentWidth, loads it with GlideHelper and shows the dialog. Tapping the image opens the
 * config's web URL in WebActivity and dismisses. The close button, shown only when the config
 * allows closing, also dismisses; both handlers report log events with the window name.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.sys.ActivityWindowsConfigInfo;
import cn.dralabex.studyhelper.xsapp.function.web.WebActivity;
import cn.dralabex.studyhelper.xsapp.function.xxzl.ImageSizeUtil;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.DialogAdvBinding;
import app.aliyunlog.AliyunLogReporter;

import org.apache.log4j.Logger;

public class AdvShowDialog extends Dialog {
    private DialogAdvBinding binding;
    private static Logger logger = Logger.getLogger("AdvShowDialog");

    private String targetUrl;
    private Context context;
    /**
     * Screen width minus a 64dp margin, in pixels; e.g. a 1080px screen where 64dp is 192px gives
     * 888. It is computed once at construction.
     */
    private int contentWidth;
    /**
     * Set by showAd, and both click handlers read its window name, so the dialog must be opened
     * through showAd.
     */
    private ActivityWindowsConfigInfo adConfig;

    public AdvShowDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public AdvShowDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        contentWidth = context.getResources().getDisplayMetrics().widthPixels - ScreenUtil.dpToPx(64);

        binding = DialogAdvBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Set dialog properties
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setCancelable(false);
        binding.advImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // With no URL the tap does nothing and the dialog stays open.
                if (!TextUtils.isEmpty(targetUrl)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS19", adConfig.getWinName());
                    logger.debug("点击弹窗广告跳转：" + targetUrl);
                    context.startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", targetUrl));
                    dismiss();
                }
            }
        });

        binding.closeImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS20", adConfig.getWinName());
                logger.debug("点击弹窗关闭");
                AdvShowDialog.this.dismiss();
            }
        });
    }

    public void showAd(ActivityWindowsConfigInfo adConfig) {
        this.adConfig = adConfig;
        targetUrl = adConfig.getWebUrl();
        if (adConfig.isAllowClose()) {
            binding.closeImage.setVisibility(View.VISIBLE);
        } else {
            binding.closeImage.setVisibility(View.GONE);
        }
        // A result of 0 leaves the image's layout params as the layout defines them. Otherwise the
        // width becomes contentWidth and the height the returned value, set before show() lays the
        // view out.
        int h = ImageSizeUtil.calcScaledHeight(contentWidth, adConfig.getImgWidth(), adConfig.getImgHeight());
        if (h != 0) {
            ViewGroup.LayoutParams layoutParams = binding.advImage.getLayoutParams();
            layoutParams.height = h;
            layoutParams.width = contentWidth;
        }

        GlideHelper.loadUrl(context, adConfig.getImgUrl(), binding.advImage);

        show();
    }
}
