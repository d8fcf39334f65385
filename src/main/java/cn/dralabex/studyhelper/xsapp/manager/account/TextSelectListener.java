package cn.dralabex.studyhelper.xsapp.manager.account;

/**
 * Reports the chosen name and id, or that the list is empty or loading failed.
 */
public interface TextSelectListener {
    void onSelected(String name, String id);
    void onEmpty();
    void onError(String msg);
}
