/*
 * Handles VIP checks and syncing. checkVipAndShow shows a progress dialog and asks the server
 * through checkPermissions, then maps the answer. Success calls onPass. Not allowed calls onBlock
 * and shows the VIP dialog, while permission denied calls onBlock and shows the SVIP dialog. A
 * limit reached, a server error or a network error only shows a toast, and onFinish hides the
 * progress dialog. syncVipInfo fetches VipInfo, and saveVipInfo stores the status and expiry in
 * UserPrefs and then posts an update event.
 */
package app.vip;

import android.content.Context;
import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.bean.vip.VipInfo;
import cn.dralabex.studyhelper.xsapp.dialog.OpenSVipHintDialog;
import cn.dralabex.studyhelper.xsapp.dialog.OpenVipHintDialog;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.net.api.HttpManager;
import app.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;

/**
 * VIP 权限统一处理
 */
public class VipHelper {

    public interface VipCallback {
        void onPass();
        void onBlock();
    }

    // ========== 1. 不带资源 ID 的权限校验 ==========
    public static void showHint(Context context, String code, String from, VipCallback callback) {
        // An empty resource id asks about the feature code alone.
        checkVipAndShow(context, "", code, from, callback);
    }

    // ========== 2. 核心校验（全走统一 API） ==========
    public static void checkVipAndShow(final Context context, String resourceId, final String code,
                                       final String from, final VipCallback callback) {
        // The progress dialog is hidden only in onFinish.
        ProgressDialogUtil.show(context);

        HttpManager.getInstance().checkPermissions(code, resourceId, new HttpManager.PermissionCallback() {
            @Override
            public void onSuccess() {
                // 成功 → 放行
                callback.onPass();
            }

            @Override
            public void onNotAllowed(String hint) {
                // 不允许 → 弹VIP
                callback.onBlock();
                new OpenVipHintDialog(context).showHint(code, from, hint);
            }

            // This result calls neither onPass nor onBlock, so the caller's callback gets no
            // reply.
            @Override
            public void onLimitReached(String hint) {
                // → 提示
                ToastUtil.showCenterToast(hint);
            }

            @Override
            public void onPermissionDenied(String hint) {
                // 无权限 → 弹SVIP
                callback.onBlock();
                new OpenSVipHintDialog(context).showHint(code, from,hint);
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    // ========== 3. 同步用户权益信息（VIP状态、到期时间） ==========
    public static void syncVipInfo() {
        // Only onVipInfo acts; errors leave the stored VIP state as it was.
        HttpManager.getInstance().fetchVipInfo(new HttpManager.VipCallback() {
            @Override
            public void onVipInfo(VipInfo info, boolean alreadyHandled) {
                // 保存 VIP 状态和到期时间
                saveVipInfo(info);
            }

            @Override public void onSuccess() {}
            @Override public void onServerError(int code, String msg) {}
            @Override public void onNetworkError() {}
            @Override public void onFinish() {}
        });
    }

    // 保存 VIP 信息（VipInfo）
    public static void saveVipInfo(VipInfo info) {
        // A null info is ignored, and no event is posted for it.
        if (info != null) {
            UserPrefs.setVipState(info.getStatus());
            if (!TextUtils.isEmpty(info.getExpireTime())) {
                // The expiry string is parsed into epoch milliseconds. When it is empty, the
                // stored expiry keeps its old value.
                long expiredTime=DateUtils.parseDateTime(info.getExpireTime()).getTime();
                UserPrefs.setVipExpireTime(expiredTime);
            }
            // The update event is posted for any non-null info, including the calls that come from
            // applyVipLimits.
            EventBus.getDefault().post(new KeyValue<>("EVENT_VIP_STATE_UPDATE"));
        }
    }

}
