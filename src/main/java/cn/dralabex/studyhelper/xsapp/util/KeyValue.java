/*
 * Holds a string key and an optional typed value. The one-argument constructor leaves the value
 * null, and neither field has a setter.
 */
package cn.dralabex.studyhelper.xsapp.util;

public class KeyValue <T>{

    private String key;
    private T value;

    public KeyValue(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

    public KeyValue(String key, T value) {
        this.key = key;
        this.value = value;
    }

}
