/*
 * Fetches upgrade info from the server, caches it in a process-wide singleton, and decides whether
 * to show the upgrade dialog. checkAndShowUpgrade reads only the cached info, so it returns false
 * until a fetch has succeeded with code 0. Each show call builds a new UpgradeAppDialog, binds the
 * info to it, and replaces the stored dialog reference.
 */
package cn.dralabex.studyhelper.xsapp.manager.upgrade;

import android.content.Context;
import android.content.DialogInterface;

import cn.dralabex.studyhelper.xsapp.bean.sys.UpgradeInfo;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;

import app.net.api.HttpManager;
import app.prefs.UserPrefs;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class UpgradeManager {
    static UpgradeManager instance;
    Logger logger = Logger.getLogger("UpgradeAPPManger");

    private UpgradeAppDialog dialog;
    private UpgradeInfo upgradeInfo;

    /**
     * The method is synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;

    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public void fetchUpgradeInfo(UpgradeCallback callback) {
        JSONObject para = new JSONObject();
        HttpManager.getInstance().sendJsonRequest("accessmanager/upgradeInfo", para, new HttpManager.ResponseHandler() {
            @Override
            public void onResponse(int code, String errMsg, JSONObject data) {
                if (code == 0) {
                    // The payload sits under the "data" key; it is turned back into a string so
                    // that Gson can map it to UpgradeInfo.
                    JSONObject upgradeRoot = data.optJSONObject("data");
                    UpgradeInfo upgradeInfo = GsonUtil.fromJson(upgradeRoot.toString(), UpgradeInfo.class);
                    // The info is cached before the callback runs, so the callback can call
                    // checkAndShowUpgrade or getUpgradeInfo right away.
                    UpgradeManager.this.upgradeInfo = upgradeInfo;
                    callback.onInfoLoaded(upgradeInfo);
                }
                else {
                    // A non-zero code and a transport failure both end in onError, and neither
                    // replaces the info already cached.
                    callback.onError();
                }
            }

            @Override
            public void onFailure() {
                logger.warn("获取升级信息失败");
                callback.onError();
            }
        });
    }

    // 需要提示升级时弹出升级框并返回true，否则返回false
    public boolean checkAndShowUpgrade(Context context, DialogInterface.OnDismissListener dismissListener) {
        // Forced upgrades always show the dialog. Non-forced upgrades show it unless the user
        // opted out for this exact version. Both paths pass statsEnabled as true.
        if (upgradeInfo != null && upgradeInfo.isUpgrade()) {
            if (upgradeInfo.isForce()) {
                showUpgradeDialogWithListener(context, upgradeInfo, true, dismissListener);
                return true;
            }
            else {
                if (!UserPrefs.isUpgradeNoMustAlert(upgradeInfo.getAppNewVersion()))
                {
                    showUpgradeDialogWithListener(context, upgradeInfo, true, dismissListener);
                    return true;
                }
            }
        }
        return false;
    }

    public void showUpgradeDialog(Context context, UpgradeInfo upgradeInfo, boolean statsEnabled) {
        dialog = new UpgradeAppDialog(context);
        dialog.bindUpgradeInfo(upgradeInfo, statsEnabled);
        dialog.show();
    }

    public void showUpgradeDialogWithListener(Context context, UpgradeInfo upgradeInfo, boolean statsEnabled, DialogInterface.OnDismissListener dismissListener) {
        dialog = new UpgradeAppDialog(context);
        dialog.bindUpgradeInfo(upgradeInfo, statsEnabled);
        dialog.show();
        // The listener is attached after show(), which still works because dismissal comes only
        // later, from the dialog's own click handlers.
        dialog.setOnDismissListener(dismissListener);
    }
}
