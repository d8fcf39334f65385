package speech.tts.model;

/**
 * Pronunciation details: pinyin, its initial, a numeric tone and its finals. Unset strings are
 * null and the tone is 0.
 */
public class Prosody {
    String pinyin, initial;
    int tone;
    String finals;

    public String getInitial() {
        return initial;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getTone() {
        return tone;
    }

    public String getFinals() {
        return finals;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }

    public void setFinals(String finals) {
        this.finals = finals;
    }
}
