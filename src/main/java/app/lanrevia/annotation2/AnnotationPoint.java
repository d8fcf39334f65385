/*
 * Carries one annotation placement: the constructor stores all four values exactly as given, with
 * no null or range checks, and the getters hand them back unchanged.
 */
package app.lanrevia.annotation2;

import cn.dralabex.studyhelper.xsapp.bean.wkjy.SddAnnotion;

/**
 * Fixed once built: pairs an annotation and its content id with one x/y position.
 */
public class AnnotationPoint {

    private SddAnnotion annotation;
    private String contentId;
    /**
     * Coordinates are raw floats with no conversion, so their unit and origin are whatever the
     * caller used.
     */
    private float x;
    private float y;

    public AnnotationPoint(SddAnnotion annotation, String contentId, float x, float y) {
        this.annotation = annotation;
        this.contentId = contentId;
        this.x = x;
        this.y = y;
    }

    public SddAnnotion getAnnotation() {
        return annotation;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public String getContentId() {
        return contentId;
    }

}
