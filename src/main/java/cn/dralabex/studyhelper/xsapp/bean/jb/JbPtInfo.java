package cn.dralabex.studyhelper.xsapp.bean.jb;

/**
 * A plain ("PT") preview script step: one audio file and its md5.
 */
public class JbPtInfo {

    private String url;
    private String md5;

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
