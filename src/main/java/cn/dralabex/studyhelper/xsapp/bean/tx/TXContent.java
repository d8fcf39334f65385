/*
 * Describes one piece of study content, such as a word list, lesson or after-class test, together
 * with its word lists, file reference and answer display data. Most fields are plain values read
 * by getters, with two exceptions. First, contentType starts at 2 rather than 0. Second,
 * getSubContentID turns a null id into the empty string, so callers can compare or concatenate it
 * without a null check. Separate lists hold words for reading, writing, read-and-write, the
 * correction notebook and a general txWords list, and each stays null until set.
 */
package cn.dralabex.studyhelper.xsapp.bean.tx;

import java.util.List;

public class TXContent {
    /*背词的分类（字词、预习生词）、讲课、课后测*/
    String categoryName;
    /*我的背词单的记录数*/
    int contentCount;
    /*1、 字词2、 预习生词3、 讲课4、 课后测*/
    int contentType = 2;
    /*易错本笔记列表*/
    List<TXWord> correctionNotebookWord;
    /*节次排序，如001【字列表里用】*/
    String courseSequence;
    /*科目名+“第X课”*/
    String courseSequenceName;
    /*分课名称，三国第一课*/
    String courseSequenceTitle;

    /*学案联网文件*/
    boolean isFile;
    /**
     * Together with fileName, this names the file used when isFile is true. Nothing here requires
     * them to be set, or to be empty, in either case.
     */
    String fileId;
    String fileName;

    /*课后测的答案标题*/
    String pdfAnswerTitle;
    /*朗读的单词列表*/
    List<TXWord> readWord;
    /*“读写单词”*/
    List<TXWord> readWrite;
    /*显示的答案编号（由答案pdf接口来*/
    List<Integer> showPdfAnswerRowNumList;
    /*声音选择的需求，例如在内容接口的《字词》的soundType是US，那么“听写”的声音要查找US的声音*/
    String soundType;
    /*子内容编号，与 categoryName 属性一一对应*/
    String subContentID;
    /*本次背词包含单词数*/
    String subContentNum;
    /*学案、PDF、字词、预习生词、课后测…*/
    String subject;

    /*该字部分信息，例如国际音标是用什么*/
    String textBookType;

    //分课题目的逗分情况
    String title;
    /**
     * Defaults to zero, and this class attaches no meaning to its values.
     */
    int titleType;

    /**
     * A general word list, separate from readWord, writeWord and readWrite. The lists are
     * independent, and nothing stops a word from appearing in more than one.
     */
    List<TXWord> txWords;
    /**
     * A stored int, not computed from txWords, so it can disagree with that list's size if only
     * one is updated.
     */
    int wordCount;

    /*写单词*/
    List<TXWord> writeWord;

    public String getCategoryName() {
        return categoryName;
    }

    public int getContentCount() {
        return contentCount;
    }

    public int getContentType() {
        return contentType;
    }

    public List<TXWord> getCorrectionNotebookWord() {
        return correctionNotebookWord;
    }

    public String getCourseSequence() {
        return courseSequence;
    }

    public String getCourseSequenceName() {
        return courseSequenceName;
    }

    public String getCourseSequenceTitle() {
        return courseSequenceTitle;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPdfAnswerTitle() {
        return pdfAnswerTitle;
    }

    public List<TXWord> getReadWord() {
        return readWord;
    }

    public List<TXWord> getReadWrite() {
        return readWrite;
    }

    public List<Integer> getShowPdfAnswerRowNumList() {
        return showPdfAnswerRowNumList;
    }

    public String getSoundType() {
        return soundType;
    }

    public String getSubContentID() {
        // Null comes back as the empty string, so callers cannot tell an unset id from an empty
        // one. The field itself still holds null.
        return subContentID == null ? "" : subContentID;
    }

    public String getSubContentNum() {
        // Returned as stored text, not parsed, so a null or non-numeric value reaches callers
        // unchanged.
        return subContentNum;
    }

    public String getSubject() {
        return subject;
    }

    public String getTextBookType() {
        return textBookType;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleType() {
        return titleType;
    }

    public List<TXWord> getTxWords() {
        return txWords;
    }

    public int getWordCount() {
        return wordCount;
    }

    public List<TXWord> getWriteWord() {
        return writeWord;
    }

    public boolean isFile() {
        return isFile;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCorrectionNotebookWord(List<TXWord> correctionNotebookWord) {
        this.correctionNotebookWord = correctionNotebookWord;
    }

    public void setCourseSequence(String courseSequence) {
        this.courseSequence = courseSequence;
    }

    public void setCourseSequenceName(String courseSequenceName) {
        this.courseSequenceName = courseSequenceName;
    }

    public void setCourseSequenceTitle(String courseSequenceTitle) {
        this.courseSequenceTitle = courseSequenceTitle;
    }

    public void setFile(boolean file) {
        isFile = file;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPdfAnswerTitle(String pdfAnswerTitle) {
        this.pdfAnswerTitle = pdfAnswerTitle;
    }

    public void setReadWord(List<TXWord> readWord) {
        this.readWord = readWord;
    }

    public void setReadWrite(List<TXWord> readWrite) {
        this.readWrite = readWrite;
    }

    public void setShowPdfAnswerRowNumList(List<Integer> showPdfAnswerRowNumList) {
        this.showPdfAnswerRowNumList = showPdfAnswerRowNumList;
    }

    public void setSoundType(String soundType) {
        this.soundType = soundType;
    }

    public void setSubContentID(String subContentID) {
        this.subContentID = subContentID;
    }

    public void setSubContentNum(String subContentNum) {
        this.subContentNum = subContentNum;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTextBookType(String textBookType) {
        this.textBookType = textBookType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public void setTxWords(List<TXWord> txWords) {
        this.txWords = txWords;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public void setWriteWord(List<TXWord> writeWord) {
        this.writeWord = writeWord;
    }
}
