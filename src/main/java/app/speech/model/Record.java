package app.speech.model;

/**
 * Plain value holder. Unset score and count read as 0, and unset strings as null; no field is
 * checked on set.
 */
public class Record {
    String label;
    int score;
    String value;
    int count;
    String title;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }

    public int getScore() {
        return score;
    }

    public String getLabel() {
        return label;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
