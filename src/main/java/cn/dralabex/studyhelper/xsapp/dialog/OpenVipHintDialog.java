/*
 * Shows a modal, centered prompt offering the VIP upgrade for a range of feature scenes. showHint
 * records the scene and source page, then shows the dialog. The close and confirm handlers each
 * walk one if-else chain over the scene to report analytics events, and for CNB_SAVE they also
 * check which activity class the dialog was built with. Confirm then opens the VIP purchase screen
 * with the stored source page, and both buttons dismiss. The dialog is not cancelable, so back
 * presses leave it open.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.correction.AddCorrectionChaActivity;
import cn.dralabex.studyhelper.xsapp.function.correction.AddCorrectionChaFailActivity;
import cn.dralabex.studyhelper.xsapp.function.correction.AddCorrectionEngActivity;
import cn.dralabex.studyhelper.xsapp.function.correction.SelectCorrectionBookActivity;
import cn.dralabex.studyhelper.xsapp.function.vip.VipMainV220Activity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.aliyunlog.AliyunLogReporter;
import app.ui.binding.OpenVipHintBinding;

import org.apache.log4j.Logger;

public class OpenVipHintDialog extends Dialog {
    private OpenVipHintBinding binding;
    /**
     * Compared by string equality in both handlers. A null or unlisted scene reports no event, but
     * the buttons still dismiss.
     */
    private String scene;
    /**
     * Never used to pick events here; it is only forwarded to VipMainV220Activity.startVip on
     * confirm.
     */
    private String fromPage;

    Logger logger = Logger.getLogger("OpenVipHintDialog");


    public OpenVipHintDialog(Context context) {
        // Delegates with the default DialogStyle theme, so the binding exists as soon as
        // construction returns.
        this(context, R.style.DialogStyle);
    }

    /**
     * The context is final because both anonymous listeners capture it, for the activity-class
     * checks and for starting the VIP screen.
     */
    private void initView(final Context context) {
        binding = OpenVipHintBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        // Not cancelable, so only ivClose or ivOk closes it.
        setCancelable(false);

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each scene maps to one close code. For example, scene BS_PLAY reports BXS113,
                // while LANREVIA_SHOW and LANREVIA_ALL_SHOW share BXS349.
                if ("BS_PLAY".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS113", "");
                } else if ("TX_WOM_SAVE".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS117", "");
                } else if ("CNB_SAVE".equals(scene)) {
                    // the reported event depends on the activity hosting the dialog
                    if (SelectCorrectionBookActivity.class.getSimpleName().equals(context.getClass().getSimpleName())) {
                        AliyunLogReporter.getInstance().reportEvent("BXS119", "");
                    } else if (AddCorrectionEngActivity.class.getSimpleName().equals(context.getClass().getSimpleName()) ||
                            AddCorrectionChaActivity.class.getSimpleName().equals(context.getClass().getSimpleName())) {
                        AliyunLogReporter.getInstance().reportEvent("BXS121", "");
                    } else if (AddCorrectionChaFailActivity.class.getSimpleName().equals(context.getClass().getSimpleName())) {
                        AliyunLogReporter.getInstance().reportEvent("BXS123", "");
                    }
                } else if ("ZL_SAVE".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS128", "");
                } else if ("XXZL_PAY".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS131", "");
                } else if ("TX_WORD_SUMMARY".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS166", "");
                } else if ("LD_PLAY".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS209", "");
                } else if ("LANREVIA_SHOW".equals(scene) || "LANREVIA_ALL_SHOW".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS349", "");
                } else if ("BS_MX".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS390", "");
                } else if ("BS_IMPORT".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS604", "");
                } else if ("BS".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS607", "");
                } else if ("TX_IMPORT".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS610", "");
                } else if ("TL".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS613", "");
                }

                logger.debug("点击弹窗的关闭");
                dismiss();
            }
        });

        // Confirm codes differ from the close codes scene by scene. BS_PLAY closes with BXS113 but
        // confirms with BXS112, while LD_PLAY closes with BXS209 and confirms with BXS210.
        binding.ivOk.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                if ("BS_PLAY".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS112", "");
                    // Most scenes also report BXS135 with a fixed label for where the prompt came
                    // from. BS_MX, BS_IMPORT, BS, TX_IMPORT and TL send only their own code.
                    AliyunLogReporter.getInstance().reportEvent("BXS135", "课文详情");
                } else if ("TX_WOM_SAVE".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS116", "");
                    AliyunLogReporter.getInstance().reportEvent("BXS135", "打印默写详情");
                } else if ("CNB_SAVE".equals(scene)) {
                    // Uses the same simple-class-name test as the close handler.
                    // AddCorrectionEngActivity and AddCorrectionChaActivity share one pair of
                    // codes, and a context whose class matches none of the three activities
                    // reports no event.
                    if (SelectCorrectionBookActivity.class.getSimpleName().equals(context.getClass().getSimpleName())) {
                        AliyunLogReporter.getInstance().reportEvent("BXS118", "");
                        AliyunLogReporter.getInstance().reportEvent("BXS135", "选择错词本");
                    } else if (AddCorrectionEngActivity.class.getSimpleName().equals(context.getClass().getSimpleName()) ||
                            AddCorrectionChaActivity.class.getSimpleName().equals(context.getClass().getSimpleName())) {
                        AliyunLogReporter.getInstance().reportEvent("BXS120", "");
                        AliyunLogReporter.getInstance().reportEvent("BXS135", "添加生词");
                    } else if (AddCorrectionChaFailActivity.class.getSimpleName().equals(context.getClass().getSimpleName())) {
                        AliyunLogReporter.getInstance().reportEvent("BXS122", "");
                        AliyunLogReporter.getInstance().reportEvent("BXS135", "添加失败");
                    }
                } else if ("ZL_SAVE".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS127", "");
                    AliyunLogReporter.getInstance().reportEvent("BXS135", "素材详情");
                } else if ("XXZL_PAY".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS130", "");
                    AliyunLogReporter.getInstance().reportEvent("BXS135", "学习资料详情");
                } else if ("TX_WORD_SUMMARY".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS165", "");
                    AliyunLogReporter.getInstance().reportEvent("BXS135", "听写中高考");
                } else if ("LD_PLAY".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS210", "");
                    AliyunLogReporter.getInstance().reportEvent("BXS135", "语文朗读");
                } else if ("LANREVIA_SHOW".equals(scene) || "LANREVIA_ALL_SHOW".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS350", "");
                    AliyunLogReporter.getInstance().reportEvent("BXS135", "挖空记忆的内容详情");
                } else if ("BS_MX".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS391", "");
                } else if ("BS_IMPORT".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS605", "");
                } else if ("BS".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS608", "");
                } else if ("TX_IMPORT".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS611", "");
                } else if ("TL".equals(scene)) {
                    AliyunLogReporter.getInstance().reportEvent("BXS614", "");
                }

                logger.debug("点击弹窗的开通会员");
                // Started with the constructor's context and whatever fromPage showHint last
                // stored, before the dialog dismisses itself.
                VipMainV220Activity.startVip(context, fromPage);
                dismiss();
            }
        });
    }


    /**
     * Must be used to open the dialog so that scene and fromPage are set before any click. desc
     * replaces the hint text each time.
     */
    public void showHint(String scene, String fromPage, String desc) {
        this.scene = scene;
        this.fromPage = fromPage;
        binding.tvHint.setText(desc);

        show();
    }

    /**
     * Inflates the layout and wires both buttons immediately, so showHint can be called right
     * after construction.
     */
    public OpenVipHintDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }
}
