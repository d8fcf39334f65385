/*
 * One sentence entry: its id and text, a repeat-sound URL with an MD5 string stored beside it, and
 * a ContentSoundOffset giving a start and end second.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

public class EnglishContent {
    /**
     * The MD5 string is only stored; nothing here hashes a download or compares against it.
     */
    String repeatSoundMd5;
    String repeatSoundUrl;
    String sentenceContent;
    String sentenceID;

    public String getRepeatSoundMd5() {
        return repeatSoundMd5;
    }

    public String getRepeatSoundUrl() {
        return repeatSoundUrl;
    }

    /**
     * An ordinary field like the others despite sitting between accessors; it stays null until
     * setSoundOffsetInfo is called, so callers of getSoundOffsetInfo must handle null.
     */
    ContentSoundOffset soundOffsetInfo;
    public String getSentenceContent() {
        return sentenceContent;
    }


    public String getSentenceID() {
        return sentenceID;
    }


    public ContentSoundOffset getSoundOffsetInfo() {
        return soundOffsetInfo;
    }


    public void setRepeatSoundMd5(String repeatSoundMd5) {
        this.repeatSoundMd5 = repeatSoundMd5;
    }

    public void setRepeatSoundUrl(String repeatSoundUrl) {
        this.repeatSoundUrl = repeatSoundUrl;
    }

    public void setSentenceContent(String sentenceContent) {
        this.sentenceContent = sentenceContent;
    }


    public void setSentenceID(String sentenceID) {
        this.sentenceID = sentenceID;
    }


    public void setSoundOffsetInfo(ContentSoundOffset soundOffsetInfo) {
        this.soundOffsetInfo = soundOffsetInfo;
    }
}
