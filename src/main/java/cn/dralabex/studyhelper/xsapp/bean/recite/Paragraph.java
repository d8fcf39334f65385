/*
 * Models one paragraph of a text both as its whole string composeText and as an ordered list of
 * Section pieces, plus an ID, a serial number, a role and a stored section count.
 */
package cn.dralabex.studyhelper.xsapp.bean.recite;

import java.util.List;

public class Paragraph {
    /**
     * composeText : 不道之徒，擢彼凶残。歼我良民，俘我护官。毋悖乾纲，天将厌之。歹徒授首，城池克复。欣沐皇仁，县安民舒。祸莫大焉，是所望乎。
     * paragraphID : 19c99a5ba956de1492ee2226d58fdf8b
     * paragraphSerialNum : 1
     * role :
     * sectionCount : 8
     * sections : [{"sectionContent":"不道之徒，","sectionID":1498365488083542,"sectionSerialNum":1},{"delimiter":"，","sectionContent":"擢彼","sectionID":1498365488083549,"sectionSerialNum":2},{"delimiter":"。","sectionContent":"凶残","sectionID":1498365488083557,"sectionSerialNum":3},{"sectionContent":"歼我良民，","sectionID":1498365488083564,"sectionSerialNum":4},{"delimiter":"，","sectionContent":"俘我护官","sectionID":1498365488083572,"sectionSerialNum":5},{"delimiter":"。","sectionContent":"毋悖","sectionID":1498365488083572,"sectionSerialNum":6},{"delimiter":"，","sectionContent":"乾纲","sectionID":1498365488083578,"sectionSerialNum":7},{"delimiter":"。","sectionContent":"天将厌之","sectionID":1498365488083584,"sectionSerialNum":8},{"delimiter":"。","sectionContent":"歹徒授首","sectionID":14983654880835810,"sectionSerialNum":9},{"delimiter":"，","sectionContent":"城池克复","sectionID":14983654880835810,"sectionSerialNum":10},{"delimiter":"。","sectionContent":"欣沐皇仁","sectionID":14983654880835810,"sectionSerialNum":11},{"delimiter":"，","sectionContent":"县安民舒","sectionID":14983654880835810,"sectionSerialNum":12},{"delimiter":"。","sectionContent":"祸莫大焉","sectionID":14983654880835810,"sectionSerialNum":13},{"delimiter":"，","sectionContent":"是所望乎","sectionID":14983654880835810,"sectionSerialNum":14}]
     */

    String composeText;
    String paragraphID;
    /**
     * paragraphSerialNum is the field that Annotation, PinYin and SoundInfo carry under the same
     * name to point at a paragraph; in the sample it is 1.
     */
    int paragraphSerialNum;
    String role;
    /**
     * sectionCount is stored as given, not derived from sections; the sample sets it to 8 while
     * its sections list has 14 entries, so sectionCount and sections.size() can differ.
     */
    int sectionCount;
    /**
     * Each Section carries a sectionSerialNum, and in the sample these run 1 to 14 in list order.
     * Some pieces keep their punctuation inside sectionContent, while others hold it apart in
     * delimiter.
     */
    List<Section> sections;

    public String getComposeText() {
        return composeText;
    }

    public String getParagraphID() {
        return paragraphID;
    }

    public int getParagraphSerialNum() {
        return paragraphSerialNum;
    }

    public String getRole() {
        return role;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public List<Section> getSections() {
        return sections;
    }

    public void setComposeText(String composeText) {
        this.composeText = composeText;
    }

    public void setParagraphID(String paragraphID) {
        this.paragraphID = paragraphID;
    }

    public void setParagraphSerialNum(int paragraphSerialNum) {
        this.paragraphSerialNum = paragraphSerialNum;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }
}
