/*
 * Marks a span of recited text with a description, locating its two ends by paragraph serial
 * number, section serial number and text index, the same three coordinates PinYin uses for a
 * single point.
 */
package cn.dralabex.studyhelper.xsapp.bean.recite;

public class Annotation {
    /**
     * annotationDesc :
     * endParagraphSerialNum : 1
     * endSectionSerialNum : 1
     * startParagraphSerialNum : 1
     * startSectionSerialNum : 1
     * textEndIndex : 1
     * textStartIndex : 1
     * type : Annotation
     */

    String annotationDesc;
    /**
     * A span runs from (startParagraphSerialNum, startSectionSerialNum, textStartIndex) to
     * (endParagraphSerialNum, endSectionSerialNum, textEndIndex); in the sample all six values are
     * 1, so it starts and ends at the same paragraph, section and index.
     */
    int endParagraphSerialNum;
    int endSectionSerialNum;
    int startParagraphSerialNum;
    int startSectionSerialNum;
    /**
     * No check puts the start before the end or keeps the indexes inside the section text; every
     * setter stores any int it gets.
     */
    int textEndIndex;
    int textStartIndex;
    /**
     * type is free text; the sample value Annotation is not enforced anywhere in this class.
     */
    String type;

    public String getAnnotationDesc() {
        return annotationDesc;
    }

    public int getEndParagraphSerialNum() {
        return endParagraphSerialNum;
    }

    public int getEndSectionSerialNum() {
        return endSectionSerialNum;
    }

    public int getStartParagraphSerialNum() {
        return startParagraphSerialNum;
    }

    public int getStartSectionSerialNum() {
        return startSectionSerialNum;
    }

    public int getTextEndIndex() {
        return textEndIndex;
    }

    public int getTextStartIndex() {
        return textStartIndex;
    }

    public String getType() {
        return type;
    }

    public void setAnnotationDesc(String annotationDesc) {
        this.annotationDesc = annotationDesc;
    }

    public void setEndParagraphSerialNum(int endParagraphSerialNum) {
        this.endParagraphSerialNum = endParagraphSerialNum;
    }

    public void setEndSectionSerialNum(int endSectionSerialNum) {
        this.endSectionSerialNum = endSectionSerialNum;
    }

    public void setStartParagraphSerialNum(int startParagraphSerialNum) {
        this.startParagraphSerialNum = startParagraphSerialNum;
    }

    public void setStartSectionSerialNum(int startSectionSerialNum) {
        this.startSectionSerialNum = startSectionSerialNum;
    }

    public void setTextEndIndex(int textEndIndex) {
        this.textEndIndex = textEndIndex;
    }

    public void setTextStartIndex(int textStartIndex) {
        this.textStartIndex = textStartIndex;
    }

    public void setType(String type) {
        this.type = type;
    }
}
