/*
 * Holds the state of one imported content item: its id, name, cover image, two read serial numbers
 * and an analysis-finished flag. It is a plain field holder with no checks between fields.
 */
package cn.dralabex.studyhelper.xsapp.bean.wkjy;

public class ImportLanreViaInfo {
    /**
     * curReadedSerialNum and maxReadedServialNum are set independently, so nothing keeps the
     * current value at or below the maximum. Both start at 0.
     */
    int curReadedSerialNum;
    int maxReadedServialNum;
    String contentID;
    String contentName;
    String coverImg;
    /**
     * Starts false, and the accessor pair names the property analysisFinash rather than
     * isAnalysisFinash.
     */
    boolean isAnalysisFinash;

    public String getContentID() {
        return contentID;
    }

    public String getContentName() {
        return contentName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getCurReadedSerialNum() {
        return curReadedSerialNum;
    }

    public int getMaxReadedServialNum() {
        return maxReadedServialNum;
    }

    public boolean isAnalysisFinash() {
        return isAnalysisFinash;
    }

    public void setAnalysisFinash(boolean analysisFinash) {
        isAnalysisFinash = analysisFinash;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCurReadedSerialNum(int curReadedSerialNum) {
        this.curReadedSerialNum = curReadedSerialNum;
    }

    public void setMaxReadedServialNum(int maxReadedServialNum) {
        this.maxReadedServialNum = maxReadedServialNum;
    }
}
