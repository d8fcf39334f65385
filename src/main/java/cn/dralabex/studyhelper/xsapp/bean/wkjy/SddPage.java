/*
 * Groups the SddAnnotion entries that belong to one page index. It is a plain holder used as an
 * element of PDFContent's page list.
 */
package cn.dralabex.studyhelper.xsapp.bean.wkjy;

import java.util.List;

public class SddPage {
    int pageIndex;
    /**
     * Stays null until set, so callers must check for null before iterating. The accessor property
     * is sddannotionList.
     */
    List<SddAnnotion> SddannotionList;

    public int getPageIndex() {
        return pageIndex;
    }

    public List<SddAnnotion> getSddannotionList() {
        return SddannotionList;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSddannotionList(List<SddAnnotion> sddannotionList) {
        SddannotionList = sddannotionList;
    }
}
