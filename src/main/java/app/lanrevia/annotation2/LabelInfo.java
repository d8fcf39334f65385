package app.lanrevia.annotation2;

import android.content.Context;

import cn.dralabex.studyhelper.xsapp.bean.wkjy.LanreViaLabel;

import java.util.List;

/**
 * Holds the given Context and list as passed, and the getters return those same references, so
 * keeping one keeps that Context alive.
 */
public class LabelInfo {

    Context context;
    String title;
    String subtitle;
    String code;
    List<LanreViaLabel> labels;

    public String getSubtitle() {
        return subtitle;
    }

    public Context getContext() {
        return context;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public List<LanreViaLabel> getLabels() {
        return labels;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCode(String code) {
        this.code = code;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setLabels(List<LanreViaLabel> labels) {
        this.labels = labels;
    }
}
