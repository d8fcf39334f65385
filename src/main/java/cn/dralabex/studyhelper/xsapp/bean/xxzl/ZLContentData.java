/*
 * One page of ZLContent results: the list, a totalCount and a haseNext flag, whose accessors keep
 * that spelling.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzl;

import java.util.List;

public class ZLContentData {
    List<ZLContent> contents;
    int totalCount;
    boolean haseNext;

    /**
     * Returns the stored list reference itself, so changes made through it show up in this object.
     */
    public List<ZLContent> getContents() {
        return contents;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isHaseNext() {
        return haseNext;
    }

    public void setContents(List<ZLContent> contents) {
        this.contents = contents;
    }

    public void setHaseNext(boolean haseNext) {
        this.haseNext = haseNext;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
