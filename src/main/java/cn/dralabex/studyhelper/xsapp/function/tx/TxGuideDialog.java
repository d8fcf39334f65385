/*
 * Full-screen dialog that guides the user to the dictation settings in two panes. The first pane
 * shows an animated GIF, and tapping it swaps in the second pane. That pane has entries for
 * display, sound and dictation-mode settings. Each entry either starts its setting activity for
 * result on the host activity or, for other account types, starts one-click login, and then
 * dismisses the dialog. updateLayout hides or shows the sound entry and resizes the container to
 * match.
 */
package cn.dralabex.studyhelper.xsapp.function.tx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.setting.TxEnglishSoundSettingActivity;
import cn.dralabex.studyhelper.xsapp.function.setting.TxModelSettingActivity;
import cn.dralabex.studyhelper.xsapp.function.setting.TxShowSettingActivity;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;

import app.ui.binding.DialogTxGuideBinding;
import app.login.LoginAuthManager;
import app.prefs.UserPrefs;

import org.apache.log4j.Logger;

/**
 * 听写设置引导弹窗
 */
public class TxGuideDialog extends Dialog {
    private DialogTxGuideBinding binding;
    private Activity activity;
    private Context context;
    Logger logger = Logger.getLogger("TxGuideDialog");

    /**
     * Uses R.style.DialogStyle and delegates to the three-argument constructor, where init runs.
     */
    public TxGuideDialog(Context context, Activity activity) {
        this(context, R.style.DialogStyle, activity);
    }

    /**
     * Must run after super so the window exists for setContentView and getWindow. Every listener
     * below uses the binding made here.
     */
    private void init(Context context, Activity activity) {
        this.activity = activity;
        this.context = context;
        binding = DialogTxGuideBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // The dialog fills the window. As it is not cancelable, only the two close buttons
        // dismiss it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        // Each new instance starts on the first pane.
        binding.oneLayout.setVisibility(View.VISIBLE);
        binding.twoLayout.setVisibility(View.GONE);
        binding.closeImage.setOnClickListener(v -> dismiss());
        binding.closeLayout.setOnClickListener(v -> dismiss());
        Glide.with(context).asGif().load(R.drawable.gif_setting).into(binding.settingImage);
        binding.settingImage.setOnClickListener(v -> {
            binding.oneLayout.setVisibility(View.GONE);
            binding.twoLayout.setVisibility(View.VISIBLE);
        });
        // The 180dp default matches the three-entry case in updateLayout.
        ViewGroup.LayoutParams layoutParams = binding.moreLayout.getLayoutParams();
        layoutParams.height = ScreenUtil.dpToPx(180.0F);
        binding.moreLayout.setLayoutParams(layoutParams);
        binding.editLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                logger.debug("弹窗显示设置");
                // Only account type 1 opens settings, and the result comes back to the host
                // activity with code 102. The progress dialog is shown and hidden around the call,
                // so it covers only the synchronous part of startOneClickLogin.
                if (1 == UserPrefs.getAccountType()) {
                    activity.startActivityForResult(new Intent(TxGuideDialog.this.context, TxShowSettingActivity.class), 102);
                } else {
                    ProgressDialogUtil.show(TxGuideDialog.this.context);
                    LoginAuthManager.getInstance().startOneClickLogin("单课听写进入生词详情页的显示设置");
                    ProgressDialogUtil.hide();
                }
                // Dismisses on both branches, so the dialog never stays open after an entry is
                // tapped.
                dismiss();
            }
        });
        binding.forwardLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                logger.debug("弹窗播音设置");
                if (1 == UserPrefs.getAccountType()) {
                    // Result code 104 reaches the host activity's onActivityResult.
                    activity.startActivityForResult(new Intent(TxGuideDialog.this.context, TxEnglishSoundSettingActivity.class), 104);
                } else {
                    ProgressDialogUtil.show(TxGuideDialog.this.context);
                    LoginAuthManager.getInstance().startOneClickLogin("单课听写进入生词详情页的播音设置");
                    ProgressDialogUtil.hide();
                }
                dismiss();
            }
        });
        binding.modelLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                logger.debug("弹窗听写方式设置");
                if (1 == UserPrefs.getAccountType()) {
                    // The dot is hidden only on the logged-in path, before the mode setting opens
                    // with code 105.
                    binding.newRedDot.setVisibility(View.GONE);
                    activity.startActivityForResult(new Intent(TxGuideDialog.this.context, TxModelSettingActivity.class), 105);
                } else {
                    ProgressDialogUtil.show(TxGuideDialog.this.context);
                    LoginAuthManager.getInstance().startOneClickLogin("单课听写进入生词详情页的听写方式设置");
                    ProgressDialogUtil.hide();
                }
                dismiss();
            }
        });
        // Hidden by default and shown only when the mode setting has not been marked as visited
        // and the next-word way is "MANUAL_OPERATION".
        binding.newRedDot.setVisibility(View.GONE);
        // 手动听写模式下提示听写方式设置
        if (!UserPrefs.isInTxModelSetting() && "MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
            binding.newRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The sound entry is shown only for examType "2" with contentType other than 2. For example,
     * ("2", 1) gives 180dp with the entry visible, and ("1", 2) gives 120dp with it hidden.
     */
    public void updateLayout(String examType, int contentType) {
        boolean showSound = "2".equals(examType) && 2 != contentType;
        ViewGroup.LayoutParams layoutParams = binding.moreLayout.getLayoutParams();
        binding.moreLayout.setLayoutParams(layoutParams);
        if (showSound) {
            layoutParams.height = ScreenUtil.dpToPx(180.0F);
            binding.forwardLayout.setVisibility(View.VISIBLE);
        } else {
            layoutParams.height = ScreenUtil.dpToPx(120.0F);
            binding.forwardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * init runs after super, so it sees a fully built Dialog.
     */
    public TxGuideDialog(Context context, int themeResId, Activity activity) {
        super(context, themeResId);
        init(context, activity);
    }
}
