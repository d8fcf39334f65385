/*
 * Callback interface with one method, signalling that a task has finished.
 */
package app.audio;

public interface TaskListener {
    void onFinish();
}
