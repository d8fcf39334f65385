package app.ellador.download.task;

/**
 * Holds the picture and sound of one sentence: their URLs, MD5s and local paths, and the prepare
 * result. Every field is a string that stays null until its setter runs.
 */
public class SentenceInfo {
    String soundUrl;
    String picUrl;
    String prepareResult;
    String soundMd5;
    String picMd5;
    String soundPath;

    /**
     * picPath has its own getter and setter and is not derived from picUrl.
     */
    String picPath;

    public String getPicPath() {
        return picPath;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public String getPicMd5() {
        return picMd5;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrepareResult() {
        return prepareResult;
    }

    public String getSoundMd5() {
        return soundMd5;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public void setPicMd5(String picMd5) {
        this.picMd5 = picMd5;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrepareResult(String prepareResult) {
        this.prepareResult = prepareResult;
    }

    public void setSoundMd5(String soundMd5) {
        this.soundMd5 = soundMd5;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }
}
