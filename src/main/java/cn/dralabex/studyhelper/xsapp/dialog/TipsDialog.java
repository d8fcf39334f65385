/*
 * Shows a non-cancelable agreement prompt whose text holds clickable links to the service, privacy
 * and children's privacy pages. Each link opens a web activity and reports its own event. showTips
 * builds the dialog only when the stored instance is missing or belongs to another Activity, then
 * attaches the caller's cancel and confirm listeners and shows it.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.web.AndroidTitleWebActivity;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;

import app.ui.binding.TipsDialogBinding;
import app.aliyunlog.AliyunLogReporter;

import org.apache.log4j.Logger;

/**
 * Agreement prompt held as one static instance. It is built with the caller's Context and rebuilt
 * when a different Context calls; other calls only rebind the buttons and show it again.
 */
public class TipsDialog extends Dialog {

    /**
     * The latest Context stays reachable through the dialog and its link handlers for as long as
     * this field holds it.
     */
    private static TipsDialog instance; // 单例
    static Logger logger = Logger.getLogger("TipsDialog");

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Dismisses but keeps the instance, so the next showTips from the same Context reuses the
     * same dialog and its original content.
     */
    public static void dismissInstance() {

        if (instance != null) {

            instance.dismiss();
        }
    }

    /**
     * 展示提示弹窗
     */
    public static void showTips(final Context context, View.OnClickListener cancelClick, final View.OnClickListener confirmClick) {

        // getOwnerActivity is set only for an Activity Context, so a non-Activity Context never
        // matches and every call from one builds a new dialog.
        if (instance == null || instance.getOwnerActivity() != context) {

            instance = new TipsDialog(context, R.style.DialogStyle);
            if (context instanceof Activity) {
                instance.setOwnerActivity((Activity) context);
            }
            TipsDialogBinding binding = TipsDialogBinding.inflate(LayoutInflater.from(context));
            instance.setContentView(binding.getRoot());
            instance.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            instance.setCancelable(false);
            TextView txContent = binding.tvContent;
            // The spans below use hard-coded character offsets into this text, each end exclusive:
            // 13–19 covers 《服务协议》, 20–26 《隐私政策》 and 27–35 《儿童隐私政策》. Any change to the wording must
            // move these offsets.
            SpannableString spannableString = new SpannableString("在您使用产品前，请认真阅读《服务协议》、《隐私政策》和《儿童隐私政策》的全部条款，充分理解条款内容。");
            ClickableSpan yszcClick = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The link acts only when ViewClickUtil.isFastClick returns true for the
                    // widget; otherwise the tap is ignored.
                    if (!ViewClickUtil.isFastClick(widget)) {
                        return;
                    }
                    AliyunLogReporter.getInstance().reportEvent("BXS259", "");
                    // Starts the web activity from the captured Context with the page address and
                    // title as extras, so it is the Context that built this instance, not a later
                    // caller's.
                    context.startActivity(new Intent(context, AndroidTitleWebActivity.class).putExtra("url", "https://web.service.example/app/servicedesc/privacy.html?hideTitle=true").putExtra("title", "隐私政策"));
                }
            };
            spannableString.setSpan(yszcClick, 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan fwxyClick = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!ViewClickUtil.isFastClick(widget)) {
                        return;
                    }
                    AliyunLogReporter.getInstance().reportEvent("BXS258", "");
                    context.startActivity(new Intent(context, AndroidTitleWebActivity.class).putExtra("url", "https://web.service.example/app/servicedesc/service.html?hideTitle=true").putExtra("title", "服务协议"));
                }
            };
            spannableString.setSpan(fwxyClick, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan etyszcClick = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!ViewClickUtil.isFastClick(widget)) {
                        return;
                    }
                    AliyunLogReporter.getInstance().reportEvent("BXS260", "");
                    context.startActivity(new Intent(context, AndroidTitleWebActivity.class).putExtra("url", "https://web.service.example/app/servicedesc/childrenprivacy.html?hideTitle=true").putExtra("title", "儿童隐私政策"));
                }
            };
            spannableString.setSpan(etyszcClick, 27, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets the ClickableSpans receive taps inside the TextView.
            txContent.setMovementMethod(LinkMovementMethod.getInstance());
            txContent.setText(spannableString);
        }


        // Listeners are attached on every call, including for a reused instance, so the latest
        // cancel and confirm handlers replace earlier ones; this method adds no dismissal to
        // either button.
        instance.findViewById(R.id.btn_cancel).setOnClickListener(cancelClick);
        instance.findViewById(R.id.btn_ok).setOnClickListener(confirmClick);
        instance.show();

    }

}
