/*
 * Holds one operation record: its ID, the content it points to, a second-level category name, the
 * day as a string and a new flag.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzlv160;

public class XXZLOperateRecord {
    String contentID;
    String contentName;
    /**
     * Plain string; no date format is parsed or checked here, so any text is kept.
     */
    String dateByDay;
    /**
     * Primitive, so false until set.
     */
    boolean newFlag;
    String recordID;
    String secondCategoryName;

    public String getContentID() {
        return contentID;
    }

    public String getContentName() {
        return contentName;
    }

    public String getDateByDay() {
        return dateByDay;
    }

    public String getRecordID() {
        return recordID;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public boolean isNewFlag() {
        return newFlag;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }
    //设置日期
    public void setDateByDay(String dateByDay) {
        this.dateByDay = dateByDay;
    }

    public void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }
}
