package app.lanrevia.annotation;

import cn.dralabex.studyhelper.xsapp.bean.wkjy.SddAnnotion;

/**
 * Callbacks for page turns and for lanrevia adds, removals, selection, hiding, page clears and label
 * index changes.
 */
public interface LanreviaListener {
    /**
     * 翻页
     */
    public void onPageSelected(int pageIndex);
    public void onAnnotationToggled(SddAnnotion annotation);

    public void onAnnotationLongPressed(SddAnnotion annotion);

    public void onPageCleared(int pageIndex);

    public void onLabelIndexChanged(int labelIndex);
    public void onAnnotationSelected(SddAnnotion annotion);

    void onAnnotationHidden(SddAnnotion annotion);
}
