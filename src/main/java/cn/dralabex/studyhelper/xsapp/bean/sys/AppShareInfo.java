/*
 * Mutable holder for one share payload: title, description, link and image reference. Each field
 * has a plain getter and setter with no checks, and stays null until set.
 */
package cn.dralabex.studyhelper.xsapp.bean.sys;

/**
 * What a share to WeChat or QQ carries: title, description, link and image.
 */
public class AppShareInfo {

    private String title;
    private String desc;
    private String url;
    /**
     * The image reference is kept as a String, not as a parsed Uri.
     */
    private String imageUri;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
}
