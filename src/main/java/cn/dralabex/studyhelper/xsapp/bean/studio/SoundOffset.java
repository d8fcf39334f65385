/*
 * Marks one numbered section within a sound by start and end seconds, as held in the list of
 * LDContentSound; like ContentSoundOffset but with a section serial number.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

public class SoundOffset {
    /**
     * All three default to 0 and are stored exactly as given.
     */
    int endTimeSecond, sectionSerialNum, startTimeSecond;

    public int getEndTimeSecond() {
        return endTimeSecond;
    }

    public int getSectionSerialNum() {
        return sectionSerialNum;
    }

    public int getStartTimeSecond() {
        return startTimeSecond;
    }

    public void setEndTimeSecond(int endTimeSecond) {
        this.endTimeSecond = endTimeSecond;
    }

    public void setSectionSerialNum(int sectionSerialNum) {
        this.sectionSerialNum = sectionSerialNum;
    }

    public void setStartTimeSecond(int startTimeSecond) {
        this.startTimeSecond = startTimeSecond;
    }
}
