package app.speech.model;

/**
 * One recorded sound of a paragraph: its URL, segment type, paragraph id and serial number, and
 * file MD5. Unset ints read as 0, and unset strings as null; no field is checked on set.
 */
public class Record {
    String soundUrl;
    int type;
    String paragraphId;
    int paragraphSerialNum;
    String fileMd5;

    public String getFileMd5() {
        return fileMd5;
    }

    public String getParagraphId() {
        return paragraphId;
    }

    public int getParagraphSerialNum() {
        return paragraphSerialNum;
    }

    public int getType() {
        return type;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setParagraphId(String paragraphId) {
        this.paragraphId = paragraphId;
    }

    public void setParagraphSerialNum(int paragraphSerialNum) {
        this.paragraphSerialNum = paragraphSerialNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

}
