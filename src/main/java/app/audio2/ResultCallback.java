package app.audio2;

public interface ResultCallback {
    /**
     * Called with the prepare result of one task, a PREPARE_RESULT_ string.
     */
    public void onResult(String result);
}
