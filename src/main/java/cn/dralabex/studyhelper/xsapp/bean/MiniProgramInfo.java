/*
 * Holder for a mini-program's original app ID and the page path to open, with no checks on either
 * value.
 */
package cn.dralabex.studyhelper.xsapp.bean;

public class MiniProgramInfo {
    String originalAppID;
    String pagePath;

    public String getOriginalAppID() {
        return originalAppID;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setOriginalAppID(String originalAppID) {
        this.originalAppID = originalAppID;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }
}
