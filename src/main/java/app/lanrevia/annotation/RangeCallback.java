package app.lanrevia.annotation;

/**
 * Reports either a selected range with its text, or an error message.
 */
public interface RangeCallback {
    public void onRangeSelected(long start, long end, String content);

    public void onRangeError(String msg);
}
