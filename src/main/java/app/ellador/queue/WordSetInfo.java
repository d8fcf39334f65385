package app.ellador.queue;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import java.util.List;

/**
 * Holds a word list with its sound type, subject and translation flag; setWords keeps the
 * caller's list reference, so later changes to that list show through here.
 */
public class WordSetInfo {

    String soundType;
    String subject;
    boolean translation;
    List<TXWord> words;


    public String getSoundType() {
        return soundType;
    }

    public String getSubject() {
        return subject;
    }

    public List<TXWord> getWords() {
        return words;
    }

    public boolean isTranslation() {
        return translation;
    }

    public void setSoundType(String soundType) {
        this.soundType = soundType;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTranslation(boolean translation) {
        this.translation = translation;
    }

    public void setWords(List<TXWord> words) {
        this.words = words;
    }
}
