/*
 * Wraps a single URL string, null until setUrl is called.
 */
package cn.dralabex.studyhelper.xsapp.bean.tx;

public class FileUrl {
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
