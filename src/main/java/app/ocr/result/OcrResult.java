/*
 * Holds one recognition reply: the raw JSON text, the recognized lines in order, and paragraphs as
 * index arrays.
 */
package app.ocr.result;

import java.util.List;

public class OcrResult {

    public String rawResponse;

    public List<String> words;

    /**
     * Each array lists positions in words, e.g. {2,3} groups the third and fourth lines.
     */
    public List<int[]> paragraphs;

    public String getRawResponse() {
        return rawResponse;
    }

    public List<int[]> getParagraphs() {
        return paragraphs;
    }

    public List<String> getWords() {
        return words;
    }

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public void setParagraphs(List<int[]> paragraphs) {
        this.paragraphs = paragraphs;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }
}
