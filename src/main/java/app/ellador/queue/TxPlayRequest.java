package app.ellador.queue;

public class TxPlayRequest {
    String text;
    int startIndex;
    ProgressCallback callback;
    boolean loop;

    /**
     * Fields are set only here, and the class offers getters but no setters. startIndex is stored
     * without being checked against text length.
     */
    public TxPlayRequest(String text, int startIndex, boolean loop, ProgressCallback callback) {
        this.text = text;
        this.startIndex = startIndex;
        this.loop = loop;
        this.callback = callback;
    }

    public ProgressCallback getCallback() {
        return callback;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public String getText() {
        return text;
    }

    public boolean isLoop() {
        return loop;
    }
}
