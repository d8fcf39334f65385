package app.ellador.queue;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import java.util.List;

/**
 * Holds a titled word list with a done flag; setWords keeps the caller's list reference, so later
 * changes to that list show through here.
 */
public class WordSetInfo {

    String title;
    String subtitle;
    boolean done;
    List<TXWord> words;


    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<TXWord> getWords() {
        return words;
    }

    public boolean isDone() {
        return done;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setWords(List<TXWord> words) {
        this.words = words;
    }
}
