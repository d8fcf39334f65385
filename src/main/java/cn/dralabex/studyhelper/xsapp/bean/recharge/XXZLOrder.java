/*
 * Describes one paid order, linking it to the bought content by contentID and keeping its title,
 * cover image, two prices and pay time.
 */
package cn.dralabex.studyhelper.xsapp.bean.recharge;

public class XXZLOrder {
    String orderID;
    String orderTitle;
    String contentID;
    String coverImg;
    /**
     * totalPrice and dealPrice are separate ints: each holds whatever was set, neither is derived
     * from the other, and no check keeps one below the other.
     */
    int totalPrice;
    int dealPrice;
    /**
     * payTime is a String, so no date parsing or time zone handling happens in this class.
     */
    String payTime;

    public String getContentID() {
        return contentID;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getDealPrice() {
        return dealPrice;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setDealPrice(int dealPrice) {
        this.dealPrice = dealPrice;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }
}
