/*
 * Mutable holder for one audio task: the text to voice, its AudioConfig, the paragraph id and
 * serial number it belongs to, a segment type, a local file path and a prepare result string.
 * Every setter stores its argument as given and every getter returns it, so unset strings read
 * null and unset ints read 0.
 */
package app.speech.model;

import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;

import java.util.concurrent.Semaphore;

public class AudioTask {
    String localPath;
    int segmentType;
    String paragraphId;
    int paragraphSerialNum;
    String prepareResult;
    /**
     * The getter returns the very Semaphore that was set, so every holder of this task shares its
     * permits.
     */
    Semaphore semaphore;
    String text;
    private AudioConfig config;

    public AudioConfig getConfig() {
        return config;
    }

    public String getParagraphId() {
        return paragraphId;
    }

    public int getParagraphSerialNum() {
        return paragraphSerialNum;
    }

    public String getPrepareResult() {
        return prepareResult;
    }

    public Semaphore getSemaphore() {
        return semaphore;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getSegmentType() {
        return segmentType;
    }

    public String getText() {
        return text;
    }

    public void setConfig(AudioConfig config) {
        this.config = config;
    }

    public void setParagraphId(String paragraphId) {
        this.paragraphId = paragraphId;
    }

    public void setParagraphSerialNum(int paragraphSerialNum) {
        this.paragraphSerialNum = paragraphSerialNum;
    }

    public void setPrepareResult(String prepareResult) {
        this.prepareResult = prepareResult;
    }

    public void setSemaphore(Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setSegmentType(int segmentType) {
        this.segmentType = segmentType;
    }

    public void setText(String text) {
        this.text = text;
    }
}
