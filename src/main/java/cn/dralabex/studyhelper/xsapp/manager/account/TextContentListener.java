package cn.dralabex.studyhelper.xsapp.manager.account;

import cn.dralabex.studyhelper.xsapp.bean.sys.TextContentInfo;

/**
 * Reports one chosen TextContentInfo, or a cancel.
 */
public interface TextContentListener {
    void onSelect(TextContentInfo textContentInfo);
    void onCancel();
}
