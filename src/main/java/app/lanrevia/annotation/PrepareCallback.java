package app.lanrevia.annotation;

/**
 * Reports a document's download progress, or the prepare task's state.
 */
public interface PrepareCallback {
    public void onPrepareProgress(long completed, long total, String infoType);

    public void onPrepareState(String state);
}
