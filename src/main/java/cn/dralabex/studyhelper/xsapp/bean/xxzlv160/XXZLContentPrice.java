/*
 * Price record for one content item: an id, a name, a price and a vipPrice both kept as Strings,
 * and an isNeedPay flag. The sample above lists only the last three keys.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzlv160;

/*{
    "price": "1000.00",   //教材售价
    "isNeedPay": true,    //是否需要购买
    "vipPrice": "500.00"  //会员价格
}*/
public class XXZLContentPrice {
    String contentID;
    String contentName;
    String vipPrice;
    String price;
    /**
     * The field carries the is prefix; isNeedPay() reads it and setNeedPay(boolean) writes it, and
     * it defaults to false.
     */
    boolean isNeedPay;

    public String getContentID() {
        return contentID;
    }

    public String getContentName() {
        return contentName;
    }

    public String getPrice() {
        return price;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public boolean isNeedPay() {
        return isNeedPay;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setNeedPay(boolean needPay) {
        isNeedPay = needPay;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }
}
