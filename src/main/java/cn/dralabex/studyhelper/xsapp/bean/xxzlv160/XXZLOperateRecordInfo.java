/*
 * Groups a list of XXZLOperateRecord under one day string and one flag.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzlv160;

import java.util.List;

//一天内的学习记录
public class XXZLOperateRecordInfo {
    String dateByDay;
    boolean newFlag;
    /**
     * setRecords keeps the caller's list itself, so later changes to that list show here; it is
     * null until set, and nothing checks that each record's dateByDay matches this one.
     */
    List<XXZLOperateRecord> records;

    public String getDateByDay() {
        return dateByDay;
    }

    public List<XXZLOperateRecord> getRecords() {
        return records;
    }

    public boolean isNewFlag() {
        return newFlag;
    }

    public void setDateByDay(String dateByDay) {
        this.dateByDay = dateByDay;
    }

    public void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }

    public void setRecords(List<XXZLOperateRecord> records) {
        this.records = records;
    }
}
