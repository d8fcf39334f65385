package speech.tts.model;

/**
 * Fields cannot change after construction. The one-argument constructor leaves text and detail
 * null.
 */
public class Marker {
    int code;
    String text;
    VoiceInfo detail;

    public Marker(int code){
        this.code=code;
    }
    public Marker(int code, String text, VoiceInfo info){
        this.code=code;
        this.text=text;
        detail=info;
    }
    public Marker(int code, String text){
        this.code=code;
        this.text=text;
        detail=null;
    }

    public VoiceInfo getDetail() {
        return detail;
    }

    public String getText() {
        return text;
    }

    public int getCode() {
        return code;
    }
}
