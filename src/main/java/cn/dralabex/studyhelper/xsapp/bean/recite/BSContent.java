/*
 * Carries one recitation text and what is shown with it: author, dynasty and author information,
 * the paragraphs that make up the text, and annotation and pinyin lists that locate themselves in
 * those paragraphs by serial number, plus an appreciation list. Audio is described by isFile,
 * fileId, fileName and contentSoundUrl. Every accessor returns its field as stored, except
 * getSubContentID, which turns null into an empty string. Counts such as paragraphCount and
 * contentCount are stored values, not computed from the lists.
 */
package cn.dralabex.studyhelper.xsapp.bean.recite;

import java.util.List;

/**
 * 背誦内容體
 */
public class BSContent {
    /**
     * annotations : []
     * appreciations : []
     * author : 于武陵
     * bsCount : -1
     * contentCount : 1
     * contentSoundUrl :
     * contentType : 2
     * courseSequence :
     * courseSequenceName :
     * dynasty : 唐代
     * fileId : 0f7ae9550c8985716b10a451bf722e5f
     * fileName : f5d8569933bedd34ac8a308e45e6e716699.mp3
     * isFile : true
     * mxFlag :
     * paragraphCount : 1
     * paragraphs : []
     * pinyins : []
     * subContentID : 02ac9267a5da1011f69cd98c217922b62
     * subject : 01ae2f9034adf1e8c1ee9f0b91d403a193
     * title : 劝酒
     * titleLabel :
     * titleType : 0
     * version : 1
     */

    String author;//作者
    String dynasty;//朝代

    List<Annotation> annotations;//注釋
    List<Appreciation> appreciations;//賞析
    int bsCount;
    int contentCount;
    String contentSoundUrl;
    /**
     * contentType starts at 2 for every new instance, so an object built with the no-argument
     * constructor reports 2 until setContentType changes it.
     */
    int contentType = 2;//内容類型
    String courseSequence;
    String courseSequenceName;
    String fileId;
    String fileName;
    /**
     * Under JavaBeans naming, isFile() and setFile() expose this field as the property file rather
     * than isFile.
     */
    boolean isFile;//是否含有音頻
    String mxFlag;//測試標記
    /**
     * paragraphCount is stored as given; nothing here derives it from paragraphs.size(), so the
     * two can differ.
     */
    int paragraphCount;
    /**
     * Annotation and PinYin entries find their place through paragraphSerialNum and
     * sectionSerialNum, values held on Paragraph and Section, rather than through position in this
     * list.
     */
    List<Paragraph> paragraphs;//内容本身
    List<PinYin> pinyins;//拼音
    String subContentID;//背誦内容ID
    String subject;//科目
    String title;//標題
    String titleLabel;
    int titleType;//標題類型
    int version;

    public List<Annotation> getAnnotations() {
        return annotations;
    }

    public List<Appreciation> getAppreciations() {
        return appreciations;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorInformation() {
        return authorInformation;
    }

    public int getBsCount() {
        return bsCount;
    }

    public int getContentCount() {
        return contentCount;
    }

    public String getContentSoundUrl() {
        return contentSoundUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCourseSequence() {
        return courseSequence;
    }

    public String getCourseSequenceName() {
        return courseSequenceName;
    }

    public String getDynasty() {
        return dynasty;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMxFlag() {
        return mxFlag;
    }

    public int getParagraphCount() {
        return paragraphCount;
    }

    public List<Paragraph> getParagraphs() {
        return paragraphs;
    }

    public List<PinYin> getPinyins() {
        return pinyins;
    }

    /**
     * A null field gives "", so getSubContentID never returns null and callers can compare or
     * concatenate the result directly; to them, an empty ID and a missing one look the same. The
     * other String getters can return null.
     */
    public String getSubContentID() {
        return subContentID ==null?"":subContentID;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleLabel() {
        return titleLabel;
    }

    public int getTitleType() {
        return titleType;
    }

    public int getVersion() {
        return version;
    }

    public boolean isFile() {
        return isFile;
    }

    public void setAnnotations(List<Annotation> annotations) {
        this.annotations = annotations;
    }

    public void setAppreciations(List<Appreciation> appreciations) {
        this.appreciations = appreciations;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorInformation(String authorInformation) {
        this.authorInformation = authorInformation;
    }

    public void setBsCount(int bsCount) {
        this.bsCount = bsCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public void setContentSoundUrl(String contentSoundUrl) {
        this.contentSoundUrl = contentSoundUrl;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCourseSequence(String courseSequence) {
        this.courseSequence = courseSequence;
    }

    public void setCourseSequenceName(String courseSequenceName) {
        this.courseSequenceName = courseSequenceName;
    }

    public void setDynasty(String dynasty) {
        this.dynasty = dynasty;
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

    public void setMxFlag(String mxFlag) {
        this.mxFlag = mxFlag;
    }

    public void setParagraphCount(int paragraphCount) {
        this.paragraphCount = paragraphCount;
    }

    public void setParagraphs(List<Paragraph> paragraphs) {
        this.paragraphs = paragraphs;
    }

    public void setPinyins(List<PinYin> pinyins) {
        this.pinyins = pinyins;
    }

    public void setSubContentID(String subContentID) {
        this.subContentID = subContentID;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleLabel(String titleLabel) {
        this.titleLabel = titleLabel;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * authorInformation is declared after the methods; field order has no effect in Java, and
     * getAuthorInformation and setAuthorInformation read and write it as usual.
     */
    String authorInformation;//作者信息
}
