package cn.dralabex.studyhelper.xsapp.manager.account;

import cn.dralabex.studyhelper.xsapp.bean.sys.TextContentInfo;

/**
 * Reports the chosen TextContentInfo, or that nothing is chosen, the list is empty or loading failed.
 */
public interface ContentSelectListener {
    void onNoSelection();
    void onSelected(TextContentInfo textContentInfo);
    void onEmpty();
    void onError(String msg);
}
