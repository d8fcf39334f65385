package speech.tts.model;

/**
 * Holds playback settings. All values start at 0 and no range is enforced, so callers must supply
 * sensible numbers.
 */
public class AudioParams {
    int volume;
    int speed;
    int pitch;
    int paddingBefore, paddingAfter;
    int repeatCount;
    int delay;

    public int getDelay() {
        return delay;
    }

    public int getVolume() {
        return volume;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getPaddingBefore() {
        return paddingBefore;
    }

    public int getPaddingAfter() {
        return paddingAfter;
    }

    public int getPitch() {
        return pitch;
    }

    public int getSpeed() {
        return speed;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setPaddingBefore(int paddingBefore) {
        this.paddingBefore = paddingBefore;
    }

    public void setPaddingAfter(int paddingAfter) {
        this.paddingAfter = paddingAfter;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
