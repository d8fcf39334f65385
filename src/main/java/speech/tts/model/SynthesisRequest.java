package speech.tts.model;

import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.SoundSource;

import java.util.List;

/**
 * Bundles the inputs for one synthesis: voice speed, voice type, audio config, content and sound
 * sources. References are stored as given, and unset fields are null.
 */
public class SynthesisRequest {
    String voiceSpeed,voiceType;
    AudioConfig config;
    BSContent content;
    List<SoundSource> sources;

    public BSContent getContent() {
        return content;
    }

    public AudioConfig getConfig() {
        return config;
    }

    public String getVoiceSpeed() {
        return voiceSpeed;
    }

    public String getVoiceType() {
        return voiceType;
    }

    public List<SoundSource> getSources() {
        return sources;
    }

    public void setContent(BSContent content) {
        this.content = content;
    }

    public void setConfig(AudioConfig config) {
        this.config = config;
    }

    public void setVoiceSpeed(String voiceSpeed) {
        this.voiceSpeed = voiceSpeed;
    }

    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }

    public void setSources(List<SoundSource> sources) {
        this.sources = sources;
    }
}
