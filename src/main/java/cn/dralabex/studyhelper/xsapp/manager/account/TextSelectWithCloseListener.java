package cn.dralabex.studyhelper.xsapp.manager.account;

/**
 * Reports the chosen name and id, or that nothing is chosen, the list is empty or loading failed.
 */
public interface TextSelectWithCloseListener {
    void onNoSelection();
    void onSelected(String name, String id);
    void onEmpty();
    void onError(String msg);
}
