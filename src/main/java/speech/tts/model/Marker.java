package speech.tts.model;

/**
 * Fields cannot change after construction. The one-argument constructor leaves label and detail
 * null.
 */
public class Marker {
    int code;
    String label;
    VoiceInfo detail;

    public Marker(int code){
        this.code=code;
    }
    public Marker(int code, String label, VoiceInfo info){
        this.code=code;
        this.label=label;
        detail=info;
    }
    public Marker(int code, String label){
        this.code=code;
        this.label=label;
        detail=null;
    }

    public VoiceInfo getDetail() {
        return detail;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }
}
