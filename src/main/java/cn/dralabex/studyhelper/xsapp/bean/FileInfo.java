package cn.dralabex.studyhelper.xsapp.bean;

/**
 * A user folder that contents are filed under.
 */
public class FileInfo {

    private String fileId;
    private String fileName;
    private boolean rootDirFile;

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isRootDirFile() {
        return rootDirFile;
    }
}
