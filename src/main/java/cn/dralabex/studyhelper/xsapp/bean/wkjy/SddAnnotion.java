/*
 * Holds one annotation entry on a CPDFDocument page. It links an SddLabelInfo, the
 * CPDFSquareAnnotation and LanreviaAnnotImpl objects drawn for it, its text, and the
 * SelectTextRange of the selection. It also holds the page index, an id, a source string and three
 * flags. SddPage collects these entries per page, so the pageIndex here and the page it sits under
 * are set by callers and are not kept in sync by this class.
 */
package cn.dralabex.studyhelper.xsapp.bean.wkjy;

import com.bririzo.core.annotation.CPDFSquareAnnotation;
import com.bririzo.core.document.CPDFDocument;

import app.lanrevia.annotation.LanreviaAnnotImpl;
import app.lanrevia.annotation2.SddLabelInfo;

import java.util.List;

public class SddAnnotion {
    SddLabelInfo sddLabelInfo;
    /**
     * Both lists stay null until set and are stored by reference. The accessors expose them as
     * annotationList and annotImplList, while the fields are capitalized.
     */
    List<CPDFSquareAnnotation> AnnotationList;
    List<LanreviaAnnotImpl> AnnotImplList;
    String text;
    SelectTextRange local;
    /**
     * A plain int that starts at 0, set only through setPageIndex.
     */
    int pageIndex;
    String id;
    String source;
    /**
     * isShow, isSelect and initHasLabel all start false. Their accessors use the names show,
     * select and initHasLabel.
     */
    boolean isShow;
    boolean isSelect;
    boolean initHasLabel;
    /**
     * The document is only referenced here. This class never opens, saves or closes it.
     */
    CPDFDocument document;

    public List<LanreviaAnnotImpl> getAnnotImplList() {
        return AnnotImplList;
    }

    public List<CPDFSquareAnnotation> getAnnotationList() {
        return AnnotationList;
    }

    public CPDFDocument getDocument() {
        return document;
    }

    public String getId() {
        return id;
    }

    public SelectTextRange getLocal() {
        return local;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public SddLabelInfo getSddLabelInfo() {
        return sddLabelInfo;
    }

    public String getSource() {
        return source;
    }

    public String getText() {
        return text;
    }

    public boolean isInitHasLabel() {
        return initHasLabel;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setAnnotImplList(List<LanreviaAnnotImpl> annotImplList) {
        AnnotImplList = annotImplList;
    }

    public void setAnnotationList(List<CPDFSquareAnnotation> annotationList) {
        AnnotationList = annotationList;
    }

    public void setDocument(CPDFDocument document) {
        this.document = document;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitHasLabel(boolean initHasLabel) {
        this.initHasLabel = initHasLabel;
    }

    public void setLocal(SelectTextRange local) {
        this.local = local;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSddLabelInfo(SddLabelInfo sddLabelInfo) {
        this.sddLabelInfo = sddLabelInfo;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setText(String text) {
        this.text = text;
    }
}
