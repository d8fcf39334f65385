package app.ellador.download.task;

/**
 * Holds the text data for one sentence. Every field is a string that stays null until its setter
 * runs.
 */
public class SentenceInfo {
    String sentence;
    String phonetic; // 句子音标
    String translation; // 句子翻译
    String speaker; // 说话人
    String note; // 备注
    String pronunciation; // 句子发音

    /**
     * transcript has its own getter and setter and is not derived from sentence or pronunciation.
     */
    String transcript;

    public String getTranscript() {
        return transcript;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public String getNote() {
        return note;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getTranslation() {
        return translation;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getSentence() {
        return sentence;
    }

    public void setTranscript(String transcript) {
        this.transcript = transcript;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }
}
