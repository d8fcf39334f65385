package app.lib.common.core.audio.manager.progress;

/**
 * Immutable playback position: an index, an id, and a start and end within it.
 */
public class PrepareProgress {

    final int index;
    final String id;
    final int start;
    final int end;

    public PrepareProgress(int index, String id, int start, int end) {
        this.index = index;
        this.id = id;
        this.start = start;
        this.end = end;
    }

    public int getIndex() {
        return index;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
