/*
 * Holds one account movement as read-only strings: two ids, a type code with its display name, a
 * symbol, a price and a creation time.
 */
package cn.dralabex.studyhelper.xsapp.bean.recharge;

/**
 * One entry of a monthly account detail report, as the backend sends it.
 */
public class AccountDetail {

    private String id;
    private String transID;
    private String type;
    private String typeName;
    private String symbol;
    /**
     * Price stays text, so any arithmetic has to parse it first.
     */
    private String price;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getTransID() {
        return transID;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getPrice() {
        return price;
    }

    public String getCreateTime() {
        return createTime;
    }
}
