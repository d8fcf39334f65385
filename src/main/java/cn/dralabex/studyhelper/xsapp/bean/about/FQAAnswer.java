package cn.dralabex.studyhelper.xsapp.bean.about;

/**
 * One answer of a FAQ question: an image with its size.
 */
public class FQAAnswer {

    private String fileUrl;
    private int width;
    private int height;

    public String getFileUrl() {
        return fileUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
