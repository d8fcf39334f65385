/*
 * Groups a TXWord with a list of WordLearnDetailInfo and a list of TXWordType, the last two
 * resolved from this package since they have no import.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import java.util.List;

public class WordLearnInfo {
    TXWord txWordInfo;
    /**
     * Both list getters return the stored lists themselves, so edits show up in this object; each
     * is null until its setter runs.
     */
    List<WordLearnDetailInfo> wordLearnDetailInfos;
    List<TXWordType> wordTypes;

    public TXWord getTxWordInfo() {
        return txWordInfo;
    }


    public List<WordLearnDetailInfo> getWordLearnDetailInfos() {
        return wordLearnDetailInfos;
    }


    public List<TXWordType> getWordTypes() {
        return wordTypes;
    }

    public void setTxWordInfo(TXWord txWordInfo) {
        this.txWordInfo = txWordInfo;
    }

    public void setWordLearnDetailInfos(List<WordLearnDetailInfo> wordLearnDetailInfos) {
        this.wordLearnDetailInfos = wordLearnDetailInfos;
    }

    public void setWordTypes(List<TXWordType> wordTypes) {
        this.wordTypes = wordTypes;
    }

}
