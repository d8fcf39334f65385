/*
 * Holds one VIP recharge option as plain fields with getters and setters, and has no logic of its
 * own. Every String field stays null and every numeric or boolean field stays 0 or false until it
 * is set, since no constructor assigns them.
 */
package cn.dralabex.studyhelper.xsapp.bean.vip;

public class RechargeVipConfig {
    String appleProductID;
    String buyVipType;
    String desc;
    String discountDesc;
    int id;
    /**
     * The accessors use the property names canBuy and isCanBuy()/setCanBuy. Code that binds by
     * field name sees isCanBuy, while code that binds by accessor sees canBuy.
     */
    boolean isCanBuy;
    /**
     * This field has the same split as isCanBuy: the field is isDefault, but the setter is
     * setDefault, so the accessor-based property name is default.
     */
    boolean isDefault;
    int maxBuyNum;
    String md5;
    String msgForForbidWin;
    /**
     * Both prices are kept as strings exactly as given, so nothing here parses them, compares them
     * or checks that one is above the other.
     */
    String originalPrice;
    String price;
    String title;
    /**
     * cycle and timeUnit are separate ints that this class never combines or validates. Any length
     * computed from them is done by the callers.
     */
    int cycle;
    int timeUnit;

    public String getAppleProductID() {
        return appleProductID;
    }

    public String getBuyVipType() {
        return buyVipType;
    }

    public int getCycle() {
        return cycle;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public int getId() {
        return id;
    }

    public int getMaxBuyNum() {
        return maxBuyNum;
    }

    public String getMd5() {
        return md5;
    }

    public String getMsgForForbidWin() {
        return msgForForbidWin;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCanBuy() {
        return isCanBuy;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setAppleProductID(String appleProductID) {
        this.appleProductID = appleProductID;
    }

    public void setBuyVipType(String buyVipType) {
        this.buyVipType = buyVipType;
    }

    public void setCanBuy(boolean canBuy) {
        isCanBuy = canBuy;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxBuyNum(int maxBuyNum) {
        this.maxBuyNum = maxBuyNum;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMsgForForbidWin(String msgForForbidWin) {
        this.msgForForbidWin = msgForForbidWin;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
