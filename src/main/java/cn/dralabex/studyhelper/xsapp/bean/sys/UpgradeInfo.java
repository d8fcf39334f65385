/*
 * Carries the result of an app update check: whether an upgrade exists, the new version as an int,
 * the package URL, a description, and two flags.
 */
package cn.dralabex.studyhelper.xsapp.bean.sys;

public class UpgradeInfo {
    /**
     * The field names start with "is" but the setters drop it, so setUpgrade, setForce and
     * setMarket write isUpgrade, isForce and isMarket. All three default to false.
     */
    boolean isUpgrade;
    int appNewVersion;
    String apkUrl;
    String upgradeDesc;
    boolean isForce;
    boolean isMarket;

    public String getApkUrl() {
        return apkUrl;
    }

    public int getAppNewVersion() {
        return appNewVersion;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public boolean isForce() {
        return isForce;
    }

    public boolean isMarket() {
        return isMarket;
    }

    public boolean isUpgrade() {
        return isUpgrade;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setAppNewVersion(int appNewVersion) {
        this.appNewVersion = appNewVersion;
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    public void setMarket(boolean market) {
        isMarket = market;
    }

    public void setUpgrade(boolean upgrade) {
        isUpgrade = upgrade;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }
}
