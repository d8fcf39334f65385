/*
 * Describes one audio file for one paragraph: a file name, its MD5 digest, the paragraph's ID and
 * serial number, and an int type.
 */
package cn.dralabex.studyhelper.xsapp.bean.recite;

public class SoundInfo {
    /**
     * fileMD5 : dfd72100b92cc7e43ba4c8fef9369bbc
     * paragraphID : 5e196109d11b3ce5c18164037a736027
     * paragraphSerialNum : 1
     * soundUri : ad9cb9bd9be16428a11458e09276aca4.mp3
     * type : 0
     */

    String fileMD5;
    /**
     * paragraphID and paragraphSerialNum share names and types with Paragraph's fields, so a sound
     * can be matched to a Paragraph on either key.
     */
    String paragraphID;
    int paragraphSerialNum;
    String soundUri;
    /**
     * type is an int here, whereas SoundSource labels its whole group with a String soundType.
     */
    int type;

    public String getFileMD5() {
        return fileMD5;
    }

    public String getParagraphID() {
        return paragraphID;
    }

    public int getParagraphSerialNum() {
        return paragraphSerialNum;
    }

    public String getSoundUri() {
        return soundUri;
    }

    public int getType() {
        return type;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public void setParagraphID(String paragraphID) {
        this.paragraphID = paragraphID;
    }

    public void setParagraphSerialNum(int paragraphSerialNum) {
        this.paragraphSerialNum = paragraphSerialNum;
    }

    public void setSoundUri(String soundUri) {
        this.soundUri = soundUri;
    }

    public void setType(int type) {
        this.type = type;
    }
}
