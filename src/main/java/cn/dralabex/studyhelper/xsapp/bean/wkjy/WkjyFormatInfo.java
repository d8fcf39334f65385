package cn.dralabex.studyhelper.xsapp.bean.wkjy;

/**
 * One supported import format: its name and cover image.
 */
public class WkjyFormatInfo {

    private String name;
    private String img_url;

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }
}
