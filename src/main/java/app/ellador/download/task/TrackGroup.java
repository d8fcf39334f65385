package app.ellador.download.task;

import java.util.List;

/**
 * Holds a titled list of lesson clips. The tracks list is kept as passed, not copied.
 */
public class TrackGroup {
    String title;
    List<LessonAudio> tracks;

    public List<LessonAudio> getTracks() {
        return tracks;
    }

    public String getTitle() {
        return title;
    }

    public void setTracks(List<LessonAudio> tracks) {
        this.tracks = tracks;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
