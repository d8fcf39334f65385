package cn.dralabex.studyhelper.xsapp.bean.studio;

/**
 * One detail (word group, sentence, sound) of a learned word; type tells which.
 */
public class WordLearnDetailInfo {

    private String type;
    private String content;
    private String wordSoundUrl;
    private String md5;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getWordSoundUrl() {
        return wordSoundUrl;
    }

    public String getMd5() {
        return md5;
    }
}
