package cn.dralabex.studyhelper.xsapp.bean.xxzlv160;

/**
 * A textbook edition that study materials are sorted by.
 */
public class XXZLTextBookInfo {

    private String textBookId;
    private String name;

    public String getTextBookId() {
        return textBookId;
    }

    public String getName() {
        return name;
    }
}
