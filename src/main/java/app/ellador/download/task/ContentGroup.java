package app.ellador.download.task;

import java.util.List;

/**
 * Holds a list of items and their prepare result; setItems keeps the list it is given rather than
 * a copy.
 */
public class ContentGroup {
    String prepareResult;
    List<ContentItem> items;

    public List<ContentItem> getItems() {
        return items;
    }

    public String getPrepareResult() {
        return prepareResult;
    }

    public void setItems(List<ContentItem> items) {
        this.items = items;
    }

    public void setPrepareResult(String prepareResult) {
        this.prepareResult = prepareResult;
    }
}
