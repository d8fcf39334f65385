package speech.tts.model;

import cn.dralabex.studyhelper.xsapp.bean.Polyphone;

import java.util.List;

/**
 * A section within a Passage, with its text, polyphone choices, segments and section id. end and
 * split can be set but are not readable here. The passage and segments references are stored
 * as given, so the caller must keep both sides of each link consistent.
 */
public class Word {
    int start,end;
    String text;
    List<Polyphone> polyphones;
    long sectionId;
    Passage passage;
    int index;
    int numberMode;
    List<Segment> segments;
    boolean split;

    public int getNumberMode() {
        return numberMode;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    public Passage getPassage() {
        return passage;
    }

    public long getSectionId() {
        return sectionId;
    }

    public int getIndex() {
        return index;
    }

    public List<Polyphone> getPolyphones() {
        return polyphones;
    }

    public String getText() {
        return text;
    }

    public int getStart() {
        return start;
    }

    public void setNumberMode(int numberMode) {
        this.numberMode = numberMode;
    }

    public void setSplit(boolean split) {
        this.split = split;
    }

    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    public void setPassage(Passage passage) {
        this.passage = passage;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPolyphones(List<Polyphone> polyphones) {
        this.polyphones = polyphones;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
