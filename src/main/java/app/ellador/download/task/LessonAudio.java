package app.ellador.download.task;

import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.studio.SoundOffset;

import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Holds one lesson clip with its text, timing, offsets and repeat settings.
 */
public class LessonAudio {
    String title;
    /**
     * Int fields default to 0, so startTime, speed and repeatCount read 0 on an object whose
     * setters never ran.
     */
    int startTime;
    int speed;
    private AudioConfig audioConfig;
    String text;
    /**
     * setSoundOffsets keeps the caller's list itself. Later changes the caller makes to it show
     * through getSoundOffsets.
     */
    List<SoundOffset> soundOffsets;
    String audioUrl;
    int repeatCount;
    /**
     * Stored by reference, so clips given one semaphore contend for the same permits.
     */
    Semaphore playbackLock;
    String remark;

    public List<SoundOffset> getSoundOffsets() {
        return soundOffsets;
    }


    public String getAudioUrl() {
        return audioUrl;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public String getText() {
        return text;
    }

    public Semaphore getPlaybackLock() {
        return playbackLock;
    }


    public String getTitle() {
        return title;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getSpeed() {
        return speed;
    }

    public void setAudioConfig(AudioConfig audioConfig) {
        this.audioConfig = audioConfig;
    }

    public void setSoundOffsets(List<SoundOffset> soundOffsets) {
        this.soundOffsets = soundOffsets;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPlaybackLock(Semaphore playbackLock) {
        this.playbackLock = playbackLock;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
