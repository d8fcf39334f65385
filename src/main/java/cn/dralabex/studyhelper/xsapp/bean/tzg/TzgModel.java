/*
 * Holds three int layout values, pyHeight, rectMaxSize and rectWidth. Each stays 0 until its
 * setter is called, because the class has no constructor that sets them.
 */
package cn.dralabex.studyhelper.xsapp.bean.tzg;

public class TzgModel {
    int pyHeight;
    int rectMaxSize;
    int rectWidth;

    public int getPyHeight() {
        return pyHeight;
    }

    public int getRectMaxSize() {
        return rectMaxSize;
    }

    public int getRectWidth() {
        return rectWidth;
    }

    public void setPyHeight(int pyHeight) {
        this.pyHeight = pyHeight;
    }

    public void setRectMaxSize(int rectMaxSize) {
        this.rectMaxSize = rectMaxSize;
    }

    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
    }
}
