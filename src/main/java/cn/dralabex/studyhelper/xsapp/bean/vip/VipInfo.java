/*
 * Read-only VIP state: a status code and an expiry time as strings, plus two flags.
 */
package cn.dralabex.studyhelper.xsapp.bean.vip;

/**
 * The account's VIP state as the backend sends it.
 */
public class VipInfo {

    private String status;
    private String expireTime;
    /**
     * Both flags are primitive booleans, so an unset flag reads false.
     */
    private boolean freeRecharge;
    private boolean freeSvipRecharge;

    public String getStatus() {
        return status;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public boolean isFreeRecharge() {
        return freeRecharge;
    }

    public boolean isFreeSvipRecharge() {
        return freeSvipRecharge;
    }
}
