package app.ellador.download.task;

import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.studio.LDContentSound;

import java.util.List;

/**
 * Holds one recitation section: its title, subtitle, content, sounds and audio settings. All
 * references start null.
 */
public class ReciteSection {
    String subtitle;
    BSContent content;
    List<LDContentSound> sounds;
    AudioConfig audioConfig;
    String title;

    public BSContent getContent() {
        return content;
    }

    public AudioConfig getAudioConfig() {
        return audioConfig;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public List<LDContentSound> getSounds() {
        return sounds;
    }

    public void setContent(BSContent content) {
        this.content = content;
    }

    public void setAudioConfig(AudioConfig audioConfig) {
        this.audioConfig = audioConfig;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the passed list itself, so the caller and this section see the same elements.
     */
    public void setSounds(List<LDContentSound> sounds) {
        this.sounds = sounds;
    }
}
