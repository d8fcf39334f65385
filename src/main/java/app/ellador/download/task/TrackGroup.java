package app.ellador.download.task;

import java.util.List;

/**
 * Holds a voice type's list of lesson clips. The tracks list is kept as passed, not copied.
 */
public class TrackGroup {
    String voiceType;
    List<LessonAudio> tracks;

    public List<LessonAudio> getTracks() {
        return tracks;
    }

    public String getVoiceType() {
        return voiceType;
    }

    public void setTracks(List<LessonAudio> tracks) {
        this.tracks = tracks;
    }

    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }
}
