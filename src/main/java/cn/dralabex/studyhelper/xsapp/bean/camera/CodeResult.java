/*
 * Holds the text of one code found in a frame and its bounds as four int edges, each set one at a
 * time through its own setter.
 */
package cn.dralabex.studyhelper.xsapp.bean.camera;

/**
 * One code found in a camera frame: its text and its bounds in the frame.
 */
public class CodeResult {

    private String code;
    /**
     * The edges are in frame pixel coordinates, as the caller supplies them, and stay 0 until
     * their setters are called.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
