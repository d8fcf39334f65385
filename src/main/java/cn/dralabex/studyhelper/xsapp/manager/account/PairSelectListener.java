package cn.dralabex.studyhelper.xsapp.manager.account;

/**
 * Selection callback that reports a name with its value, or a value alone.
 */
public interface PairSelectListener {
    void onSelect(String name, String value);
    void onSelect(String value);
    void onCancel();
}
