package app.ld.model;

import java.util.List;

/** 响应数据 */
public class ContentInfo {

    /**
     * Plain holder with no checks. Every field stays null until its setter runs. setFileNames
     * keeps the given list itself, so later changes to that list show through getFileNames.
     */
    private String contentId;
    private String subContentId;
    private String soundUri;
    private String localPath;
    private String voiceSpeed;
    private List<String> fileNames;

    public String getContentId() {
        return contentId;
    }

    public String getSoundUri() {
        return soundUri;
    }

    public String getVoiceSpeed() {
        return voiceSpeed;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setVoiceSpeed(String voiceSpeed) {
        this.voiceSpeed = voiceSpeed;
    }

    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setSoundUri(String soundUri) {
        this.soundUri = soundUri;
    }

    public String getSubContentId() {
        return subContentId;
    }

    public void setSubContentId(String subContentId) {
        this.subContentId = subContentId;
    }
}
