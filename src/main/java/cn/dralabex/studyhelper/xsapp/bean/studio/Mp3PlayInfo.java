package cn.dralabex.studyhelper.xsapp.bean.studio;

/**
 * What a queued mp3 belongs to: a type code and the item played.
 */
public class Mp3PlayInfo {

    private int type;
    private Object item;

    public Mp3PlayInfo(int type, Object item) {
        this.type = type;
        this.item = item;
    }

    public int getType() {
        return type;
    }

    public Object getItem() {
        return item;
    }
}
