package app.audio2;

public interface ResultCallback {
    /**
     * Called with the name of one file per result.
     */
    public void onResult(String filename);
}
