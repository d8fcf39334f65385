package app.audio2;

/**
 * Callbacks for progress with two values, completion, and coded errors.
 */
public interface PrepareListener {
    void onProgress(int progress1, int progress2);

    void onComplete();

    void onError(int error, String desc, int error1, int error2);
}
