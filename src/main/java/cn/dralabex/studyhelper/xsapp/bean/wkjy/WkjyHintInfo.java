package cn.dralabex.studyhelper.xsapp.bean.wkjy;

/**
 * A titled hint text of the import help page.
 */
public class WkjyHintInfo {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
