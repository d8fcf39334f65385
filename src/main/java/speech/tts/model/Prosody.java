package speech.tts.model;

/**
 * Pronunciation details: pinyin, emphasis, a numeric level and an annotation. Unset strings are
 * null and the level is 0.
 */
public class Prosody {
    String pinyin, emphasis;
    int level;
    String annotation;

    public String getEmphasis() {
        return emphasis;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getLevel() {
        return level;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setEmphasis(String emphasis) {
        this.emphasis = emphasis;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }
}
