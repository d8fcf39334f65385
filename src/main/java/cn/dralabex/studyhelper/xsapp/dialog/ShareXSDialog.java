/*
 * Shows a bottom sheet for sharing the app to WeChat Moments, WeChat chat, QQ Zone or QQ friends
 * through ThirdPartyShare, always with the free-VIP share type. setSvip chooses the label text and
 * which family of analytics codes each button reports. Each share button reports its target, calls
 * the share helper and dismisses only when that call returns true. Cancel reports and dismisses.
 * The dialog is not cancelable, so otherwise it stays open.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.aliyunlog.AliyunLogReporter;
import app.share.ThirdPartyShare;
import app.ui.binding.ShareVipBinding;

public class ShareXSDialog extends Dialog {

    private ShareVipBinding binding;

    private Context context;
    /**
     * Kept apart from context because the QQ share calls take an Activity, while the WeChat calls
     * take a Context.
     */
    private Activity activity;
    /**
     * False until setSvip(true). It selects BXS375/BXS376 over BXS149/BXS150 in every handler.
     */
    private boolean isSvip;


    public ShareXSDialog(Context context, Activity activity) {
        // Delegates with the default DialogStyle theme.
        this(context, R.style.DialogStyle, activity);
    }


    private void initView(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;

        binding = ShareVipBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setDimAmount(0.4f);
        // Back does not close the dialog; only cancel or a successful share dismisses it.
        setCancelable(false);

        binding.cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (isSvip) {
                    AliyunLogReporter.getInstance().reportEvent("BXS375", "");
                } else {
                    AliyunLogReporter.getInstance().reportEvent("BXS149", "");
                }
                dismiss();
            }
        });
        binding.pyqContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (isSvip) {
                    AliyunLogReporter.getInstance().reportEvent("BXS376", "微信朋友圈");
                } else {
                    AliyunLogReporter.getInstance().reportEvent("BXS150", "微信朋友圈");
                }

                // On a false result the dialog stays open, so the user can try another target.
                boolean result = ThirdPartyShare.shareToWeChatTimeline(ShareXSDialog.this.context, ThirdPartyShare.shareTypeFreeVip);
                if(result){
                    dismiss();
                }
            }
        });
        binding.weichatContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (isSvip) {
                    AliyunLogReporter.getInstance().reportEvent("BXS376", "微信好友");
                } else {
                    AliyunLogReporter.getInstance().reportEvent("BXS150", "微信好友");
                }

                boolean result = ThirdPartyShare.shareToWeChatSession(ShareXSDialog.this.context, ThirdPartyShare.shareTypeFreeVip);
                if(result){
                    dismiss();
                }
            }
        });
        binding.qqZeroContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (isSvip) {
                    AliyunLogReporter.getInstance().reportEvent("BXS376", "QQ空间");
                } else {
                    AliyunLogReporter.getInstance().reportEvent("BXS150", "QQ空间");
                }

                // The QQ Zone and QQ friend buttons differ only in this integer argument, 4 here
                // and 3 below. Both also pass getContext(), the dialog's own context.
                boolean result = ThirdPartyShare.shareToQq(ShareXSDialog.this.activity, 4, getContext(), ThirdPartyShare.shareTypeFreeVip);

                if(result){
                    dismiss();
                }
            }
        });
        binding.qqContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (isSvip) {
                    AliyunLogReporter.getInstance().reportEvent("BXS376", "QQ好友");
                } else {
                    AliyunLogReporter.getInstance().reportEvent("BXS150", "QQ好友");
                }

                boolean result = ThirdPartyShare.shareToQq(ShareXSDialog.this.activity, 3, getContext(), ThirdPartyShare.shareTypeFreeVip);
                if(result){
                    dismiss();
                }
            }
        });
    }

    /**
     * Call after construction and before the user taps. It updates vipStateText right away, and
     * the handlers read isSvip at click time.
     */
    public void setSvip(boolean isSvip){
        this.isSvip = isSvip;

        if(isSvip){
            binding.vipStateText.setText("SVIP");
        }else{
            binding.vipStateText.setText("VIP");
        }
    }


    public ShareXSDialog(Context context, int themeResId, Activity activity) {
        super(context, themeResId);
        initView(context, activity);
    }
}
