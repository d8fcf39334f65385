/*
 * Describes one correction notebook by ID, name and word count, with plain accessors and no checks
 * between the fields.
 */
package cn.dralabex.studyhelper.xsapp.bean.correction;

public class CorrectionNotebookInfo {

    String notebookID;
    String notebookName;
    /**
     * Stored as given, and nothing ties it to a real count of words, so zero or negative values
     * pass through.
     */
    int wordCount;

    public String getNotebookID() {
        return notebookID;
    }

    public String getNotebookName() {
        return notebookName;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setNotebookID(String notebookID) {
        this.notebookID = notebookID;
    }

    public void setNotebookName(String notebookName) {
        this.notebookName = notebookName;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }
}
