/*
 * Callback for the grade dialog: the new choice was saved, or cancelled.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

public interface GradeSelectListener {
    void onGradeSaved();
    void onCancel();
}
