/*
 * Callback for the textbook picker: the chosen book's name and code, or a cancel.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

public interface TextBookSelectListener {
    void onTextBookSelected(String bookName, String bookCode);
    void onCancel();
}
