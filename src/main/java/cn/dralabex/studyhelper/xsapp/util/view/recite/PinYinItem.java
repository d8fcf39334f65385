package cn.dralabex.studyhelper.xsapp.util.view.recite;

/**
 * A pinyin drawn above the character at index in the displayed text.
 */
public class PinYinItem {

    private final int index;
    private final String pinyin;

    public PinYinItem(int index, String pinyin) {
        this.index = index;
        this.pinyin = pinyin;
    }

    public int getIndex() {
        return index;
    }

    public String getPinyin() {
        return pinyin;
    }
}
