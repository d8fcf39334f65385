/*
 * Reports the outcome of an audio config operation as a message.
 */
package app.audio;

public interface AudioConfigCallback {
    void onSuccess(String msg);

    void onFailure(String msg);
}
