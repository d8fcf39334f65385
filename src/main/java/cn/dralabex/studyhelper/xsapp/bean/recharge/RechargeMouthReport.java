/*
 * Bundles a recharge total, a report label and a RechargeRecord list as a mutable bean, shaped
 * like MouthReport but with one total.
 */
package cn.dralabex.studyhelper.xsapp.bean.recharge;

import java.util.List;

public class RechargeMouthReport {
    /**
     * totalRecharge is held as text, and no method here computes it from details.
     */
    String totalRecharge;
    String mouthReport;
    List<RechargeRecord> details;

    public List<RechargeRecord> getDetails() {
        return details;
    }

    public String getMouthReport() {
        return mouthReport;
    }

    public String getTotalRecharge() {
        return totalRecharge;
    }

    public void setDetails(List<RechargeRecord> details) {
        this.details = details;
    }

    public void setMouthReport(String mouthReport) {
        this.mouthReport = mouthReport;
    }

    public void setTotalRecharge(String totalRecharge) {
        this.totalRecharge = totalRecharge;
    }
}
