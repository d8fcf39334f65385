package cn.dralabex.studyhelper.xsapp.bean;

/**
 * A key and the value kept for it.
 */
public class KeyValueInfo {

    private String key;
    private String value;

    public KeyValueInfo(String key, String value) {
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
