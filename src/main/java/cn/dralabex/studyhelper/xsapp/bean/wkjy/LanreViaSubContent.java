/*
 * Holds the details of one sub-content: its text and layout type strings, an id, two URLs, a page
 * count, a file size and a list of LanreViaLabel. It is a plain holder, so callers read and write
 * each field through its accessor without any validation.
 */
package cn.dralabex.studyhelper.xsapp.bean.wkjy;

import java.util.List;

public class LanreViaSubContent {
    String textType;
    String layoutAdapterType;
    String subContentID;
    /**
     * url and dataUrl are stored as two separate strings. Setting one never changes the other.
     */
    String url;
    /**
     * totalPageNo and fileSize are ints that start at 0. Being int, neither can exceed 2147483647
     * in whatever unit the caller uses, and negative values are not rejected.
     */
    int totalPageNo;
    String dataUrl;
    int fileSize;
    /**
     * lanreViaLabels is kept by reference and is null until set.
     */
    List<LanreViaLabel> lanreViaLabels;

    public String getDataUrl() {
        return dataUrl;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getLayoutAdapterType() {
        return layoutAdapterType;
    }

    public String getSubContentID() {
        return subContentID;
    }

    public String getTextType() {
        return textType;
    }

    public int getTotalPageNo() {
        return totalPageNo;
    }

    public String getUrl() {
        return url;
    }

    public List<LanreViaLabel> getLanreViaLabels() {
        return lanreViaLabels;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setLayoutAdapterType(String layoutAdapterType) {
        this.layoutAdapterType = layoutAdapterType;
    }

    public void setSubContentID(String subContentID) {
        this.subContentID = subContentID;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public void setTotalPageNo(int totalPageNo) {
        this.totalPageNo = totalPageNo;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLanreViaLabels(List<LanreViaLabel> lanreViaLabels) {
        this.lanreViaLabels = lanreViaLabels;
    }
}
