/*
 * Marks one pronunciation point in a text, locating it by paragraph serial number, section serial
 * number and text index, and holds the shown pronunciation with its voice data.
 */
package cn.dralabex.studyhelper.xsapp.bean.recite;

public class PinYin {
    /**
     * paragraphSerialNum : 1
     * pronunciationShow : weí shuǐ wèi huǐ
     * sectionSerialNum : 1
     * textIndex : 2
     * type : pronunciation
     * voiceSection : ni pan shui wei shui shui weishui
     * voiceTone : 3231300
     */

    int paragraphSerialNum;
    String pronunciationShow;
    int sectionSerialNum;
    /**
     * textIndex works together with paragraphSerialNum and sectionSerialNum to place the point;
     * the sample puts it at index 2 in paragraph 1, section 1.
     */
    int textIndex;
    String type;
    String voiceSection;
    /**
     * voiceSection arrives as a String and voiceTone as an int; nothing here checks that either
     * lines up with pronunciationShow.
     */
    int voiceTone;

    public int getParagraphSerialNum() {
        return paragraphSerialNum;
    }

    public String getPronunciationShow() {
        return pronunciationShow;
    }

    public int getSectionSerialNum() {
        return sectionSerialNum;
    }

    public int getTextIndex() {
        return textIndex;
    }

    public String getType() {
        return type;
    }

    public String getVoiceSection() {
        return voiceSection;
    }

    public int getVoiceTone() {
        return voiceTone;
    }

    public void setParagraphSerialNum(int paragraphSerialNum) {
        this.paragraphSerialNum = paragraphSerialNum;
    }

    public void setPronunciationShow(String pronunciationShow) {
        this.pronunciationShow = pronunciationShow;
    }

    public void setSectionSerialNum(int sectionSerialNum) {
        this.sectionSerialNum = sectionSerialNum;
    }

    public void setTextIndex(int textIndex) {
        this.textIndex = textIndex;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoiceSection(String voiceSection) {
        this.voiceSection = voiceSection;
    }

    public void setVoiceTone(int voiceTone) {
        this.voiceTone = voiceTone;
    }
}
