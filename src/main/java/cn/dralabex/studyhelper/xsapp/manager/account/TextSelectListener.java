package cn.dralabex.studyhelper.xsapp.manager.account;

/**
 * Picker callback: a chosen value with edited text, edited text only, or cancel.
 */
public interface TextSelectListener {
    void onSelect(String selectValue, String editValue);

    void onSelect(String editValue);

    void onCancel();
}
