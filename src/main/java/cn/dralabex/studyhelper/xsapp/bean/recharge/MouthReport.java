/*
 * Groups one period's income and payout values, a report label and the AccountDetail entries
 * behind them into a plain mutable bean.
 */
package cn.dralabex.studyhelper.xsapp.bean.recharge;

import java.util.List;

public class MouthReport {
    /**
     * income and payout are Strings, so they are kept as delivered and must be parsed before any
     * sum or comparison.
     */
    String income;
    String payout;
    String mouthReport;
    List<AccountDetail> details;

    public List<AccountDetail> getDetails() {
        return details;
    }

    public String getIncome() {
        return income;
    }

    public String getMouthReport() {
        return mouthReport;
    }

    public String getPayout() {
        return payout;
    }

    public void setDetails(List<AccountDetail> details) {
        this.details = details;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setMouthReport(String mouthReport) {
        this.mouthReport = mouthReport;
    }

    public void setPayout(String payout) {
        this.payout = payout;
    }
}
