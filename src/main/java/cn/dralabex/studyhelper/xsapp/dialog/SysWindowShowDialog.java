/*
 * Shows a dimmed, non-cancelable notice filled from a SystemWindowsInfo. The title and content go
 * straight into text views, and the subtitle is split around its first run of digits so the number
 * sits in its own view. showWindowInfo fills the views and then shows the dialog, and the
 * debounced button only dismisses it.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.sys.SystemWindowsInfo;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.ui.binding.SysWindowDialogBinding;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class SysWindowShowDialog extends Dialog {

    private static Logger logger = Logger.getLogger("AdvShowDialog");
    private SysWindowDialogBinding binding;
    private Context context;
    private SystemWindowsInfo windowInfo;

    public SysWindowShowDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public SysWindowShowDialog(Context context, int style) {
        super(context, style);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        binding = SysWindowDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setDimAmount(0.4f);
        setCancelable(false);

        binding.button.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("知道了");
                dismiss();
            }
        });
    }

    /**
     * 展示弹窗信息
     * @param windowsInfo 弹窗信息
     */
    public void showWindowInfo(SystemWindowsInfo windowsInfo) {
        windowInfo = windowsInfo;
        binding.titleText.setText(windowInfo.getTitle());
        binding.messageText.setText(windowInfo.getContent());
        // All three parts are cleared first because the dialog can be reused, and any part not set
        // below would otherwise keep text from the last call.
        binding.subTitleText1.setText("");
        binding.subTitleText2.setText("");
        binding.subTitleText3.setText("");
        // Only the first digit run is used: for "You have 12 tasks left" the parts become "You
        // have ", "12" and " tasks left".
        String patter = "[0-9]+";
        int matchedStartIndex = 0;
        int matchedLength = 0;
        Pattern pattern = Pattern.compile(patter);
        Matcher matcher = pattern.matcher(windowInfo.getSubTitle());
        if (matcher.find()) {
            binding.subTitleText2.setText(matcher.group());
            matchedStartIndex = matcher.start();
            matchedLength = matcher.group().length();
        }
        // With no digits, start and length stay 0, so parts one and two stay empty and the whole
        // subtitle lands in part three; a subtitle that begins with digits also leaves part one
        // empty.
        if (matchedStartIndex > 0) {
            binding.subTitleText1.setText(windowInfo.getSubTitle().substring(0, matchedStartIndex));
        }
        if (matchedStartIndex + matchedLength < windowInfo.getSubTitle().length()) {
            binding.subTitleText3.setText(windowInfo.getSubTitle().substring(matchedStartIndex + matchedLength, windowInfo.getSubTitle().length()));
        }
        show();
    }
}
