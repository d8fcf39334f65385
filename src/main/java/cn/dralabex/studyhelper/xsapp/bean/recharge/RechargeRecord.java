/*
 * Read-only record of one recharge: an id, a price and an update time, all strings exposed through
 * getters only.
 */
package cn.dralabex.studyhelper.xsapp.bean.recharge;

/**
 * One recharge record of a monthly report.
 */
public class RechargeRecord {

    private String recordID;
    private String price;
    private String updateTime;

    public String getRecordID() {
        return recordID;
    }

    public String getPrice() {
        return price;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
