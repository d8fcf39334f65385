/*
 * Describes one local PDF file by its fileURI, infoType, url and prepareResult strings, and
 * carries a Semaphore. The object creates no semaphore and never acquires or releases one. It only
 * holds whatever instance a caller passes in.
 */
package cn.dralabex.studyhelper.xsapp.bean.wkjy;

import java.util.concurrent.Semaphore;

public class PdfLocalFileInfo {
    String fileURI;
    String infoType;
    String url;
    String prepareResult;
    /**
     * Stays null until setSeqmaphore is called. Because it is stored by reference, every holder of
     * the same instance shares its permits.
     */
    Semaphore seqmaphore;

    public String getFileURI() {
        return fileURI;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getPrepareResult() {
        return prepareResult;
    }

    public Semaphore getSeqmaphore() {
        return seqmaphore;
    }

    public String getUrl() {
        return url;
    }

    public void setFileURI(String fileURI) {
        this.fileURI = fileURI;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setPrepareResult(String prepareResult) {
        this.prepareResult = prepareResult;
    }

    public void setSeqmaphore(Semaphore seqmaphore) {
        this.seqmaphore = seqmaphore;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
