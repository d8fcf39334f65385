package cn.dralabex.studyhelper.xsapp.bean.studio;

/**
 * One step of a preview script: its type code and the JSON of its item.
 */
public class PreviewScriptInfo {

    private String type;
    private String item;

    public String getType() {
        return type;
    }

    public String getItem() {
        return item;
    }
}
