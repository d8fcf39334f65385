/*
 * Carries the data for one lesson clip as a mutable bean: callers fill it through setters and read
 * it back through getters, with no checks and no derived values. Reference fields such as the
 * soundOffsets list and the playbackLock semaphore are stored as passed, so the caller and this
 * object share the same instances.
 */
package app.ellador.download.task;

import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.studio.SoundOffset;

import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Holds one lesson clip: its segment type (0 title, 1 author, 2 dynasty, 3 paragraph), paragraph,
 * text, timing, offsets and prepare result.
 */
public class LessonAudio {
    String paragraphId;
    /**
     * Int fields default to 0, so startTime, segmentType and paragraphSerialNum read 0 on an object
     * whose setters never ran.
     */
    int startTime;
    int segmentType;
    /**
     * audioConfig is the only private field; the others are package-private and can be read or
     * written directly by other classes in this package.
     */
    private AudioConfig audioConfig;
    String text;
    /**
     * setSoundOffsets stores the caller's list itself, so later changes to that list show through
     * getSoundOffsets.
     */
    List<SoundOffset> soundOffsets;
    String audioUrl;
    int paragraphSerialNum;
    /**
     * This class never acquires or releases playbackLock; its permits are handled by whoever holds
     * the object.
     */
    Semaphore playbackLock;
    String prepareResult;

    public List<SoundOffset> getSoundOffsets() {
        return soundOffsets;
    }


    public String getAudioUrl() {
        return audioUrl;
    }

    public int getParagraphSerialNum() {
        return paragraphSerialNum;
    }

    public String getText() {
        return text;
    }

    public Semaphore getPlaybackLock() {
        return playbackLock;
    }


    public String getParagraphId() {
        return paragraphId;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getSegmentType() {
        return segmentType;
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

    public void setParagraphSerialNum(int paragraphSerialNum) {
        this.paragraphSerialNum = paragraphSerialNum;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPlaybackLock(Semaphore playbackLock) {
        this.playbackLock = playbackLock;
    }

    public void setParagraphId(String paragraphId) {
        this.paragraphId = paragraphId;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setSegmentType(int segmentType) {
        this.segmentType = segmentType;
    }

    public String getPrepareResult() {
        return prepareResult;
    }

    public void setPrepareResult(String prepareResult) {
        this.prepareResult = prepareResult;
    }
}
