/*
 * Asks the server, through HttpManager, whether a survey should be shown at launch, then opens
 * either the survey page or the tab-bar home screen. Network and server errors both fall back to
 * the home screen, and a server error also shows its message in a toast. The caller's callback
 * runs only from onFinish, so it fires whenever HttpManager calls onFinish.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;

import cn.dralabex.studyhelper.xsapp.function.main.SurveyActivity;
import cn.dralabex.studyhelper.xsapp.function.main.TabBarViewControllerActivity;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.net.api.HttpManager;

/**
 * 根据后台返回的标识决定直接进入首页，或先进入问卷页
 */
public class StartupRouter {

    public interface RouteCallback {
        void onFinished();
    }

    public static void route(Context context, RouteCallback callback) {
        HttpManager.getInstance().fetchSurvey(new HttpManager.StatusCallback() {
            // onSuccess opens no screen; only onStatus and the two error callbacks start an
            // activity.
            @Override
            public void onSuccess() {
            }

            @Override
            public void onNetworkError() {
                // 直接进入首页
                context.startActivity(new Intent(context, TabBarViewControllerActivity.class));
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
                // 直接进入首页
                context.startActivity(new Intent(context, TabBarViewControllerActivity.class));
            }

            @Override
            public void onStatus(boolean flag, String htmlPath) {
                if (flag) {
                    // 有问卷：跳转问卷页
                    SurveyActivity.startSurvey(context, htmlPath);
                } else {
                    // 无问卷：直接进入首页
                    context.startActivity(new Intent(context, TabBarViewControllerActivity.class));
                }
            }

            @Override
            public void onFinish() {
                callback.onFinished();
            }
        });
    }
}
