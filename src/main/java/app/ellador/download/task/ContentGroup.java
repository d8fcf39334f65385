package app.ellador.download.task;

import java.util.List;

/**
 * Holds a titled list of items; setItems keeps the list it is given rather than a copy.
 */
public class ContentGroup {
    String title;
    List<ContentItem> items;

    public List<ContentItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setItems(List<ContentItem> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
