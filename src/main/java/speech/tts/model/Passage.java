package speech.tts.model;

import java.util.List;

/**
 * url and source can be set but are not readable here. items is stored as given and is null until
 * set.
 */
public class Passage {
    String name, url, source;
    int order;
    List<Word> items;

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public List<Word> getItems() {
        return items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setItems(List<Word> items) {
        this.items = items;
    }
}
