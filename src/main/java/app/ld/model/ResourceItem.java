package app.ld.model;

/**
 * Fields are package-private, so other code in app.ld.model can read and write them directly.
 * index has a setter but no getter, and enabled is false until set.
 */
public class ResourceItem {

    // url
    String url;
    String checksum;
    String title;
    String category;
    String label;

    int index;
    boolean enabled;

    public String getChecksum() {
        return checksum;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCategory() {
        return category;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
