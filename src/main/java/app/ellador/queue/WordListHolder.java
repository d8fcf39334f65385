package app.ellador.queue;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import java.util.List;

/**
 * Pairs a word list with the dictation time in seconds; a null list is stored as given.
 */
public class WordListHolder {

    List<TXWord> words;
    int duration;

    public List<TXWord> getWords() {
        return words;
    }

    public int getDuration() {
        return duration;
    }

    public void setWords(List<TXWord> words) {
        this.words = words;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
