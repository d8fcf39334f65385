package cn.dralabex.studyhelper.xsapp.util.view.recite;

/**
 * One played item handed from the audio callback to the UI handler: the paragraph, its text and
 * the sentence (offset) within it.
 */
public class ReciteTextInfo {
    private final int paragraphIndex;
    private final String text;
    private final int sentenceIndex;

    public ReciteTextInfo(int paragraphIndex, String text, int sentenceIndex) {
        this.paragraphIndex = paragraphIndex;
        this.text = text;
        this.sentenceIndex = sentenceIndex;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public int getSentenceIndex() {
        return sentenceIndex;
    }

    /**
     * The same position as getSentenceIndex, read under this name by the recitation show page.
     */
    public int getOffset() {
        return sentenceIndex;
    }
}
