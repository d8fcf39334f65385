package cn.dralabex.studyhelper.xsapp.util.view.recite;

import android.graphics.Rect;

import java.util.List;

/**
 * An annotated stretch of the displayed text: its annotation (type and description), its
 * start and end in the text, and the line rectangles it covers, which take the taps.
 */
public class AnnotationView {

    private String type;
    private String desc;
    private int start;
    private int end;
    private List<Rect> rects;

    /** The annotation's type, which names it in event reports. */
    public String getId() {
        return type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The annotation text shown for this stretch: its description. */
    public String getText() {
        return desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public List<Rect> getRects() {
        return rects;
    }

    public void setRects(List<Rect> rects) {
        this.rects = rects;
    }

    /** The first covered rectangle, where a popup for this annotation is placed. */
    public Rect getLocation() {
        return rects == null || rects.isEmpty() ? new Rect() : rects.get(0);
    }
}
