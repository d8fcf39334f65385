/*
 * Gates two free-view scenes by comparing counters kept in UserPrefs with limits held in static
 * fields. If the VIP state is "2", gateFeature passes straight away. Otherwise, when the count is
 * below the scene's limit, it increments the count and calls onPass. When the count has reached
 * the limit, it reports usage (unless the limit is 0) and shows the SVIP dialog. applyVipLimits
 * sets all limits and zeroes both counters, and a successful report zeroes that scene's limit and
 * counter and replaces the transaction id. Until applyVipLimits runs, every limit is 0, so a count
 * of 0 already blocks.
 */
package app.vip;

import android.content.Context;
import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.bean.vip.VipInfo;
import cn.dralabex.studyhelper.xsapp.dialog.OpenSVipHintDialog;

import app.net.api.HttpManager;
import app.prefs.UserPrefs;

import java.util.UUID;

/**
 * 挖空内容免费查看次数门禁
 * 统一管理 LANREVIA_SHOW 点击次数和 LANREVIA_ALL_SHOW 查看次数
 */
public class LanreviaVipGate {


    /**
     * The two hint limits are only shown in the dialog text; only lanreviaLimit and fullTextLimit
     * are compared with the counts.
     */
    static int lanreviaHintLimit;
    static int fullTextHintLimit;
    static int lanreviaLimit;
    static int fullTextLimit;

    // 门禁检查：未超出免费次数时计数并放行，否则上报并弹出 SVIP 提示
    public static void gateFeature(Context context, String scene, String fromPage, VipHelper.VipCallback callback) {
        if ("2".equals(UserPrefs.getVipState())) {
            // VIP 状态为 "2" 时直接放行
            callback.onPass();
            return;
        }
        // A scene other than these two calls no callback. The blocked branches show a dialog but
        // never call onBlock.
        if ("LANREVIA_ALL_SHOW".equals(scene)) {
            int count = getFullTextCount();
            // Example with limit 3: counts 0, 1 and 2 pass and raise the counter to 3, and the
            // fourth call blocks.
            if (count >= fullTextLimit) {
                // Usage is reported only while the limit is non-zero. After a successful report
                // zeroes the limit, later blocks show the dialog without reporting again.
                if (fullTextLimit!=0)
                    HttpManager.getInstance().reportVipTrialUsage(
                            "LANREVIA_ALL_SHOW", getFullTextCount(), getOrCreateDeviceId(), new HttpManager.BaseCallback() {
                                @Override
                                public void onServerError(int httpCode, String errorMessage) {
                                }

                                @Override
                                public void onSuccess() {
                                    // On success the scene stays blocked, because the limit is now
                                    // 0, while the counter and the transaction id start over.
                                    fullTextLimit = 0;
                                    UserPrefs.setLanreviaAllViewCount(0);
                                    resetSessionToken();
                                }

                                @Override
                                public void onNetworkError() {
                                }

                                @Override
                                public void onFinish() {
                                }
                            });
                // The dialog is shown right away, whatever the outcome of the report.
                new OpenSVipHintDialog(context).showHint(scene, fromPage,
                        "你免费查看全文内容的次数已超过" + fullTextHintLimit + "次，\nSVIP会员可尊享无限查看全文内容权益");
            } else {
                // 允许查看，增加计数
                UserPrefs.setLanreviaAllViewCount(getFullTextCount() + 1);
                callback.onPass();
            }
        } else if ("LANREVIA_SHOW".equals(scene)) {
            int count = getLanreviaCount();
            if (count >= lanreviaLimit) {
                if (lanreviaLimit!=0)
                HttpManager.getInstance().reportVipTrialUsage(
                        "LANREVIA_SHOW", getLanreviaCount(), getOrCreateDeviceId(), new HttpManager.BaseCallback() {
                            @Override
                            public void onServerError(int httpCode, String errorMessage) {
                            }

                            @Override
                            public void onSuccess() {
                                lanreviaLimit = 0;
                                UserPrefs.setLanreviaClickCount(0);
                                resetSessionToken();
                            }

                            @Override
                            public void onNetworkError() {
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                new OpenSVipHintDialog(context).showHint(scene, fromPage,
                        "你免费查看挖空内容的次数已超过" + lanreviaHintLimit + "次，\nSVIP会员可尊享无限查看挖空内容权益");
            } else {
                // 允许查看，增加点击次数
                UserPrefs.setLanreviaClickCount(getLanreviaCount() + 1);
                callback.onPass();
            }
        }
    }
    public static int getFullTextCount() {
        return UserPrefs.getLanreviaAllViewCount();
    }
    public static int getLanreviaCount() {
        return UserPrefs.getLanreviaClickCount();
    }

    /**
     * 获取计数流水标识，不存在时生成
     */
    public static String getOrCreateDeviceId() {
        // The id is created lazily and persisted, so later reports reuse it until
        // resetSessionToken replaces it.
        if (TextUtils.isEmpty(UserPrefs.getLanreviaCountTransId())) {
            UserPrefs.setLanreviaCountTransId(UUID.randomUUID().toString());
        }
        return UserPrefs.getLanreviaCountTransId();
    }


    /**
     * VIP info is saved first, then the four limits are replaced and both counters are reset to
     * zero.
     */
    public static void applyVipLimits(VipInfo vipInfo, int lanreviaHintLimit, int lanreviaLimit,
                                      int fullTextHintLimit, int fullTextLimit) {
        VipHelper.saveVipInfo(vipInfo);
        LanreviaVipGate.fullTextHintLimit = fullTextHintLimit;
        LanreviaVipGate.lanreviaHintLimit = lanreviaHintLimit;
        LanreviaVipGate.lanreviaLimit = lanreviaLimit;
        LanreviaVipGate.fullTextLimit = fullTextLimit;
        // 复位计数
        UserPrefs.setLanreviaAllViewCount(0);
        UserPrefs.setLanreviaClickCount(0);
        resetSessionToken();
    }

    /**
     * 重新生成计数流水标识
     */
    public static void resetSessionToken() {
        UserPrefs.setLanreviaCountTransId(UUID.randomUUID().toString());
    }
}
