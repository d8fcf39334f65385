/*
 * Groups the inputs of one recitation section so they can travel together: the content, its sound
 * list and the audio settings, plus voice type and voice speed kept as strings. Each setter
 * replaces the stored reference without checks or copies.
 */
package app.ellador.download.task;

import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.studio.LDContentSound;

import java.util.List;

/**
 * Holds one recitation section: its voice type, voice speed, content, sounds and audio settings. All
 * references start null.
 */
public class ReciteSection {
    /**
     * voiceSpeed is kept as a string, with no parsing or range check here.
     */
    String voiceSpeed;
    BSContent content;
    /**
     * setSounds keeps the caller's list, so later edits to it are visible through getSounds.
     */
    List<LDContentSound> sounds;
    AudioConfig audioConfig;
    String voiceType;

    public BSContent getContent() {
        return content;
    }

    public AudioConfig getAudioConfig() {
        return audioConfig;
    }

    public String getVoiceSpeed() {
        return voiceSpeed;
    }

    public String getVoiceType() {
        return voiceType;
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

    public void setVoiceSpeed(String voiceSpeed) {
        this.voiceSpeed = voiceSpeed;
    }

    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }

    public void setSounds(List<LDContentSound> sounds) {
        this.sounds = sounds;
    }
}
