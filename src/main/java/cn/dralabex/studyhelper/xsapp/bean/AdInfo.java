/*
 * Plain data holder for one ad. It holds the ad's priority, its target as either a web link or a
 * mini-program with a page, its start and end times and rotation time, and the image to download
 * with its expected MD5 and file name. It has no logic: values are set by constructor or setters
 * and read by getters.
 */
package cn.dralabex.studyhelper.xsapp.bean;

public class AdInfo {
    private Long idKey; //主键

    /**
     * For example, an ad with level 1 ranks above one with level 3, and an unset level of 0 would
     * be smaller than both.
     */
    int criticalLevel; //优先级数值越小，级别越高 1最大
    String adUrl;
    String appletId; //小程序跳转标识
    String pageIndex; //小程序跳转指定页面标识
    /**
     * 1网页类广告链接，2小程序广告跳转链接
     */
    int jumpType; //跳转类型

    /**
     * Times are kept as raw strings; nothing here parses or compares them.
     */
    String startTime; //开始时间
    String endTime;   //结束时间

    /**
     * appletId and pageIndex exist both here and inside this AppletJumpInfo, and the class does
     * not keep the two copies in sync.
     */
    AppletJumpInfo appletInfo;
    String adID; //广告id
    int rotateTime; //轮播时间

    String imgUrl; //下载的图片地址
    /**
     * Stored as given; no checksum is computed or checked in this class.
     */
    String imgMD5; //图片MD5
    String name; //图片存放的名称

    /**
     * Sets every field except appletInfo, which stays null until setAppletInfo is called.
     */
    public AdInfo(Long idKey, int criticalLevel, String adUrl, String appletId,
                  String pageIndex, int jumpType, String startTime, String endTime,
                  String adID, int rotateTime, String imgUrl, String imgMD5, String name
                  ) {
        this.idKey = idKey;
        this.criticalLevel = criticalLevel;
        this.adUrl = adUrl;
        this.appletId = appletId;
        this.pageIndex = pageIndex;
        this.jumpType = jumpType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.adID = adID;
        this.rotateTime = rotateTime;
        this.imgUrl = imgUrl;
        this.imgMD5 = imgMD5;
        this.name = name;
    }
    /**
     * Leaves every field at its default: strings and appletInfo null, and ints 0, so jumpType 0
     * matches neither documented type.
     */
    public AdInfo() {
    }

    public String getAdID() {
        return adID;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getAppletId() {
        return appletId;
    }

    public AppletJumpInfo getAppletInfo() {
        return appletInfo;
    }

    public int getCriticalLevel() {
        return criticalLevel;
    }

    public String getEndTime() {
        return endTime;
    }

    public Long getIdKey() {
        return idKey;
    }

    public String getImgMD5() {
        return imgMD5;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getName() {
        return name;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public int getRotateTime() {
        return rotateTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public void setAppletInfo(AppletJumpInfo appletInfo) {
        this.appletInfo = appletInfo;
    }

    public void setCriticalLevel(int criticalLevel) {
        this.criticalLevel = criticalLevel;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIdKey(Long idKey) {
        this.idKey = idKey;
    }

    public void setImgMD5(String imgMD5) {
        this.imgMD5 = imgMD5;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRotateTime(int rotateTime) {
        this.rotateTime = rotateTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

}
