package speech.tts.model;

import java.util.List;

/**
 * Holds two spans of a longest match, one in the source cells and one in the target cells, each
 * with its own segment list and start and end positions. Positions default to 0 and are not
 * checked against each other.
 */
public class Range {
    List<Segment> sourceSegments;
    int sourceStart, sourceEnd;
    List<Segment> targetSegments;
    int targetStart, targetEnd;

    public int getSourceEnd() {
        return sourceEnd;
    }

    public int getSourceStart() {
        return sourceStart;
    }

    public int getTargetEnd() {
        return targetEnd;
    }

    public int getTargetStart() {
        return targetStart;
    }

    public void setSourceEnd(int sourceEnd) {
        this.sourceEnd = sourceEnd;
    }

    public void setSourceSegments(List<Segment> sourceSegments) {
        this.sourceSegments = sourceSegments;
    }

    public void setSourceStart(int sourceStart) {
        this.sourceStart = sourceStart;
    }

    public void setTargetEnd(int targetEnd) {
        this.targetEnd = targetEnd;
    }

    public void setTargetSegments(List<Segment> targetSegments) {
        this.targetSegments = targetSegments;
    }

    public void setTargetStart(int targetStart) {
        this.targetStart = targetStart;
    }
}
