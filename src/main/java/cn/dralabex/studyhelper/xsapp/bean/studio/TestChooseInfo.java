/*
 * One answer option: its text plus the ischose flag and a correctness flag, both false until set.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

public class TestChooseInfo {
    String content;
    /**
     * The accessors isCorrectChoose and setCorrectChoose form a bean property named correctChoose
     * while the field is named isCorrectChoose, so field-based and accessor-based mapping see
     * different names.
     */
    boolean ischose, isCorrectChoose;

    public String getContent() {
        return content;
    }

    public boolean isCorrectChoose() {
        return isCorrectChoose;
    }

    public boolean isIschose() {
        return ischose;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCorrectChoose(boolean correctChoose) {
        isCorrectChoose = correctChoose;
    }

    public void setIschose(boolean ischose) {
        this.ischose = ischose;
    }
}
