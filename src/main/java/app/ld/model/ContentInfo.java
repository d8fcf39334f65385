package app.ld.model;

import java.util.List;

/** 响应数据 */
public class ContentInfo {

    /**
     * Plain holder with no checks. Every field stays null until its setter runs. setWords
     * keeps the given list itself, so later changes to that list show through getWords.
     */
    private String subContentId;
    private String author;
    private String title;
    private String subject;
    private String content;
    private List<String> words;

    public String getSubContentId() {
        return subContentId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getWords() {
        return words;
    }

    public String getSubject() {
        return subject;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }

    public void setSubContentId(String subContentId) {
        this.subContentId = subContentId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
