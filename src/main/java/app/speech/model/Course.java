package app.speech.model;

import java.util.List;

/**
 * Plain holder for a course's text fields and its sections. Every field stays null until its
 * setter is called.
 */
public class Course {
    String title;
    String author;
    String coverUrl;
    String subtitle;
    String summary;
    String note;
    List<Segment> sections;

    public String getSummary() {
        return summary;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<Segment> getSections() {
        return sections;
    }

    public String getNote() {
        return note;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * through getSections.
     */
    public void setSections(List<Segment> sections) {
        this.sections = sections;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
