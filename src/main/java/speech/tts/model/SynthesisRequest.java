package speech.tts.model;

import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.SoundSource;

import java.util.List;

/**
 * Bundles the inputs for one synthesis: text, output file name, audio config, content and sound
 * sources. References are stored as given, and unset fields are null.
 */
public class SynthesisRequest {
    String text,fileName;
    AudioConfig config;
    BSContent content;
    List<SoundSource> sources;

    public BSContent getContent() {
        return content;
    }

    public AudioConfig getConfig() {
        return config;
    }

    public String getText() {
        return text;
    }

    public String getFileName() {
        return fileName;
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

    public void setText(String text) {
        this.text = text;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSources(List<SoundSource> sources) {
        this.sources = sources;
    }
}
