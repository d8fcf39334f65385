/*
 * A mostly static screen with a title bar whose back button closes it, and a customer-service
 * entry. toLxkf reports event "BXS225" and then opens CustomerActivity. The status bar is coloured
 * white from Lollipop on.
 */
package cn.dralabex.studyhelper.xsapp.function.about;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.ui.binding.ReportBinding;
import app.aliyunlog.AliyunLogReporter;

public class ReportActivity extends BaseActivity {
    ReportBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 修改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The white status bar is applied only on Lollipop and later.
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }

        binding = ReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleView.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });
    }

    /**
     * Takes the View parameter that a layout click handler needs. It logs the event first, then
     * starts the customer-service screen.
     */
    public void toLxkf(View v) {
        AliyunLogReporter.getInstance().reportEvent("BXS225", "");
        CustomerActivity.start(getContext());
    }

}
