/*
 * Groups the pages of one source PDF under a sourcePdfId and a dateId. Each SddPage in the list in
 * turn holds the SddAnnotion entries for its page.
 */
package cn.dralabex.studyhelper.xsapp.bean.wkjy;

import java.util.List;

public class PDFContent {
    String sourcePdfId;
    String dateId;
    /**
     * Stays null until set, and is stored by reference, not copied.
     */
    List<SddPage> sddPageList;

    public String getDateId() {
        return dateId;
    }

    public List<SddPage> getSddPageList() {
        return sddPageList;
    }

    public String getSourcePdfId() {
        return sourcePdfId;
    }

    public void setDateId(String dateId) {
        this.dateId = dateId;
    }

    public void setSddPageList(List<SddPage> sddPageList) {
        this.sddPageList = sddPageList;
    }

    public void setSourcePdfId(String sourcePdfId) {
        this.sourcePdfId = sourcePdfId;
    }
}
