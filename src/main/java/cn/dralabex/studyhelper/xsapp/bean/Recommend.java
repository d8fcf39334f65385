/*
 * Entry in a list of recommended items. It holds a name, an image URL, a jump type and the link to
 * open.
 */
package cn.dralabex.studyhelper.xsapp.bean;

public class Recommend {
    //个人中心装机必备

    String name;//名称
    String imgUrl;//图片
    /**
     * Held as a string, so "0" and "1" are text values, unlike the int jumpType in AdInfo.
     */
    String jumpType;//0：无动作、1：跳转到链接
    String jumpUrl;//跳转的网页链接

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getName() {
        return name;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
