/*
 * Holds one word entry: its spelling, pronunciation, description, word group and translation. It
 * also holds audio sources and polyphone readings for several of those parts. Audio for the word
 * and for its description come as separate TxSoundSource lists, and polyphone readings for the
 * word and for its word group come as separate Polyphone lists. A caller picks the list that
 * matches the text it shows. Every field is null or false until set, and the setters keep each
 * list by reference.
 */
package cn.dralabex.studyhelper.xsapp.bean.tx;

import cn.dralabex.studyhelper.xsapp.bean.Polyphone;
import cn.dralabex.studyhelper.xsapp.bean.studio.WordExtendInfo;

import java.util.List;

public class TXWord {
    String part;
    String pronunciation;
    /**
     * Kept beside pronunciation as a separate string; nothing here derives one from the other.
     */
    String pronunciationShow;
    /**
     * A word can carry several sound entries. Picking one by soundType, such as the type named on
     * TXContent, is left to callers.
     */
    List<TxSoundSource> soundSources;
    /**
     * Both subContentID and subject repeat values also found on TXContent, and nothing here keeps
     * them in step with any TXContent.
     */
    String subContentID;
    String subject;
    String word;
    String wordDesc;
    List<TxSoundSource> wordDescSoundSources;
    String wordGroup;
    List<Polyphone> wordGroupPolyphones;
    /**
     * A String compared as text; it is null when never set.
     */
    String wordID;
    List<WordExtendInfo> wordInfos;
    List<Polyphone> wordPolyphones;
    String wordTranslation;

    /**
     * Pronunciation of the translation, separate from the pronunciation of the word itself.
     */
    String wordTranslationPronunciation;
    String wordType;

    /**
     * Defaults to false. Its getter is isCorrection and its setter is setCorrection, following
     * boolean bean naming.
     */
    boolean isCorrection;

    public String getPart() {
        return part;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public String getPronunciationShow() {
        return pronunciationShow;
    }

    public List<TxSoundSource> getSoundSources() {
        return soundSources;
    }

    public String getSubContentID() {
        return subContentID;
    }

    public String getSubject() {
        return subject;
    }

    public String getWord() {
        return word;
    }

    public String getWordDesc() {
        return wordDesc;
    }

    public List<TxSoundSource> getWordDescSoundSources() {
        return wordDescSoundSources;
    }

    public String getWordGroup() {
        return wordGroup;
    }

    public List<Polyphone> getWordGroupPolyphones() {
        return wordGroupPolyphones;
    }

    public String getWordID() {
        return wordID;
    }

    public List<WordExtendInfo> getWordInfos() {
        return wordInfos;
    }

    public List<Polyphone> getWordPolyphones() {
        return wordPolyphones;
    }

    public String getWordTranslation() {
        return wordTranslation;
    }

    public String getWordTranslationPronunciation() {
        return wordTranslationPronunciation;
    }

    public String getWordType() {
        return wordType;
    }

    public boolean isCorrection() {
        return isCorrection;
    }

    public void setCorrection(boolean correction) {
        isCorrection = correction;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public void setPronunciationShow(String pronunciationShow) {
        this.pronunciationShow = pronunciationShow;
    }

    public void setSoundSources(List<TxSoundSource> soundSources) {
        this.soundSources = soundSources;
    }

    public void setSubContentID(String subContentID) {
        this.subContentID = subContentID;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordDesc(String wordDesc) {
        this.wordDesc = wordDesc;
    }

    public void setWordDescSoundSources(List<TxSoundSource> wordDescSoundSources) {
        this.wordDescSoundSources = wordDescSoundSources;
    }

    public void setWordGroup(String wordGroup) {
        this.wordGroup = wordGroup;
    }

    public void setWordGroupPolyphones(List<Polyphone> wordGroupPolyphones) {
        this.wordGroupPolyphones = wordGroupPolyphones;
    }

    public void setWordID(String wordID) {
        this.wordID = wordID;
    }

    public void setWordInfos(List<WordExtendInfo> wordInfos) {
        this.wordInfos = wordInfos;
    }

    public void setWordPolyphones(List<Polyphone> wordPolyphones) {
        this.wordPolyphones = wordPolyphones;
    }

    public void setWordTranslation(String wordTranslation) {
        this.wordTranslation = wordTranslation;
    }

    public void setWordTranslationPronunciation(String wordTranslationPronunciation) {
        this.wordTranslationPronunciation = wordTranslationPronunciation;
    }

    public void setWordType(String wordType) {
        this.wordType = wordType;
    }
}
