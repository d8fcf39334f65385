package app.ellador.queue;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import java.util.List;

/**
 * Reports results per sound: its word list on success, or only the sound on failure.
 */
public interface TxWordListener {
    void onWords(String sound, List<TXWord> words);
    void onFailure(String sound);
}
