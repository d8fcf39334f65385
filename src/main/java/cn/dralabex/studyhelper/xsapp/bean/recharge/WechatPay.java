/*
 * Carries the payment parameters for one order as read-only strings. The fields have getters only,
 * so a pay call can read them but code here cannot change them.
 */
package cn.dralabex.studyhelper.xsapp.bean.recharge;

/**
 * The WeChat pay request that the backend prepared for an order.
 */
public class WechatPay {

    private String orderNo;
    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * packageValue holds the request's package field, since package is a Java keyword and cannot
     * be a field name.
     */
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String paySign;

    public String getOrderNo() {
        return orderNo;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
