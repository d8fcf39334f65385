package app.ellador.queue;

public class TxPlayRequest {
    String soundType;
    int index;
    ProgressCallback callback;
    boolean single;

    /**
     * Fields are set only here, and the class offers getters but no setters. index is stored
     * without being checked against the word list.
     */
    public TxPlayRequest(String soundType, int index, boolean single, ProgressCallback callback) {
        this.soundType = soundType;
        this.index = index;
        this.single = single;
        this.callback = callback;
    }

    public ProgressCallback getCallback() {
        return callback;
    }

    public int getIndex() {
        return index;
    }

    public String getSoundType() {
        return soundType;
    }

    public boolean isSingle() {
        return single;
    }
}
