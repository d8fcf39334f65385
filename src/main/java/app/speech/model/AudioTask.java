package app.speech.model;

import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;

import java.util.concurrent.Semaphore;

/**
 * Describes one audio job. Only config is private; the other fields are package-private and can be
 * read directly within app.speech.model.
 */
public class AudioTask {
    String taskName;
    int index;
    String filePath;
    int sampleRate;
    String format;
    Semaphore semaphore;
    String text;
    private AudioConfig config;

    public AudioConfig getConfig() {
        return config;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public String getFormat() {
        return format;
    }

    public Semaphore getSemaphore() {
        return semaphore;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    public void setConfig(AudioConfig config) {
        this.config = config;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Stores the Semaphore by reference, so tasks given the same instance share its permits. Unset
     * ints read as 0 and unset objects as null.
     */
    public void setSemaphore(Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setText(String text) {
        this.text = text;
    }
}
