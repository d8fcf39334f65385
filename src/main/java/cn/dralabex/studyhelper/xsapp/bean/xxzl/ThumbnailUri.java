/*
 * Holder for a url and two ints, w and h, which are set at construction and can be changed later
 * through setters.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzl;

public class ThumbnailUri {
    String url;
    int w;
    int h;

    /**
     * Arguments run url, h, w, so new ThumbnailUri(u, 40, 90) stores h=40 and w=90.
     */
    public ThumbnailUri(String url, int h, int w) {
        this.url = url;
        this.w = w;
        this.h = h;
    }

    public int getH() {
        return h;
    }

    public String getUrl() {
        return url;
    }

    public int getW() {
        return w;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setW(int w) {
        this.w = w;
    }
}
