package speech.tts.model;

/**
 * One piece of recognized speech: its recognition group, whether it is a final result, its text
 * and the text before it (header). finalResult is false until set.
 */
public class VoiceInfo {
    String groupIdentity;
    boolean finalResult;
    String text, header;

    public String getText() {
        return text;
    }

    public String getHeader() {
        return header;
    }

    public String getGroupIdentity() {
        return groupIdentity;
    }

    public boolean isFinalResult() {
        return finalResult;
    }

    public void setFinalResult(boolean finalResult) {
        this.finalResult = finalResult;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setGroupIdentity(String groupIdentity) {
        this.groupIdentity = groupIdentity;
    }
}
