/*
 * Combines an introduceUrl and md5 string with one TXContent and a list of JbWordInfo entries,
 * each of which holds a word with its learning details, polyphones and word types.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;

import java.util.List;

//识字识词
public class JbSzscInfo {

    String introduceUrl;
    String md5;
    TXContent txInfos;
    /**
     * The list reference is kept, not copied, so callers share it with this object.
     */
    List<JbWordInfo> wordArr;

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public String getMd5() {
        return md5;
    }

    public TXContent getTxInfos() {
        return txInfos;
    }

    public List<JbWordInfo> getWordArr() {
        return wordArr;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setTxInfos(TXContent txInfos) {
        this.txInfos = txInfos;
    }

    public void setWordArr(List<JbWordInfo> wordArr) {
        this.wordArr = wordArr;
    }

}
