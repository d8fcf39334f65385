package app.speech.model;

/**
 * Times are held as strings and the duration as a separate int. Nothing here keeps durationMs
 * consistent with startTime and endTime.
 */
public class Segment {
    String text;
    String startTime;
    String endTime;
    int durationMs;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public String getText() {
        return text;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }

    public void setText(String text) {
        this.text = text;
    }
}
