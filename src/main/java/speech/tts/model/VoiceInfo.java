package speech.tts.model;

/**
 * Describes one voice: its name, display title, language and whether it is enabled. enabled is
 * false until set.
 */
public class VoiceInfo {
    String voice;
    boolean enabled;
    String title, language;

    public String getTitle() {
        return title;
    }

    public String getLanguage() {
        return language;
    }

    public String getVoice() {
        return voice;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
