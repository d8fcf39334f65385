/*
 * Pairs an int progress value with a list of FileUrl entries. Progress has no range check, and the
 * list is null until set.
 */
package cn.dralabex.studyhelper.xsapp.bean.tx;

import java.util.List;

public class WriteOfMemoryInfo {
    int progress;
    List<FileUrl> fileUrls;

    public List<FileUrl> getFileUrls() {
        return fileUrls;
    }

    public int getProgress() {
        return progress;
    }

    public void setFileUrls(List<FileUrl> fileUrls) {
        this.fileUrls = fileUrls;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
