package cn.dralabex.studyhelper.xsapp.manager.account;

import cn.dralabex.studyhelper.xsapp.bean.sys.TextContentInfo;

/**
 * Reports either typed text or a chosen TextContentInfo. Cancel and close are separate callbacks.
 */
public interface ContentSelectListener {
    void onSelect(String editValue);

    void onSelect(TextContentInfo textContentInfo);

    void onCancel();

    void onClose();
}
