package cn.dralabex.studyhelper.xsapp.manager.account;

import cn.dralabex.studyhelper.xsapp.bean.sys.TextContentInfo;

/**
 * Reports the chosen TextContentInfo, or that the choice was cancelled.
 */
public interface TextContentListener {
    void onTextContentSelected(TextContentInfo textContentInfo);
    void onCancel();
}
