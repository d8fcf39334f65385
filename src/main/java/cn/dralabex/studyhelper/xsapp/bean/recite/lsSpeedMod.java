/*
 * Describes one playback speed option with an int config ID, a speed value and a display name.
 */
package cn.dralabex.studyhelper.xsapp.bean.recite;

public class lsSpeedMod {
    /**
     * audioConfigID : 3
     * soundSpeed : 1.25
     * soundSpeedName : 马上听
     */

    int audioConfigID;
    /**
     * soundSpeed is a String, so a value like 1.25 must be parsed, for example with
     * Float.parseFloat, before any arithmetic.
     */
    String soundSpeed;
    String soundSpeedName;

    public int getAudioConfigID() {
        return audioConfigID;
    }

    public String getSoundSpeed() {
        return soundSpeed;
    }

    public String getSoundSpeedName() {
        return soundSpeedName;
    }

    public void setAudioConfigID(int audioConfigID) {
        this.audioConfigID = audioConfigID;
    }

    public void setSoundSpeed(String soundSpeed) {
        this.soundSpeed = soundSpeed;
    }

    public void setSoundSpeedName(String soundSpeedName) {
        this.soundSpeedName = soundSpeedName;
    }
}
