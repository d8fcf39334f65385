/*
 * Holds a paragraph's input fields as plain mutable state with no checks: unset ints read 0, unset
 * references read null, and the sections list is stored and returned as given.
 */
package cn.dralabex.studyhelper.xsapp.util.view.recite;

import java.util.List;

/**
 * One paragraph as given: serial number, speaker role, text and sections.
 */
public class ParagraphData {

    private int serialNum;
    private String role;
    private String text;
    /**
     * Kept by reference, so later changes made through the list passed to setSections show here
     * too.
     */
    private List<SectionData> sections;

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

    public List<SectionData> getSections() {
        return sections;
    }

    public void setSections(List<SectionData> sections) {
        this.sections = sections;
    }
}
