/*
 * Course records one content's title, author, dynasty, subject, function name and sub-content id,
 * plus its paragraphs as Segment objects. Only the setters fill the fields, and no value is
 * checked.
 */
package app.speech.model;

import java.util.List;

/**
 * Plain holder for a recite content's text fields and its sections. Every field stays null until
 * its setter is called.
 */
public class Course {
    String subContentId;
    String subject;
    String title;
    String dynasty;
    String author;
    String functionEnum;
    /**
     * getSections returns this same list, so changes made through it alter the course's sections.
     * It may be null if setSections was never called, and a caller that iterates over it must
     * guard against that.
     */
    List<Segment> sections;

    public String getAuthor() {
        return author;
    }

    public String getDynasty() {
        return dynasty;
    }

    public List<Segment> getSections() {
        return sections;
    }

    public String getFunctionEnum() {
        return functionEnum;
    }

    public String getSubContentId() {
        return subContentId;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDynasty(String dynasty) {
        this.dynasty = dynasty;
    }

    public void setSections(List<Segment> sections) {
        this.sections = sections;
    }

    public void setFunctionEnum(String functionEnum) {
        this.functionEnum = functionEnum;
    }

    public void setSubContentId(String subContentId) {
        this.subContentId = subContentId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
