package cn.dralabex.studyhelper.xsapp.bean.recite;

/**
 * One appreciation section (title and text) of a recitation content; type "0" is the original text.
 */
public class Appreciation {

    private String type;
    private String title;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
