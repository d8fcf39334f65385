/*
 * Mini-program target ID and page, held by AdInfo as appletInfo. It is a plain holder with no
 * checks on either value.
 */
package cn.dralabex.studyhelper.xsapp.bean;

public class AppletJumpInfo {
    String appletId; //小程序跳转标识
    String pageIndex; //小程序跳转指定页面标识

    public String getAppletId() {
        return appletId;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
