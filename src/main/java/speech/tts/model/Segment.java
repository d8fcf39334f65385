package speech.tts.model;

/**
 * A piece of text with its offsets, type, match state and prosody, linked to its Word. Offsets are not
 * checked against each other. Unset ints are 0 and unset references are null.
 */
public class Segment {
    Word word;
    String text;
    Prosody prosody;
    int startOffset,endOffset;
    int type,state;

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

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setWord(Word word) {
        this.word = word;
    }
}
