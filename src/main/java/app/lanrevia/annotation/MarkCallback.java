/*
 * Result callback for label add and remove requests, carrying an error message on failure.
 */
package app.lanrevia.annotation;

public interface MarkCallback {
    public void onMarkError(String msg);

    public void onMarkSuccess();
}
