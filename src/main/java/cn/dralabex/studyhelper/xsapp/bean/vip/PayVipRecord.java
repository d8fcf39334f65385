/*
 * Read-only record of one VIP purchase: id, title, price and creation time as strings, with type
 * as an int.
 */
package cn.dralabex.studyhelper.xsapp.bean.vip;

/**
 * One VIP purchase record.
 */
public class PayVipRecord {

    private String vipRecordID;
    /**
     * type is the only numeric field, and it reads 0 when no value was filled in.
     */
    private int type;
    private String title;
    private String price;
    private String createTime;

    public String getVipRecordID() {
        return vipRecordID;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getCreateTime() {
        return createTime;
    }
}
