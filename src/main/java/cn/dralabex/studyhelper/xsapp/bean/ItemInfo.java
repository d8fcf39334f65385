package cn.dralabex.studyhelper.xsapp.bean;

/**
 * A key and a value shown as one item of a list.
 */
public class ItemInfo {

    private String key;
    private String value;

    public ItemInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
