/*
 * Holds a laid-out paragraph as plain mutable state: setters store values as given and getters
 * return them. There is no range checking, so startIndex reads 0 and sections reads null until
 * they are set.
 */
package cn.dralabex.studyhelper.xsapp.util.view.recite;

import java.util.List;

/**
 * A laid-out paragraph: serial number, role, text, where it starts in the displayed text, and its
 * laid-out sections.
 */
public class ParagraphItem {

    private int serialNum;
    private String role;
    private String text;
    /**
     * Nothing here checks this offset against the text's length or against the start indices of
     * the sections.
     */
    private int startIndex;
    /**
     * Stored by reference; the list passed to setSections is not copied.
     */
    private List<SectionItem> sections;

    public int getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public List<SectionItem> getSections() {
        return sections;
    }

    public void setSections(List<SectionItem> sections) {
        this.sections = sections;
    }
}
