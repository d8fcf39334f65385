/*
 * Callback that receives parsed upgrade info on success, or a bare error signal.
 */
package cn.dralabex.studyhelper.xsapp.manager.upgrade;

import cn.dralabex.studyhelper.xsapp.bean.sys.UpgradeInfo;

public interface UpgradeCallback {
    void onInfoLoaded(UpgradeInfo upgradeInfo);
    void onError();
}
