/*
 * Describes one polyphonic character: its position in word_show, a pronunciation section, a tone
 * number and display text.
 */
package cn.dralabex.studyhelper.xsapp.bean;

public class Polyphone {
    //多音字在word_show 的位置
    int index;
    String voiceSection;
    int voiceTone;
    String pronunciationShow;

    public int getIndex() {
        return index;
    }

    public String getPronunciationShow() {
        return pronunciationShow;
    }

    public String getVoiceSection() {
        return voiceSection;
    }

    public int getVoiceTone() {
        return voiceTone;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPronunciationShow(String pronunciationShow) {
        this.pronunciationShow = pronunciationShow;
    }

    public void setVoiceSection(String voiceSection) {
        this.voiceSection = voiceSection;
    }

    public void setVoiceTone(int voiceTone) {
        this.voiceTone = voiceTone;
    }
}
