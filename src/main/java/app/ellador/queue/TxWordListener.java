package app.ellador.queue;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import java.util.List;

/**
 * Reports the task state: at once through onState, and with the word list through onWords when a
 * running preparation ends.
 */
public interface TxWordListener {
    void onWords(String state, List<TXWord> words);
    void onState(String state);
}
