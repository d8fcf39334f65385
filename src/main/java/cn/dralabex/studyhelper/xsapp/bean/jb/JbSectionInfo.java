/*
 * Pairs a section number with a JbTimeInfo play time; JbParagrapInfo holds a list of these for
 * each paragraph.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

public class JbSectionInfo {

    int sectionNum;
    JbTimeInfo playTime;

    public JbTimeInfo getPlayTime() {
        return playTime;
    }

    public int getSectionNum() {
        return sectionNum;
    }

    public void setPlayTime(JbTimeInfo playTime) {
        this.playTime = playTime;
    }

    public void setSectionNum(int sectionNum) {
        this.sectionNum = sectionNum;
    }
}
