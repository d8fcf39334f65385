package cn.dralabex.studyhelper.xsapp.util.view.recite;

/**
 * A styled range of the displayed text, from an offset in one paragraph to an offset in another:
 * its colour and whether it is bold, dotted or underlined.
 */
public class AnswerHighlight {

    private int startParagraphNum;
    private int endParagraphNum;
    private int startOffset;
    private int endOffset;
    private int color;
    private boolean bold;
    private boolean dot;
    private boolean underline;
    private boolean visible;

    public int getStartParagraphNum() {
        return startParagraphNum;
    }

    public void setStartParagraph(int startParagraphNum) {
        this.startParagraphNum = startParagraphNum;
    }

    public int getEndParagraphNum() {
        return endParagraphNum;
    }

    public void setEndParagraph(int endParagraphNum) {
        this.endParagraphNum = endParagraphNum;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    /** Where the range ends: the paragraph and offset a view scrolls to. */
    public int getParagraph() {
        return endParagraphNum;
    }

    public int getOffset() {
        return endOffset;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isDot() {
        return dot;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
