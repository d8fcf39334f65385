/*
 * Holds one recharge option as a mutable bean: a display price, the songZi amounts granted and
 * given, a store product ID and a default flag, with plain getters and setters and no logic of its
 * own.
 */
package cn.dralabex.studyhelper.xsapp.bean.recharge;

/**
 * The fields have no access modifier, so classes in this package can read and write them directly,
 * bypassing the accessors.
 */
public class CustomerRechargeConfig {
    int level;//标识该档序位
    String rechargeDesc;//说明
    /**
     * price is kept as a String, unlike the int songZi counts, so any arithmetic on it needs
     * parsing first.
     */
    String price;//RMB
    int songZiNum;//获取松子数量
    int giftSongZiNum;//赠送松子数量
    String appleProductID;//iOS所需
    boolean isDef;//是否默认
    String configID;
    String contentMD5;

    public String getAppleProductID() {
        return appleProductID;
    }

    public String getConfigID() {
        return configID;
    }

    public String getContentMD5() {
        return contentMD5;
    }

    public int getGiftSongZiNum() {
        return giftSongZiNum;
    }

    public int getLevel() {
        return level;
    }

    public String getPrice() {
        return price;
    }

    public String getRechargeDesc() {
        return rechargeDesc;
    }

    public int getSongZiNum() {
        return songZiNum;
    }

    /**
     * Under JavaBeans naming, isDef() and setDef() expose the isDef field as a property called
     * def.
     */
    public boolean isDef() {
        return isDef;
    }

    public void setAppleProductID(String appleProductID) {
        this.appleProductID = appleProductID;
    }

    public void setConfigID(String configID) {
        this.configID = configID;
    }

    public void setContentMD5(String contentMD5) {
        this.contentMD5 = contentMD5;
    }

    public void setDef(boolean def) {
        isDef = def;
    }

    public void setGiftSongZiNum(int giftSongZiNum) {
        this.giftSongZiNum = giftSongZiNum;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRechargeDesc(String rechargeDesc) {
        this.rechargeDesc = rechargeDesc;
    }

    public void setSongZiNum(int songZiNum) {
        this.songZiNum = songZiNum;
    }
}
