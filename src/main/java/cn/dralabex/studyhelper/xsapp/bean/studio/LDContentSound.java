/*
 * One audio entry tied to a paragraph id and paragraph serial number, with a sound URL, a stored
 * MD5 string, a duration, an int type and a list of SoundOffset sections.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

import java.util.List;

public class LDContentSound {
    /**
     * Each SoundOffset carries its own section serial number and start and end seconds; the list
     * keeps the order the setter was given, and nothing here sorts it by section.
     */
    List<SoundOffset> contentSoundDetails;
    String fileMD5, paragraphID;
    /**
     * All three ints default to 0; the unit of soundDuration is not fixed by this class.
     */
    int paragraphSerialNum, soundDuration, type;
    String soundUrl;

    public List<SoundOffset> getContentSoundDetails() {
        return contentSoundDetails;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public String getParagraphID() {
        return paragraphID;
    }

    public int getParagraphSerialNum() {
        return paragraphSerialNum;
    }

    public int getSoundDuration() {
        return soundDuration;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public int getType() {
        return type;
    }

    public void setContentSoundDetails(List<SoundOffset> contentSoundDetails) {
        this.contentSoundDetails = contentSoundDetails;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public void setParagraphID(String paragraphID) {
        this.paragraphID = paragraphID;
    }

    public void setParagraphSerialNum(int paragraphSerialNum) {
        this.paragraphSerialNum = paragraphSerialNum;
    }

    public void setSoundDuration(int soundDuration) {
        this.soundDuration = soundDuration;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
