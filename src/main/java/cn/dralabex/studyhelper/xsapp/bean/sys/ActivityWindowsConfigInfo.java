/*
 * Holds the settings for one activity popup window as plain mutable fields, read through getters
 * and filled through setters. Nothing is validated or defaulted here: the strings stay null and
 * the numbers zero until set, and imgWidth and imgHeight are not checked against the image at
 * imgUrl.
 */
package cn.dralabex.studyhelper.xsapp.bean.sys;

public class ActivityWindowsConfigInfo {
    String winId;
    String winName;
    /**
     * Stays false unless setAllowClose is called, since no constructor or initializer sets it.
     */
    boolean allowClose;
    String webUrl;
    String imgUrl;
    int imgWidth;
    int imgHeight;
    /**
     * Starts at zero. This class gives no meaning to the count or to showCountType; both are read
     * as stored.
     */
    int maxShowCount;
    String showCountType;

    public int getImgHeight() {
        return imgHeight;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public String getShowCountType() {
        return showCountType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWinId() {
        return winId;
    }

    public String getWinName() {
        return winName;
    }

    public boolean isAllowClose() {
        return allowClose;
    }

    public void setAllowClose(boolean allowClose) {
        this.allowClose = allowClose;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
    }

    public void setShowCountType(String showCountType) {
        this.showCountType = showCountType;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setWinId(String winId) {
        this.winId = winId;
    }

    public void setWinName(String winName) {
        this.winName = winName;
    }
}
