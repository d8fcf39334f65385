/*
 * Holds one enabled flag that is false until set and cannot be read here.
 */
package speech.tts.model;

public class Toggle {
    boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
