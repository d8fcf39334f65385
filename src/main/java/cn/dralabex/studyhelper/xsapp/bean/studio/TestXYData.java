package cn.dralabex.studyhelper.xsapp.bean.studio;

/**
 * A highlighted range (start and end index) in a test text.
 */
public class TestXYData {

    private int startIndex;
    private int endIndex;

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }
}
