/*
 * Segment holds one paragraph's plain text and compose text, with its paragraph id and serial
 * number.
 */
package app.speech.model;

/**
 * One paragraph of a course: its text, compose text, paragraph id and serial number.
 */
public class Segment {
    String text;
    String composeText;
    String paragraphId;
    /**
     * Reads 0 until setParagraphSerialNum is called, so 0 cannot tell an unset segment from one
     * numbered 0.
     */
    int paragraphSerialNum;

    public String getComposeText() {
        return composeText;
    }

    public String getParagraphId() {
        return paragraphId;
    }

    public int getParagraphSerialNum() {
        return paragraphSerialNum;
    }

    public String getText() {
        return text;
    }

    public void setComposeText(String composeText) {
        this.composeText = composeText;
    }

    public void setParagraphId(String paragraphId) {
        this.paragraphId = paragraphId;
    }

    public void setParagraphSerialNum(int paragraphSerialNum) {
        this.paragraphSerialNum = paragraphSerialNum;
    }

    public void setText(String text) {
        this.text = text;
    }
}
