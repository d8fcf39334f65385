/*
 * Holds four separate TXWord lists: readWord, readWrite, txWords and writeWord. Each has its own
 * getter and setter, and nothing keeps the lists consistent with each other.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import java.util.List;

public class JbTXContent
{

    List<TXWord> readWord;
    /**
     * Independent of readWord and writeWord. No de-duplication happens here, so a word may appear
     * in several of the lists.
     */
    List<TXWord> readWrite;
    List<TXWord> txWords;
    List<TXWord> writeWord;

    public List<TXWord> getReadWord() {
        return readWord;
    }

    public List<TXWord> getReadWrite() {
        return readWrite;
    }

    public List<TXWord> getTxWords() {
        return txWords;
    }

    public List<TXWord> getWriteWord() {
        return writeWord;
    }

    public void setReadWord(List<TXWord> readWord) {
        this.readWord = readWord;
    }

    public void setReadWrite(List<TXWord> readWrite) {
        this.readWrite = readWrite;
    }

    public void setTxWords(List<TXWord> txWords) {
        this.txWords = txWords;
    }

    public void setWriteWord(List<TXWord> writeWord) {
        this.writeWord = writeWord;
    }

}
