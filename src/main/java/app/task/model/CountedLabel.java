package app.task.model;

/**
 * Immutable pair of a label and a count.
 */
public class CountedLabel {

    final String label;
    final int count;

    public CountedLabel(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }
}
