/*
 * Holds a start and an end time as whole seconds in int fields that default to 0; the setters
 * store values as given and never compare the two.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

public class ContentSoundOffset {
    int endTimeSecond,startTimeSecond;


    public int getEndTimeSecond() {
        return endTimeSecond;
    }


    public int getStartTimeSecond() {
        return startTimeSecond;
    }


    public void setEndTimeSecond(int endTimeSecond) {
        this.endTimeSecond = endTimeSecond;
    }

    public void setStartTimeSecond(int startTimeSecond) {
        this.startTimeSecond = startTimeSecond;
    }
}
