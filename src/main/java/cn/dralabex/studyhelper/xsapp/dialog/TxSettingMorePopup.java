/*
 * Builds a dropdown popup with three dictation-setting entries (display, sound, dictation mode)
 * anchored under a view, dimming the host activity window while it is shown. Each entry reports an
 * analytics event only when the page type is "PAGE_TYPE_TX". Then, if the account type is 1, it
 * opens a settings activity for result through the host activity and notifies the
 * OnSettingListener; otherwise it starts a one-click login whose label depends on single- versus
 * multi-lesson page type. Either way the popup then dismisses itself. updateLayout sets the height
 * and whether the sound entry is visible, while showAt decides the red dot on the mode entry and
 * applies the dimming that dismissal undoes.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.dralabex.studyhelper.xsapp.function.setting.TxEnglishSoundSettingActivity;
import cn.dralabex.studyhelper.xsapp.function.setting.TxModelSettingActivity;
import cn.dralabex.studyhelper.xsapp.function.setting.TxShowSettingActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.PopupTxSettingMoreBinding;
import app.aliyunlog.AliyunLogReporter;
import app.prefs.UserPrefs;
import app.login.LoginAuthManager;

import org.apache.log4j.Logger;

/**
 * 听写相关设置的更多弹窗
 * 注意，需要主动设置宽和高。setWidth 和 setHeight。
 */
public class TxSettingMorePopup extends PopupWindow {
    Logger logger = Logger.getLogger("KcMorePopup");

    /**
     * Compared against "PAGE_TYPE_TX" for analytics and against "PAGE_TYPE_MULTIPLE_TX" for the
     * login label; any other value reports no event and gets the single-lesson label.
     */
    private String pageType;
    PopupTxSettingMoreBinding binding;
    private Context context;
    private Activity activity;

    private OnSettingListener listener;

    /**
     * Fired only on the branch that launches a settings activity, never on the login branch.
     */
    public interface OnSettingListener {
        /** 设置页被启动时回调 */
        void onSettingOpened();
    }

    /**
     * The activity is dereferenced without a null check, both for startActivityForResult and for
     * window dimming, so it must be non-null.
     */
    public TxSettingMorePopup(Context mContext, Activity activity, String pageType) {
        super(mContext);
        this.pageType = pageType;
        initView(mContext, activity);
    }


    private void initView(Context mContext, Activity activity) {
        this.activity = activity;
        this.context = mContext;
        binding = PopupTxSettingMoreBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRootView());
        // Width is fixed at 165dp; the wrap-content height stays in effect only until updateLayout
        // sets a fixed one.
        setWidth(ScreenUtil.dpToPx(165));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        // Restores full opacity, undoing the 0.7 alpha that showAt applies, whether the popup
        // closes from an entry click or otherwise.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

        binding.llEdit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("弹窗显示设置");
                if ("PAGE_TYPE_TX".equals(pageType)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS505", "");
                }
                // The request code 102 (104 and 105 in the other entries) is how the host
                // activity's onActivityResult tells which settings page returned.
                if(UserPrefs.getAccountType() == 1) {
                    // 已登录状态
                    activity.startActivityForResult(new Intent(context, TxShowSettingActivity.class), 102);
                    if (listener != null) {
                        listener.onSettingOpened();
                    }
                } else {
                    // 未登录状态
                    ProgressDialogUtil.show(context);
                    // Any page type other than the multi-lesson one falls to the single-lesson
                    // label.
                    String logEvent = "PAGE_TYPE_MULTIPLE_TX".equals(pageType)
                            ? "多课听写进入生词详情页的显示设置"
                            : "单课听写进入生词详情页的显示设置";
                    LoginAuthManager.getInstance().startOneClickLogin(logEvent);
                    ProgressDialogUtil.hide();
                }
                // Runs after both branches, so the popup closes and the window alpha is restored
                // even when only a login was started.
                dismiss();
            }
        });
        binding.llForward.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("弹窗播音设置");
                if ("PAGE_TYPE_TX".equals(pageType)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS507", "");
                }
                if(UserPrefs.getAccountType() == 1) {
                    // 已登录状态
                    activity.startActivityForResult(new Intent(context, TxEnglishSoundSettingActivity.class), 104);
                    if (listener != null) {
                        listener.onSettingOpened();
                    }
                } else {
                    // 未登录状态
                    ProgressDialogUtil.show(context);
                    String logEvent = "PAGE_TYPE_MULTIPLE_TX".equals(pageType)
                            ? "多课听写进入生词详情页的播音设置"
                            : "单课听写进入生词详情页的播音设置";
                    LoginAuthManager.getInstance().startOneClickLogin(logEvent);
                    ProgressDialogUtil.hide();
                }
                dismiss();
            }
        });
        binding.llModel.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("弹窗听写方式设置");
                if ("PAGE_TYPE_TX".equals(pageType)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS506", "");
                }
                if(UserPrefs.getAccountType() == 1) {
                    // 已登录状态
                    // 消除红点
                    binding.ivNewRedPosition.setVisibility(View.GONE);
                    activity.startActivityForResult(new Intent(context, TxModelSettingActivity.class), 105);
                    if (listener != null) {
                        listener.onSettingOpened();
                    }
                } else {
                    // 未登录状态
                    ProgressDialogUtil.show(context);
                    String logEvent = "PAGE_TYPE_MULTIPLE_TX".equals(pageType)
                            ? "多课听写进入生词详情页的听写方式设置"
                            : "单课听写进入生词详情页的听写方式设置";
                    LoginAuthManager.getInstance().startOneClickLogin(logEvent);
                    ProgressDialogUtil.hide();
                }
                dismiss();
            }
        });
        // 默认隐藏红点
        binding.ivNewRedPosition.setVisibility(View.GONE);
    }

    //设置背景变暗
    private void setWindowAlpha(float alpha) {
        // Changes the host activity's whole window, not just the popup, so the window behind the
        // popup is dimmed.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public void setSettingListener(OnSettingListener listener) {
        this.listener = listener;
    }

    /**
     * 根据传入的类型和模式调整弹窗高度及播音设置项的显示
     */
    public void updateLayout(String agentOpen, int userMode) {
        // Example: agentOpen "2" with userMode 1 gives 180dp and a visible sound entry; userMode
        // 2, or agentOpen "1", or a null agentOpen gives 128dp with the entry hidden.
        boolean expandHeight = "2".equals(agentOpen) && 2 != userMode;
        if (expandHeight) {
            setHeight(ScreenUtil.dpToPx(180));
            // 显示播音设置
            binding.llForward.setVisibility(View.VISIBLE);
        } else {
            setHeight(ScreenUtil.dpToPx(128));
            // 隐藏播音设置
            binding.llForward.setVisibility(View.GONE);
        }
    }

    /**
     * The dot is only ever switched on here, never off, so a dot shown earlier stays until the
     * mode entry hides it. The -90dp x offset moves the popup left of the anchor's left edge.
     */
    public void showAt(View anchorView) {
        // 听写方式设置未曾进入且当前为手动方式时显示红点
        if (!UserPrefs.isInTxModelSetting()
                && "MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
            binding.ivNewRedPosition.setVisibility(View.VISIBLE);
        }
        setWindowAlpha(0.7f);
        // 设置偏移
        int xOffset = -ScreenUtil.dpToPx(90);
        int yOffset = 0;

        showAsDropDown(anchorView, xOffset, yOffset);
    }
}
