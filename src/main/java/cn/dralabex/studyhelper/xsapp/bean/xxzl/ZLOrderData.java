/*
 * One page of ZLOrderInfo orders with a totalCount and a haseNext flag, shaped like ZLContentData
 * but for orders. The list is stored and returned by reference.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzl;

import java.util.List;

public class ZLOrderData {
    List<ZLOrderInfo> orders;
    int totalCount;
    boolean haseNext;

    public List<ZLOrderInfo> getOrders() {
        return orders;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isHaseNext() {
        return haseNext;
    }

    public void setHaseNext(boolean haseNext) {
        this.haseNext = haseNext;
    }

    public void setOrders(List<ZLOrderInfo> orders) {
        this.orders = orders;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
