/*
 * Holds one word, its spoken text, whether that text is the description form, and its audio tasks,
 * as built by TxCtrlManager.
 */
package app.ellador.queue;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import java.util.List;

public class TxWordTask {

    private List<TxAudioTask> voiceTasks;
    private TXWord word;
    private String text;
    /**
     * Set from the translation flag; with subject "2" it selects description sound sources, TTS
     * type and upload report.
     */
    private boolean isWordDesc;

    public String getText() {
        return text;
    }

    public List<TxAudioTask> getVoiceTasks() {
        return voiceTasks;
    }

    public TXWord getWord() {
        return word;
    }

    public boolean isWordDesc(){
        return isWordDesc;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVoiceTasks(List<TxAudioTask> voiceTasks) {
        this.voiceTasks = voiceTasks;
    }

    public void setWord(TXWord txWord) {
        this.word = txWord;
    }

    public void setWordDesc(boolean wordDesc) {
        isWordDesc = wordDesc;
    }
}
