/*
 * Offers sharing the app to WeChat chat, WeChat Moments and two QQ targets, each through
 * ThirdPartyShare with shareTypeApp. WeChat results come back as "BC_SHARE_RESULT" events on
 * EventBus and are passed to ThirdPartyShare.handleWeChatResult. The bus is registered in onCreate
 * and unregistered in onDestroy. QQ results come back through onActivityResult, which forwards
 * them to ThirdPartyShare.
 */
package cn.dralabex.studyhelper.xsapp.function.about;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.ui.binding.YqhyBinding;
import app.share.ThirdPartyShare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YQHYActivity extends BaseActivity {
    YqhyBinding binding;

    /**
     * 分享后的结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        if ("BC_SHARE_RESULT".equals(event.getKey())) {
            // The value is cast to Integer, so whoever posts this key must send a boxed int. Other
            // keys are ignored.
            ThirdPartyShare.handleWeChatResult((Integer) event.getValue());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 修改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }

        binding = YqhyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });

        // Registered only after the views exist, and undone in onDestroy so the bus stops holding
        // this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void shareWeixin(View view) {
        ThirdPartyShare.shareToWeChatSession(getContext(), ThirdPartyShare.shareTypeApp);
    }

    public void sharePingYouQuan(View view) {
        ThirdPartyShare.shareToWeChatTimeline(getContext(), ThirdPartyShare.shareTypeApp);
    }

    public void shareQQ(View view) {
        // Passes the activity itself as well as a context. The numbers 3 and 4 are the only
        // difference between the two QQ methods.
        ThirdPartyShare.shareToQq(this, 3, getContext(), ThirdPartyShare.shareTypeApp);
    }

    public void shareQQZero(View view) {
        ThirdPartyShare.shareToQq(this, 4, getContext(), ThirdPartyShare.shareTypeApp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to ThirdPartyShare before super runs, whatever its request
        // code.
        ThirdPartyShare.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
