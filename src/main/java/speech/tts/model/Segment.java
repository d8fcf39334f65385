package speech.tts.model;

/**
 * A piece of text with its offsets, tone, pause and prosody, linked to its Word. Offsets are not
 * checked against each other. Unset ints are 0 and unset references are null.
 */
public class Segment {
    Word word;
    String text;
    Prosody prosody;
    int startOffset,endOffset;
    int tone,pause;

    public Prosody getProsody() {
        return prosody;
    }

    public String getText() {
        return text;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getTone() {
        return tone;
    }

    public int getPause() {
        return pause;
    }

    public Word getWord() {
        return word;
    }

    public void setProsody(Prosody prosody) {
        this.prosody = prosody;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }

    public void setPause(int pause) {
        this.pause = pause;
    }

    public void setWord(Word word) {
        this.word = word;
    }
}
