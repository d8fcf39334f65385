/*
 * Describes one sub-content entry: card and original card URLs, a PDF URI, a cut parameter, an ID,
 * a type and a serial number.
 */
package cn.dralabex.studyhelper.xsapp.bean.zskp;

public class KCSubContent {
    String cardUrl;
    /**
     * Held as an opaque String; nothing here parses it.
     */
    String cutParam;
    String oriCardUrl;
    String pdfUri;
    /**
     * 0 until set; nothing checks it is unique within a KCInfo item list.
     */
    int serialNum;
    String subContentID;
    String type;

    public String getCardUrl() {
        return cardUrl;
    }

    public String getCutParam() {
        return cutParam;
    }

    public String getOriCardUrl() {
        return oriCardUrl;
    }

    public String getPdfUri() {
        return pdfUri;
    }

    public int getSerialNum() {
        return serialNum;
    }

    public String getSubContentID() {
        return subContentID;
    }

    public String getType() {
        return type;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public void setCutParam(String cutParam) {
        this.cutParam = cutParam;
    }

    public void setOriCardUrl(String oriCardUrl) {
        this.oriCardUrl = oriCardUrl;
    }

    public void setPdfUri(String pdfUri) {
        this.pdfUri = pdfUri;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public void setSubContentID(String subContentID) {
        this.subContentID = subContentID;
    }

    public void setType(String type) {
        this.type = type;
    }
}
