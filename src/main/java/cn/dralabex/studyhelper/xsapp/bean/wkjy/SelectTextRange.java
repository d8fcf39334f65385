/*
 * Holds a start and an end position for a text selection. SddAnnotion uses it as its local range.
 */
package cn.dralabex.studyhelper.xsapp.bean.wkjy;

public class SelectTextRange {
    int startPostion;
    int endPostio;

    /**
     * Both values are stored as given, with no check that start is less than or equal to end, and
     * no check for negative values.
     */
    public SelectTextRange(int startPostion, int endPostio) {
        this.startPostion = startPostion;
        this.endPostio = endPostio;
    }

    public int getEndPostio() {
        return endPostio;
    }

    public int getStartPostion() {
        return startPostion;
    }

    public void setEndPostio(int endPostio) {
        this.endPostio = endPostio;
    }

    public void setStartPostion(int startPostion) {
        this.startPostion = startPostion;
    }
}
