package app.lanrevia.annotation2;

import android.content.Context;

import cn.dralabex.studyhelper.xsapp.bean.wkjy.LanreViaLabel;

import java.util.List;

/**
 * A queued document load: content id, PDF URL, content file URL, labels and Context. Holds the
 * given Context and list as passed, and the getters return those same references, so keeping one
 * keeps that Context alive.
 */
public class ContentLoadRequest {

    Context context;
    String pdfUrl;
    String contentId;
    String dataUrl;
    List<LanreViaLabel> labels;

    public String getContentId() {
        return contentId;
    }

    public Context getContext() {
        return context;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public List<LanreViaLabel> getLabels() {
        return labels;
    }
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }
    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }
    public void setLabels(List<LanreViaLabel> labels) {
        this.labels = labels;
    }
}
