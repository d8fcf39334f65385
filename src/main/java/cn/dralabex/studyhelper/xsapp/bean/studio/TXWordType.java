package cn.dralabex.studyhelper.xsapp.bean.studio;

/**
 * One word class of a word.
 */
public class TXWordType {

    private String typeName;

    public String getTypeName() {
        return typeName;
    }
}
