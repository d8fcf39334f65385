package speech.tts.model;

import java.util.List;

/**
 * Holds two spans, a main one and an extra one, each with its own segment list and start and end
 * positions. Positions default to 0 and are not checked against each other.
 */
public class Range {
    List<Segment> segments;
    int startPos, endPos;
    List<Segment> extraSegments;
    int extraStart, extraEnd;

    public int getEndPos() {
        return endPos;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getExtraEnd() {
        return extraEnd;
    }

    public int getExtraStart() {
        return extraStart;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public void setExtraEnd(int extraEnd) {
        this.extraEnd = extraEnd;
    }

    public void setExtraSegments(List<Segment> extraSegments) {
        this.extraSegments = extraSegments;
    }

    public void setExtraStart(int extraStart) {
        this.extraStart = extraStart;
    }
}
