package cn.dralabex.studyhelper.xsapp.manager.account;

/**
 * Same callbacks as TextSelectListener, plus onClose as an exit separate from onCancel.
 */
public interface TextSelectWithCloseListener {
    void onSelect(String selectValue, String editValue);

    void onSelect(String editValue);

    void onCancel();

    void onClose();
}
