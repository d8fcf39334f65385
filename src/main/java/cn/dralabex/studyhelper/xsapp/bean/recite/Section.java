/*
 * Holds one piece of a paragraph: its text, an optional delimiter, an ID, a serial number and its
 * Polyphone entries.
 */
package cn.dralabex.studyhelper.xsapp.bean.recite;

import cn.dralabex.studyhelper.xsapp.bean.Polyphone;

import java.util.List;

public class Section {
    /**
     * sectionContent : 不道之徒，
     * sectionID : 1498365488083542
     * sectionSerialNum : 1
     * delimiter : ，
     */

    String delimiter;
    /**
     * The first sample piece has no delimiter and keeps its comma inside sectionContent, so
     * delimiter can be null while the text still ends in punctuation.
     */
    String sectionContent;
    /**
     * sectionID must be a long, because sample IDs such as 1498365488083542 are far above the int
     * limit of 2147483647.
     */
    long sectionID;
    List<Polyphone> sectionPolyphones;
    int sectionSerialNum;

    public String getDelimiter() {
        return delimiter;
    }

    public String getSectionContent() {
        return sectionContent;
    }

    public long getSectionID() {
        return sectionID;
    }

    public List<Polyphone> getSectionPolyphones() {
        return sectionPolyphones;
    }

    public int getSectionSerialNum() {
        return sectionSerialNum;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void setSectionContent(String sectionContent) {
        this.sectionContent = sectionContent;
    }

    public void setSectionID(long sectionID) {
        this.sectionID = sectionID;
    }

    public void setSectionPolyphones(List<Polyphone> sectionPolyphones) {
        this.sectionPolyphones = sectionPolyphones;
    }

    public void setSectionSerialNum(int sectionSerialNum) {
        this.sectionSerialNum = sectionSerialNum;
    }
}
