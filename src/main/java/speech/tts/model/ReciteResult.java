/*
 * Carries one result run's position and match value as plain fields with getters and setters.
 * Nothing validates the values, so a start offset may lie past its end. The fields are
 * package-visible, so code in speech.tts.model can set them directly without going through the
 * setters.
 */
package speech.tts.model;

/**
 * One run of recite cells with the same section, paragraph and match result: where it lies in its
 * section and paragraph. All values start at 0 and no range is enforced.
 */
public class ReciteResult {
    int paragraphNum;
    int sectionNum;
    int startOffsetOfSection;
    /**
     * Two fields are declared on this one line; startOffsetOfParagraph belongs with the paragraph
     * offsets below, not with the section ones.
     */
    int endOffsetOfSection, startOffsetOfParagraph;
    int endOffsetOfParagraph;
    /**
     * In the recitation match test every fully matched cell reads 1 here; this class gives no
     * other value a meaning.
     */
    int matchResult;

    public int getMatchResult() {
        return matchResult;
    }

    public int getParagraphNum() {
        return paragraphNum;
    }

    public int getEndOffsetOfParagraph() {
        return endOffsetOfParagraph;
    }

    public int getEndOffsetOfSection() {
        return endOffsetOfSection;
    }

    public int getStartOffsetOfParagraph() {
        return startOffsetOfParagraph;
    }

    public int getStartOffsetOfSection() {
        return startOffsetOfSection;
    }

    public int getSectionNum() {
        return sectionNum;
    }

    public void setMatchResult(int matchResult) {
        this.matchResult = matchResult;
    }

    public void setParagraphNum(int paragraphNum) {
        this.paragraphNum = paragraphNum;
    }

    public void setEndOffsetOfParagraph(int endOffsetOfParagraph) {
        this.endOffsetOfParagraph = endOffsetOfParagraph;
    }

    public void setEndOffsetOfSection(int endOffsetOfSection) {
        this.endOffsetOfSection = endOffsetOfSection;
    }

    public void setStartOffsetOfParagraph(int startOffsetOfParagraph) {
        this.startOffsetOfParagraph = startOffsetOfParagraph;
    }

    public void setStartOffsetOfSection(int startOffsetOfSection) {
        this.startOffsetOfSection = startOffsetOfSection;
    }

    public void setSectionNum(int sectionNum) {
        this.sectionNum = sectionNum;
    }
}
