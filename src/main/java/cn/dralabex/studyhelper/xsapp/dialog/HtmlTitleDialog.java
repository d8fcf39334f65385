/*
 * Fixed-width (296dp), non-cancelable notice dialog; setContent fills a plain title and an
 * HTML-rendered body, then shows it, and only the OK button dismisses it.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.DialogTitleHtmlBinding;

public class HtmlTitleDialog extends Dialog {
    private DialogTitleHtmlBinding binding;
    private Context context;


    public HtmlTitleDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public HtmlTitleDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        binding = DialogTitleHtmlBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Set dialog properties
        getWindow().setLayout(ScreenUtil.dpToPx(296), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setCancelable(false);
        //关闭按钮配置点击事件
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * The html string passes through Html.fromHtml, so tags such as <b> or <br> render as styled
     * text while the title is shown literally; each call replaces both texts and calls show().
     */
    public void setContent(String title, String html) {
        binding.tvTitle.setText(title);
        binding.tvContent.setText(Html.fromHtml(html));
        show();
    }


}
