package cn.dralabex.studyhelper.xsapp.bean.studio;

/**
 * One titled paragraph of background material.
 */
public class JbBjzlContcntInfo {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
