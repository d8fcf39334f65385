package app.ellador.queue;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import java.util.List;

/**
 * Pairs a word list with an index; neither setter checks the index against the list, and a null
 * list is stored as given.
 */
public class WordListHolder {

    List<TXWord> words;
    int index;

    public List<TXWord> getWords() {
        return words;
    }

    public int getIndex() {
        return index;
    }

    public void setWords(List<TXWord> words) {
        this.words = words;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
