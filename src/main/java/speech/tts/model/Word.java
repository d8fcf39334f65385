package speech.tts.model;

import cn.dralabex.studyhelper.xsapp.bean.Polyphone;

import java.util.List;

/**
 * A word within a Passage, with its pinyin, polyphone choices, segments and duration. end and
 * polyphonic can be set but are not readable here. The passage and segments references are stored
 * as given, so the caller must keep both sides of each link consistent.
 */
public class Word {
    int start,end;
    String pinyin;
    List<Polyphone> polyphones;
    long duration;
    Passage passage;
    int index;
    int position;
    List<Segment> segments;
    boolean polyphonic;

    public int getPosition() {
        return position;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    public Passage getPassage() {
        return passage;
    }

    public long getDuration() {
        return duration;
    }

    public int getIndex() {
        return index;
    }

    public List<Polyphone> getPolyphones() {
        return polyphones;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getStart() {
        return start;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPolyphonic(boolean polyphonic) {
        this.polyphonic = polyphonic;
    }

    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    public void setPassage(Passage passage) {
        this.passage = passage;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPolyphones(List<Polyphone> polyphones) {
        this.polyphones = polyphones;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
