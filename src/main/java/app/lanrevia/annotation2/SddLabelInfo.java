/*
 * Mutable holder pairing an annotation with label text, filled through setters; both fields are
 * package-visible and have no getters.
 */
package app.lanrevia.annotation2;

import cn.dralabex.studyhelper.xsapp.bean.wkjy.SddAnnotion;

public class SddLabelInfo {
    SddAnnotion annotation;

    String text;

    public void setAnnotation(SddAnnotion annotation) {
        this.annotation = annotation;
    }

    public void setText(String text) {
        this.text = text;
    }
}
